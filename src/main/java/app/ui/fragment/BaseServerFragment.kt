/*
 * Base for server-backed fragments: subclasses supply refreshData and clearViews, view teardown
 * calls clearViews, and a no-connection dialog lets the user retry.
 */
package app.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.music.freemp3.musicdownloader.R
import com.mp3world.app.musicdownloader.MainActivity

abstract class BaseServerFragment : Fragment() {
    abstract fun refreshData()

    abstract fun clearViews()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun getMainActivity() = activity as? MainActivity

    /**
     * No active network gives null, which counts as offline.
     */
    fun isOnline(context: Context) = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true

    fun noConnection(activity: FragmentActivity) {
        AlertDialog.Builder(activity).setMessage(R.string.no_connection).setPositiveButton(R.string.retry) { _, _ ->
            refreshData()
            // Detaching and re-attaching destroys and re-creates the view, so it is built again
            // for the refreshed data.
            parentFragmentManager.beginTransaction().detach(this).attach(this).commit()
        }.show()
    }
}
