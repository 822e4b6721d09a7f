/*
 * Shows a list's size in a home tile: index 0 the downloaded count, 1 the songs count; the
 * fragment's view must exist.
 */
package app.ui.fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.model.Song
import com.music.freemp3.musicdownloader.R

class HomeObserver(private val index: Int, private val fragment: Fragment) : Observer<List<Song>> {
    override fun onChanged(songList: List<Song>) {
        fragment.requireView().findViewById<TextView>(listOf(R.id.tv_downloaded_count, R.id.tv_songs_count)[index]).text = "${songList.size}"
    }
}
