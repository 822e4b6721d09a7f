/*
 * open replaces the container's screen and records it on the back stack, so Back returns to the
 * previous screen.
 */
package com.mp3world.app.musicdownloader

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.music.freemp3.musicdownloader.R

/** Its layout starts HomeFragment and PlayerFragment. */
class MainActivity : AppCompatActivity(R.layout.activity_main) {
    fun open(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }
}
