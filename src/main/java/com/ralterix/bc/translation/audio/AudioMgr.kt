/*
 * Plays remote audio through the MediaPlayer supplied by PlayMgr and reports progress through
 * PlayCallback. startPlayVoice installs completion, prepared and error listeners, then resets the
 * player, sets the URL and prepares it asynchronously, so playback starts only inside the prepared
 * listener. stopPlay and release detach those listeners, so an earlier caller's callback does not
 * fire after stopping.
 */
package com.ralterix.bc.translation.audio

import android.media.MediaPlayer
import android.util.Log

object AudioMgr {

    interface PlayCallback {
        fun onSuccess()

        fun onError(error: String)

        fun onPlayOver()
    }

    private const val TAG = "AudioMgr"

    private fun clearListeners(player: MediaPlayer) {
        player.setOnCompletionListener(null)
        player.setOnPreparedListener(null)
        player.setOnErrorListener(null)
    }

    fun release(){
        try {
            val mediaPlayer = PlayMgr.getMediaPlayer()
            clearListeners(mediaPlayer)
        } catch (e: Exception) {
            Log.e("AudioMgr", "清除回调异常: ${e.message}")
        }
        PlayMgr.release()
    }

    fun startPlayVoice(soundPath: String?, callback: PlayCallback? = null) {
        // Only strings starting with "http" are accepted, which includes https; anything else gets
        // onError without touching the player.
        if (soundPath.isNullOrEmpty() || !soundPath.startsWith("http")) {
            callback?.onError("无效的音频URL")
            return
        }
        try {
            val mediaPlayer = PlayMgr.getMediaPlayer()

            mediaPlayer.setOnCompletionListener {
                Log.d(TAG, "播放完成")
                callback?.onPlayOver()
            }
            mediaPlayer.setOnPreparedListener { player ->
                Log.d(TAG, "准备完成，开始播放")
                player.start()
                callback?.onSuccess()
            }

            mediaPlayer.setOnErrorListener { _, what, extra ->
                Log.e(TAG, "播放错误: what=$what, extra=$extra")
                callback?.onError("播放错误: $what")
                // Returning false makes MediaPlayer also call the completion listener, so
                // onPlayOver follows onError.
                false
            }

            // Puts a reused player back into the idle state, which setDataSource requires; the
            // listeners set above are not removed by reset.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundPath)
            mediaPlayer.prepareAsync()

        } catch (e: Exception) {
            Log.e(TAG, "播放异常: ${e.message}")
            callback?.onError(e.message ?: "未知错误")
        }
    }

    fun stopPlay() {
        try {
            val mediaPlayer = PlayMgr.getMediaPlayer()

            // A player that is still preparing is not stopped, but clearing its listeners below
            // means onPrepared can no longer start it.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop() // 停止播放
            }

            clearListeners(mediaPlayer)
        } catch (e: Exception) {
            Log.e(TAG, "停止播放异常: ${e.message}")
        }
    }
}
