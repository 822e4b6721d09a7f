/*
 * One click listener serves the player's buttons and dispatches on view id. The full and small
 * variants of next, play and previous act the same. Close, download, play/pause and queue go
 * through the fragment; skipping, repeat and shuffle go straight to the activity view model. Ids
 * not listed are ignored.
 */
package app.ui.fragment

import android.view.View
import com.music.freemp3.musicdownloader.R

class PlayerControlClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> {
                fragment.close()
            }

            R.id.btn_download -> {
                fragment.download()
            }

            R.id.btn_next_full, R.id.btn_next_small -> {
                fragment.mainActivityViewModel.skipToNext()
            }

            R.id.btn_play_full, R.id.btn_play_small -> {
                fragment.playPause()
            }

            R.id.btn_prev_full, R.id.btn_prev_small -> {
                fragment.mainActivityViewModel.skipToPrevious()
            }
            R.id.btn_queue -> {
                fragment.queue()
            }

            R.id.btn_repeat -> {
                fragment.mainActivityViewModel.cycleRepeat()
            }

            R.id.btn_shuffle -> {
                fragment.mainActivityViewModel.cycleShuffle()
            }
        }
    }
}
