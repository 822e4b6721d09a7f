/*
 * Shows the playback position in milliseconds on the player's elapsed-time label and seek bar. The
 * bar's progress uses the same millisecond value, cut to Int, so its max must be in milliseconds
 * too.
 */
package app.ui.fragment

import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Observer
import app.utils.milliToFullTimestamp
import com.music.freemp3.musicdownloader.R

class PlaybackPositionObserver(private val fragment: PlayerFragment) : Observer<Long> {
    override fun onChanged(currentPosition: Long) {
        // Current duration timestamp
        fragment.requireView().findViewById<TextView>(R.id.tv_current_duration).text =
            currentPosition.milliToFullTimestamp()

        // Current seek bar
        fragment.requireView().findViewById<AppCompatSeekBar>(R.id.skb_duration).progress =
            currentPosition.toInt()
    }
}
