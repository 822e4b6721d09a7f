/*
 * Home tile click: index 0 opens a new search fragment, 1 downloaded, 2 songs; any other index
 * throws.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mp3world.app.musicdownloader.MainActivity

class HomeClickListener(private val index: Int, private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        (activity as MainActivity).open(listOf(::SearchFragment, ::DownloadedFragment, ::SongsFragment)[index]())
    }
}
