/*
 * Status notice text: showError and showEmpty set their message and show it; hideError uses GONE,
 * so it takes no layout space.
 */
package com.mp3world.app.musicdownloader.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.music.freemp3.musicdownloader.R

class ErrorView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun showError() = show(R.string.error)

    fun showEmpty() = show(R.string.empty)

    fun hideError() {
        visibility = GONE
    }

    private fun show(text: Int) {
        setText(text)
        visibility = VISIBLE
    }
}
