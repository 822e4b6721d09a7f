/*
 * Ignores the new value and redraws the whole player on any change.
 */
package app.ui.fragment

import androidx.lifecycle.Observer

class PlayerStateObserver<T>(private val fragment: PlayerFragment) : Observer<T> {
    override fun onChanged(value: T) = fragment.showState()
}
