/*
 * Replaces the downloaded-songs adapter's data with a mutable copy of each emitted list.
 */
package app.ui.fragment

import androidx.lifecycle.Observer
import app.adapter.BaseDownloadedAdapter
import app.model.Song

class SongListObserver(private val adapter: BaseDownloadedAdapter) : Observer<List<Song>> {
    override fun onChanged(songList: List<Song>) {
        adapter.setNewData(songList.toMutableList())
    }
}
