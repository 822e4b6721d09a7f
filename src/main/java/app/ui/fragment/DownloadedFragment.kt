/*
 * Shows downloaded songs in a list under a toolbar. The songs LiveData from the downloaded view
 * model feeds SongListObserver, which replaces the adapter's data on each emission. The adapter
 * receives the error view and drives it itself. The toolbar's navigation button goes back through
 * the activity.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseDownloadedAdapter
import app.helper.ViewModelUtils
import app.utils.fitStatusBar
import app.viewmodel.DownloadedFragmentViewModel
import app.viewmodel.MainActivityViewModel
import com.music.freemp3.musicdownloader.R
import com.mp3world.app.musicdownloader.view.ErrorView

class DownloadedFragment : Fragment() {
    lateinit var mainActivityViewModel: MainActivityViewModel
    lateinit var downloadedFragmentViewModel: DownloadedFragmentViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_downloaded, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity ?: return

        requireView().findViewById<Toolbar>(R.id.toolbar).fitStatusBar()

        mainActivityViewModel = ViewModelUtils.getMainActivityViewModel(activity)
        downloadedFragmentViewModel = ViewModelUtils.getDownloadedFragmentViewModel(activity)


        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // Built after mainActivityViewModel is assigned, since the adapter takes it at
        // construction.
        val baseDownloadedAdapter = BaseDownloadedAdapter(mainActivityViewModel)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
            baseDownloadedAdapter

        baseDownloadedAdapter.errorView = requireView().findViewById<ErrorView>(R.id.error_view)

        // viewLifecycleOwner ends this subscription with the view, so each view rebuild adds
        // exactly one live observer, which gets the current value if one is set.
        downloadedFragmentViewModel.songs.observe(viewLifecycleOwner, SongListObserver(baseDownloadedAdapter))

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(NavigationClickListener(activity))
    }
}
