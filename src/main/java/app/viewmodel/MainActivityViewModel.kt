/*
 * Wraps one MediaPlayer and publishes its state as LiveData. play resets the player and prepares
 * the URL asynchronously. onPrepared stores the duration and starts playback through playPause.
 * onCompletion moves on by the repeat and shuffle rules. While playing, run reposts itself each
 * second to publish the position.
 */
package app.viewmodel

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Song

/** The player. repeatMode: 0 off, 1 all, 2 one. */
class MainActivityViewModel : ViewModel(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, Runnable {
    val currentSong = MutableLiveData<Song>()
    val isPlaying = MutableLiveData(false)
    val currentPosition = MutableLiveData(0L)
    val duration = MutableLiveData(0)
    val repeatMode = MutableLiveData(0)
    val shuffle = MutableLiveData(false)
    var playlist = ArrayList<Song>()
    var listName = ""
    /**
     * A main-looper handler, so the ticks set LiveData values on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val player = MediaPlayer().also {
        it.setOnPreparedListener(this)
        it.setOnCompletionListener(this)
    }

    fun setPlaylist(songs: ArrayList<Song>, currentSong: Song, listName: String) {
        playlist = songs
        this.listName = listName
        play(currentSong)
    }

    fun play(song: Song) {
        currentSong.value?.isPlaying = false
        song.isPlaying = true
        currentSong.value = song
        isPlaying.value = false
        player.reset()
        player.setDataSource(song.url)
        player.prepareAsync()
    }

    fun playPause() {
        if (player.isPlaying) player.pause() else if (currentSong.value != null) player.start()
        isPlaying.value = player.isPlaying
        // Publishes the position now; the loop continues only while playing.
        run()
    }

    fun skipToNext() = next(1)?.let(::play)

    fun skipToPrevious() = next(-1)?.let(::play)

    fun cycleRepeat() {
        repeatMode.value = (repeatMode.value!! + 1) % 3
    }

    fun cycleShuffle() {
        shuffle.value = !shuffle.value!!
    }

    /** The song [step] away, or null past an end with repeat off. */
    private fun next(step: Int, ended: Boolean = false): Song? {
        // Identity lookup: an equal but different Song object gives -1.
        val i = playlist.indexOfFirst { it === currentSong.value }
        val n = playlist.size
        // With 3 songs at i=2 and step 1, repeat off gives null and repeat all gives (2+1+3)%3=0.
        // Step -1 from i=0 with repeat all gives 2.
        return playlist[when {
            ended && repeatMode.value == 2 -> i
            // Shuffle picks any other index at random, ignoring step and repeat.
            shuffle.value!! && n > 1 -> (playlist.indices - i).random()
            i + step in 0 until n -> i + step
            repeatMode.value == 0 -> return null
            else -> (i + step + n) % n
        }]
    }

    override fun onPrepared(mp: MediaPlayer) {
        duration.value = mp.duration
        playPause()
    }

    override fun onCompletion(mp: MediaPlayer) {
        // At the end with nothing next, playback stops and isPlaying goes false.
        next(1, true)?.let(::play) ?: isPlaying.setValue(false)
    }

    override fun run() {
        // Removing first keeps at most one pending tick, however often run is called.
        handler.removeCallbacks(this)
        currentPosition.value = player.currentPosition.toLong()
        if (player.isPlaying) handler.postDelayed(this, 1000)
    }

    override fun onCleared() {
        handler.removeCallbacks(this)
        player.release()
    }
}
