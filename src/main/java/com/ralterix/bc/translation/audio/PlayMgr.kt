package com.ralterix.bc.translation.audio

import android.media.MediaPlayer

/**
 * Holds the one MediaPlayer shared by every read-aloud button. It is made on first use and again
 * after release.
 */
object PlayMgr {
    private var mediaPlayer: MediaPlayer? = null

    fun getMediaPlayer(): MediaPlayer =
        mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
