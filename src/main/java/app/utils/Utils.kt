/*
 * Helpers for status-bar layout, time labels, and listing audio files as songs.
 */
package app.utils

import android.app.Activity
import android.net.Uri
import android.view.View
import app.model.Song
import java.io.File

fun View.fitStatusBar() = setPadding(paddingLeft, paddingTop +
        resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")), paddingRight, paddingBottom)

fun Activity.applyStatusBar(color: Int) {
    window.statusBarColor = color
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

fun Long.milliToFullTimestamp(): String {
    val s = this / 1000
    // Example: 65000 ms gives 1:05, and 3725000 ms gives 1:02:05.
    return if (s < 3600) "%d:%02d".format(s / 60, s % 60) else "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
}

/**
 * Sorted by path, with extensions matched case-sensitively. The title comes from the file name,
 * and artist and cover are empty. A missing or unreadable folder gives an empty list.
 */
fun File.listSongs() = listFiles().orEmpty().sorted()
    .filter { it.extension in setOf("mp3", "wav", "ogg", "m4a", "flac") }
    .map { Song(it.nameWithoutExtension, "", Uri.fromFile(it).toString(), "") }
