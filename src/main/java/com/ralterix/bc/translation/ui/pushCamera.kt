package com.ralterix.bc.translation.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ralterix.bc.camera.CameraWenDangActivity
import com.ralterix.bc.camera.DisplayPicActivity
import ocr.OcrService

/**
 * Opens the document camera and hands the text recognised in the picture taken there to
 * [onRecognized]. A picture taken with the camera opens DisplayPicActivity with its "photo_path";
 * the first such screen after this call is read on a background thread and the text is delivered
 * on the main thread. Leaving the camera without a picture ends the wait with no callback.
 */
fun pushCamera(context: Context, onRecognized: (String) -> Unit) {
    val application = context.applicationContext as Application
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity !is DisplayPicActivity) return
            val path = activity.intent.getStringExtra("photo_path") ?: return
            application.unregisterActivityLifecycleCallbacks(this)
            recognizePicture(path, onRecognized)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is CameraWenDangActivity && activity.isFinishing) {
                application.unregisterActivityLifecycleCallbacks(this)
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    })
    val intent = Intent(context, CameraWenDangActivity::class.java)
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

private fun recognizePicture(path: String, onRecognized: (String) -> Unit) {
    val mainHandler = Handler(Looper.getMainLooper())
    Thread {
        val text = BitmapFactory.decodeFile(path)?.let { OcrService.recognize(it) }.orEmpty()
        mainHandler.post { onRecognized(text) }
    }.start()
}
