/*
 * Click handler that goes back through the activity's back-pressed dispatcher.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity

class NavigationClickListener(private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
