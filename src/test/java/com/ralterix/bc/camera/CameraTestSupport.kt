package com.ralterix.bc.camera

import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Writes a real two-colour JPEG of the given size, as the camera would leave one. */
internal fun writePicture(file: File, width: Int, height: Int): File {
    file.parentFile?.mkdirs()
    val pixels = IntArray(width * height) { if (it % width < width / 2) Color.BLUE else Color.YELLOW }
    file.outputStream().use {
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    return file
}

/** Runs the main looper until [done], letting background work (Glide, Dispatchers.IO) finish. */
internal fun waitForMain(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    fail("timed out; last message: " + ShadowToast.getTextOfLatestToast())
}

/** The view under [view] showing exactly [text]. */
internal fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** Catches the bytes of the first gallery entry [activity] makes (Robolectric gives it id 1). */
internal fun galleryEntry(activity: Activity) = ByteArrayOutputStream().also {
    shadowOf(activity.contentResolver)
        .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it)
}
