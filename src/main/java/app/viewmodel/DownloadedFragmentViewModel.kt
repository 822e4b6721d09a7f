/*
 * Holds the listing of the app's private download folder, created on first use; reload posts a
 * fresh listing from any thread.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Song
import app.utils.listSongs
import com.mp3world.app.musicdownloader.App
import java.io.File

class DownloadedFragmentViewModel : ViewModel() {
    val folder = File(App.getInstance().filesDir, "download").apply { mkdirs() }
    val songs = MutableLiveData<List<Song>>(folder.listSongs())

    fun reload() = songs.postValue(folder.listSongs())
}
