/*
 * Fetches one page of songs from a server over Volley. The base URL comes from a string resource,
 * and the URL-encoded keyword and the page form the query. Each object of the JSON array reply
 * becomes a Song for the callback.
 */
package app.network

import android.net.Uri
import app.model.Song
import com.android.volley.toolbox.JsonArrayRequest
import com.mp3world.app.musicdownloader.App
import com.music.freemp3.musicdownloader.R

open class ServerRepository(private val url: Int) {
    var keyword = ""

    fun loadSongs(callback: MainCallback<List<Song>>, tag: String, page: Int) {
        val app = App.getInstance()
        val request = JsonArrayRequest(app.getString(url) + "?q=" + Uri.encode(keyword) + "&page=" + page, { songs ->
            callback.onSuccess(List(songs.length()) {
                songs.getJSONObject(it).run { Song(getString("title"), getString("artist"), getString("url"), getString("cover")) }
            })
        }, callback::onError)
        // The tag lets the queue cancel this request by tag.
        request.tag = tag
        VolleySingleton.getInstance(app).requestQueue.add(request)
    }
}

class FourthServerRepository : ServerRepository(R.string.fourth_server_url)

class FifthServerRepository : ServerRepository(R.string.fifth_server_url)
