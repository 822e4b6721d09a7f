/*
 * isPlaying, declared in the body, is left out of equals and hashCode.
 */
package app.model

data class Song(val title: String, val artist: String, val url: String, val cover: String) {
    var isPlaying = false
}
