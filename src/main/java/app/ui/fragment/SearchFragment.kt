/*
 * Search screen: the editor action sends the trimmed text to every child fragment, each cast to
 * BaseSearchFragment; blank text is ignored.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.music.freemp3.musicdownloader.R

class SearchFragment : Fragment(R.layout.fragment_search) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.et_search).setOnEditorActionListener { v, _, _ ->
            if (v.text.isNotBlank()) childFragmentManager.fragments.forEach { (it as BaseSearchFragment).search(v.text.trim().toString()) }
            // Returning true marks the action as handled.
            true
        }
    }
}
