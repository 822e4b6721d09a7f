/*
 * Stores the Application statically at construction; calling getInstance before that throws.
 */
package com.mp3world.app.musicdownloader

import android.app.Application

class App : Application() {
    init {
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun getInstance() = instance
    }
}
