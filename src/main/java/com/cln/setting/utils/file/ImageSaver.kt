package com.cln.setting.utils.file

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File

/** Keeps finished pictures in the app's own Pictures/MyImages folder. */
object ImageSaver {
    /**
     * Writes [bitmap] as JPEG to Pictures/MyImages/<name>_<time>.jpg in the app's external files
     * folder and returns the new file's path.
     */
    fun saveImageToGallery(context: Context, name: String, bitmap: Bitmap): String {
        val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyImages")
        directory.mkdirs()
        val file = File(directory, "${name}_${System.currentTimeMillis()}.jpg")
        file.outputStream().buffered().use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)
        }
        return file.absolutePath
    }
}
