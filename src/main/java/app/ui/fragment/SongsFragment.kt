/*
 * Shows music files from the public Music folder in the downloaded-files layout under a songs
 * title; a row's play button hands the list to the activity's player.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseDownloadedAdapter
import app.helper.ViewModelUtils
import app.utils.fitStatusBar
import app.viewmodel.SongsFragmentViewModel
import com.music.freemp3.musicdownloader.R

class SongsFragment : Fragment(R.layout.fragment_downloaded) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar).run {
            fitStatusBar()
            setTitle(R.string.songs)
            setNavigationOnClickListener(NavigationClickListener(requireActivity()))
        }
        val adapter = BaseDownloadedAdapter(ViewModelUtils.getMainActivityViewModel(requireActivity()), getString(R.string.songs))
        adapter.errorView = view.findViewById(R.id.error_view)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Because it is scoped to this fragment, the view model reads the folder once per fragment
        // instance and keeps the list across view re-creation.
        ViewModelProviders.of(this).get(SongsFragmentViewModel::class.java).songs.observe(viewLifecycleOwner, SongListObserver(adapter))
    }
}
