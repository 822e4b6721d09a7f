/*
 * Reads the public Music folder once, when created; clearObservers swaps in a new LiveData holding
 * the same list.
 */
package app.viewmodel

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Song
import app.utils.listSongs

class SongsFragmentViewModel : ViewModel() {
    var songs = MutableLiveData<List<Song>>(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listSongs())

    /** A new LiveData has no observers. */
    fun clearObservers() {
        songs = MutableLiveData(songs.value)
    }
}
