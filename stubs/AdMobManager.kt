package app.utils

import android.widget.FrameLayout

/** Stand-in for the ad service, which is not rebuilt here: it shows no ads. */
object AdMobManager {
    fun showNativeBannerAd(container: FrameLayout, adUnitId: String) {}

    fun initializeMaybeShowInter() {}
}
