/*
 * Landing screen with a search button and two tappable tiles, each wired to a HomeClickListener
 * with its own index. It watches two song lists, downloaded songs and a fragment-scoped songs
 * list, and passes each to a HomeObserver with its own index. While resumed it tints the status
 * bar with the home color, and on pause it sets a transparent one. It also checks connectivity and
 * requests a banner ad each time its view is created.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.helper.ViewModelUtils
import app.utils.AdMobManager
import app.utils.applyStatusBar
import app.viewmodel.DownloadedFragmentViewModel
import app.viewmodel.SongsFragmentViewModel
import com.music.freemp3.musicdownloader.R
import com.mp3world.app.musicdownloader.MainActivity

class HomeFragment : BaseServerFragment() {
    lateinit var downloadedFragmentViewModel: DownloadedFragmentViewModel
    lateinit var songsFragmentViewModel: SongsFragmentViewModel

    /**
     * Paired with onResume, so the home tint shows only while this screen is in front; both skip
     * the change if getMainActivity returns null.
     */
    override fun onPause() {
        super.onPause()
        val activity = getMainActivity() ?: return
        activity.applyStatusBar(ContextCompat.getColor(activity, android.R.color.transparent))
    }

    override fun onResume() {
        super.onResume()
        val activity = getMainActivity() ?: return
        activity.applyStatusBar(ContextCompat.getColor(activity, R.color.colorHomeStatusBar))
    }

    override fun refreshData() {
        songsFragmentViewModel.clearObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return

        requireView().findViewById<AppCompatTextView>(R.id.btn_search)
            .setOnClickListener(HomeClickListener(0, activity))
        requireView().findViewById<ConstraintLayout>(R.id.downloaded_container)
            .setOnClickListener(HomeClickListener(1, activity))
        requireView().findViewById<ConstraintLayout>(R.id.songs_container)
            .setOnClickListener(HomeClickListener(2, activity))

        downloadedFragmentViewModel = ViewModelUtils.getDownloadedFragmentViewModel(activity)

        // These observers use the view as owner, so they end with the view.
        downloadedFragmentViewModel.songs.observe(viewLifecycleOwner, HomeObserver(0, this))

        // ViewModelProviders.of(this) scopes this view model to the fragment, so it survives view
        // rebuilds but ends with the fragment.
        songsFragmentViewModel = ViewModelProviders.of(this).get(
            SongsFragmentViewModel::class.java
        )
        songsFragmentViewModel.songs.observe(viewLifecycleOwner, HomeObserver(1, this))


        // Connectivity is checked only when the view is created, not on resume.
        if (!isOnline(activity)) {
            noConnection(activity)
        }

        // Show banner ad
        if (activity is MainActivity) {
            AdMobManager.showNativeBannerAd(
                activity.findViewById<FrameLayout>(R.id.ad_container),
                activity.getString(R.string.admob_banner_home)
            )
            AdMobManager.initializeMaybeShowInter()
        }
    }
}
