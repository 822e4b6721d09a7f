/*
 * Handles a new search's first page. It always hides the spinner, then shows the empty state for
 * zero songs or fills the adapter with a mutable copy. Errors show the error view instead. View
 * lookups use view?, so they are skipped once the view is gone.
 */
package app.ui.fragment

import android.view.View
import android.widget.ProgressBar
import app.model.Song
import app.network.MainCallback
import com.android.volley.VolleyError
import com.music.freemp3.musicdownloader.R
import com.mp3world.app.musicdownloader.view.ErrorView

class FifthServerInitialLoadCallback(private val fragment: FifthServerFragment) : MainCallback<List<Song>> {
    override fun onSuccess(songList: List<Song>) {
        fragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility =
            View.GONE

        if (songList.isEmpty()) {
            fragment.view?.findViewById<ErrorView>(R.id.error_view)?.showEmpty()
        } else {
            fragment.adapter.setNewData(songList.toMutableList())
        }
    }

    override fun onError(e: VolleyError) {
        e.printStackTrace()
        fragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility =
            View.GONE
        fragment.view?.findViewById<ErrorView>(R.id.error_view)?.showError()
    }
}
