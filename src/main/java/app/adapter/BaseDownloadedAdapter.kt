/*
 * Local song list adapter: a row's play button hands a copy of the list, that song and the list
 * name to the player; new data shows or hides the empty notice.
 */
package app.adapter

import app.model.Song
import app.viewmodel.MainActivityViewModel
import com.mp3world.app.musicdownloader.adapter.BaseOnlineAdapter
import com.mp3world.app.musicdownloader.view.ErrorView

class BaseDownloadedAdapter(viewModel: MainActivityViewModel, listName: String = "Downloaded") : BaseOnlineAdapter() {
    var errorView: ErrorView? = null

    init {
        setOnItemChildClickListener { _, _, position -> viewModel.setPlaylist(ArrayList(data), data[position], listName) }
    }

    override fun setNewData(data: MutableList<Song>?) {
        super.setNewData(data)
        if (this.data.isEmpty()) errorView?.showEmpty() else errorView?.hideError()
    }
}
