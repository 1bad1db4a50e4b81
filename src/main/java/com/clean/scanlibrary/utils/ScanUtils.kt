package com.clean.scanlibrary.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * The scan tools' working folder: every picture the tools take, pick, crop or rotate is written
 * here before it goes on to the editing screen. init empties it, so pictures of an earlier visit
 * do not pile up.
 */
object ScanUtils {
    private const val WORK_DIR = "scan_tools"

    fun init(ctx: Context) {
        workDir(ctx).listFiles()?.forEach { it.delete() }
    }

    fun workDir(ctx: Context): File = File(ctx.filesDir, WORK_DIR).apply { mkdirs() }

    /** Writes the bitmap as a JPEG into the working folder and returns the file. */
    fun savePicture(ctx: Context, bitmap: Bitmap): File {
        val file = File(workDir(ctx), "scan_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
