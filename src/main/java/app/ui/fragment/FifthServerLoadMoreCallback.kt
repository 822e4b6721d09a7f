/*
 * Appends the next page of results to the adapter.
 */
package app.ui.fragment

import app.model.Song
import app.network.MainCallback
import com.android.volley.VolleyError

class FifthServerLoadMoreCallback(private val fragment: FifthServerFragment) : MainCallback<List<Song>> {
    override fun onSuccess(songList: List<Song>) {
        if (songList.isEmpty()) {
            // A page with no songs ends paging.
            fragment.adapter.loadMoreEnd(true)
        } else {
            fragment.adapter.loadMoreComplete()
            fragment.adapter.addData(songList.toMutableList())
        }
    }

    override fun onError(e: VolleyError) {
        // Undoes the increment in loadNextPage, so the retry asks for the same page: a failed page
        // 3 drops back to 2, and the next attempt requests 3 again.
        fragment.pageNumber--
        fragment.adapter.loadMoreFail()
        e.printStackTrace()
    }
}
