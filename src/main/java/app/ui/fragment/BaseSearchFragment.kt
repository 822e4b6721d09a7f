/*
 * Runs a paged song search on a shared layout. search() stores the keyword, clears the list and
 * error view, starts the subclass's first-page load and shows the spinner. Scrolling to the
 * adapter's load-more footer calls loadNextPage. Every request is tagged with getFragmentTag, so
 * onDestroy can cancel all of them on the shared Volley queue. Tapping play on a row hands the
 * whole current list to the activity view model as a playlist.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.ViewModelUtils
import app.network.VolleySingleton
import app.viewmodel.MainActivityViewModel
import app.widget.LoadMoreView
import com.music.freemp3.musicdownloader.R
import com.mp3world.app.musicdownloader.App
import com.mp3world.app.musicdownloader.adapter.BaseOnlineAdapter
import com.mp3world.app.musicdownloader.view.ErrorView

abstract class BaseSearchFragment : Fragment(), Searchable {
    lateinit var mainActivityViewModel: MainActivityViewModel
    lateinit var adapter: BaseOnlineAdapter
    /**
     * Last query passed to search(); it stays empty until the first search.
     */
    var keyword = ""

    /**
     * Cancelling here, not in onDestroyView, lets requests outlive a view rebuild; the first-page
     * callbacks reach views through view?, which is null in that gap.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancel the pending requests tagged with this fragment
        VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
            .cancelAll(getFragmentTag())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract fun clearViews()

    abstract fun getFragmentTag(): String

    abstract fun loadNextPage()

    abstract fun loadSearchResults(keyword: String)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_search_server, container, false)

    /**
     * The list is cleared before loading so a new first page never mixes with the previous query's
     * rows. This needs a live view and an adapter set by onViewCreated.
     */
    fun search(keyword: String) {
        this.keyword = keyword
        adapter.setNewData(null)
        requireView().findViewById<ErrorView>(R.id.error_view).hideError()
        loadSearchResults(keyword)
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity this returns early, so adapter and mainActivityViewModel stay unset.
        val activity = activity ?: return
        mainActivityViewModel = ViewModelUtils.getMainActivityViewModel(activity)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(20)
        adapter = BaseOnlineAdapter()
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(LoadMoreView())
        // Subclasses answer this trigger through the adapter's loadMoreComplete, loadMoreEnd or
        // loadMoreFail.
        adapter.setOnLoadMoreListener({
            loadNextPage()
        }, requireView().findViewById<RecyclerView>(R.id.recycler_view))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if (!view.isClickable) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.btn_play -> {
                    val song = adapter.data[position]
                    // The playlist gets its own ArrayList copy, but it holds the same Song
                    // objects, so the playing flag set here is visible in it.
                    song.isPlaying = true
                    mainActivityViewModel.setPlaylist(
                        songs = ArrayList(adapter.data),
                        currentSong = song,
                        listName = adapter.getFragmentTag()
                    )
                }
            }
        }
        requireView().findViewById<ErrorView>(R.id.error_view).setOnClickListener {
            adapter.retry()
        }
    }
}
