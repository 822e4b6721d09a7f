/*
 * Builds one Volley request queue on the first call and reuses it; the application context keeps a
 * passed activity from being held.
 */
package app.network

import android.content.Context
import com.android.volley.toolbox.Volley

class VolleySingleton private constructor(context: Context) {
    val requestQueue = Volley.newRequestQueue(context.applicationContext)

    companion object {
        private var instance: VolleySingleton? = null

        fun getInstance(context: Context) = instance ?: VolleySingleton(context).also { instance = it }
    }
}
