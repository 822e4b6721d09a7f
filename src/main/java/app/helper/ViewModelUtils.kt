/*
 * Gets the player and downloaded-files view models scoped to the given activity, so all its
 * fragments calling these share one instance of each.
 */
package app.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.viewmodel.DownloadedFragmentViewModel
import app.viewmodel.MainActivityViewModel

object ViewModelUtils {
    fun getMainActivityViewModel(activity: FragmentActivity) =
        ViewModelProviders.of(activity).get(MainActivityViewModel::class.java)

    fun getDownloadedFragmentViewModel(activity: FragmentActivity) =
        ViewModelProviders.of(activity).get(DownloadedFragmentViewModel::class.java)
}
