/*
 * Glide listener for the player's cover art. A successful load makes the background cover view
 * visible, and a failed load leaves it as it was. Both methods return false, so Glide still
 * applies the result or failure to the target itself.
 */
package app.ui.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.music.freemp3.musicdownloader.R

class CoverImageLoadListener(private val fragment: PlayerFragment) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.requireView().findViewById<View>(R.id.img_background_cover).visibility = View.VISIBLE
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
