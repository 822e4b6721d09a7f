/*
 * Result callback for a request: the parsed value on success, the Volley error on failure.
 */
package app.network

import com.android.volley.VolleyError

interface MainCallback<T> {
    fun onSuccess(songList: T)

    fun onError(e: VolleyError)
}
