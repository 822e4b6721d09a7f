/*
 * Mini and full player views bound to the activity-scoped player view model. Every Button shares
 * one click listener, five state LiveData each redraw everything through showState, and the
 * position has its own observer. It also lists the playlist in a dialog and downloads the current
 * song on a background thread.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.helper.ViewModelUtils
import app.viewmodel.MainActivityViewModel
import com.bumptech.glide.Glide
import com.music.freemp3.musicdownloader.R
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/** Hidden until a song is set; the title opens the full player. */
class PlayerFragment : Fragment(R.layout.fragment_player) {
    lateinit var mainActivityViewModel: MainActivityViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainActivityViewModel = ViewModelUtils.getMainActivityViewModel(requireActivity())
        listen(view)
        // Set after listen, so this listener wins even if the title were a Button.
        view.findViewById<View>(R.id.tv_title).setOnClickListener { showFull(View.VISIBLE) }
        mainActivityViewModel.run {
            // Any change to any of the five redraws everything; the observers stop with the view's
            // lifecycle.
            for (data in listOf(currentSong, isPlaying, duration, repeatMode, shuffle)) data.observe(viewLifecycleOwner, PlayerStateObserver(this@PlayerFragment))
            currentPosition.observe(viewLifecycleOwner, PlaybackPositionObserver(this@PlayerFragment))
        }
    }

    private fun listen(view: View) {
        if (view is Button) view.setOnClickListener(PlayerControlClickListener(this))
        if (view is ViewGroup) for (i in 0 until view.childCount) listen(view.getChildAt(i))
    }

    fun showState() {
        // With no song the view keeps its current visibility.
        val song = mainActivityViewModel.currentSong.value ?: return
        val view = requireView()
        view.visibility = View.VISIBLE
        mainActivityViewModel.run {
            val play = getString(if (isPlaying.value!!) R.string.pause else R.string.play)
            // Title 'A' with artist 'B' shows 'A - B'; an empty artist, as for local files, leaves
            // 'A - '.
            for ((id, text) in mapOf(R.id.tv_title to song.title + " - " + song.artist, R.id.btn_play_small to play, R.id.btn_play_full to play,
                R.id.btn_repeat to resources.getStringArray(R.array.repeat)[repeatMode.value!!],
                R.id.btn_shuffle to resources.getStringArray(R.array.shuffle)[if (shuffle.value!!) 1 else 0])) {
                view.findViewById<TextView>(id).text = text
            }
            view.findViewById<SeekBar>(R.id.skb_duration).max = duration.value!!
        }
        val cover = view.findViewById<ImageView>(R.id.img_background_cover)
        // The view tag holds the loaded cover URL, so Glide reloads only when the song's cover
        // changes, not on every redraw.
        if (cover.tag != song.cover) {
            cover.tag = song.cover
            Glide.with(view).load(song.cover).listener(CoverImageLoadListener(this)).into(cover)
        }
    }

    private fun showFull(visibility: Int) {
        requireView().findViewById<View>(R.id.full_player).visibility = visibility
    }

    fun close() = showFull(View.GONE)

    fun playPause() = mainActivityViewModel.playPause()

    fun queue() = mainActivityViewModel.run {
        AlertDialog.Builder(requireContext()).setTitle(listName)
            .setItems(playlist.map { it.title }.toTypedArray()) { _, which -> play(playlist[which]) }.show()
    }

    fun download() {
        val song = mainActivityViewModel.currentSong.value ?: return
        val downloaded = ViewModelUtils.getDownloadedFragmentViewModel(requireActivity())
        // The name is the title plus the URL's text after its last dot; for example 'x' and
        // '.../3.wav' give 'x.wav'.
        val file = File(downloaded.folder, song.title + "." + song.url.substringAfterLast('.'))
        // A file that already has this name is not fetched again; the copy runs off the main
        // thread.
        if (!file.exists()) thread {
            runCatching { URL(song.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.onFailure { it.printStackTrace() }
            // Runs after success or failure; reload posts the new listing, which works from this
            // thread.
            downloaded.reload()
        }
    }
}
