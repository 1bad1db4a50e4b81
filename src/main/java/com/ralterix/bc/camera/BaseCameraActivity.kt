/*
 * Copies a finished image into the public gallery for the camera activities. saveImage checks the
 * source file and builds a cleaned .jpg name. It then uses saveToMediaStore from Android 10 (Q)
 * on, or saveToPictures before that. runCatching wraps every exception, so callers get either a
 * location string or a failure. Both routes store under Pictures/极速译客宝/文档扫描 and never remove the
 * source file.
 */
package com.ralterix.bc.camera

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseCameraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun saveImage(sourcePath: String, requestedName: String): Result<String> =
        runCatching {
            val source = File(sourcePath)
            // Missing paths, directories and zero-length files all fail here, and runCatching
            // turns the IOException into a failure.
            if (!source.isFile || source.length() <= 0L) {
                throw IOException("待保存的图片不存在")
            }
            val displayName = buildFileName(requestedName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(source, displayName)
            } else {
                saveToPictures(source, displayName)
            }
        }

    private fun saveToPictures(source: File, displayName: String): String {
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "极速译客宝/文档扫描",
        )
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("无法创建图片保存目录")
        }
        val destination = uniqueFile(directory, displayName)
        source.inputStream().buffered().use { input ->
            destination.outputStream().buffered().use { output ->
                input.copyTo(output)
            }
        }
        // The scan makes the copy appear in gallery apps. No callback is given, so this method
        // returns without waiting for the scan.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(destination.absolutePath),
            arrayOf("image/jpeg"),
            null,
        )
        return destination.absolutePath
    }

    private fun saveToMediaStore(source: File, displayName: String): String {
        val relativePath = "${Environment.DIRECTORY_PICTURES}/极速译客宝/文档扫描"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            // IS_PENDING 1 keeps the new entry hidden from other apps until the bytes are written
            // and the flag is cleared below.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val resolver = contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("无法创建相册文件")
        try {
            resolver.openOutputStream(uri, "w")?.use { output ->
                source.inputStream().buffered().use { input ->
                    input.copyTo(output)
                }
            } ?: throw IOException("无法写入相册文件")
            // values is cleared so that the update changes only IS_PENDING and not the name or
            // path again.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        } catch (throwable: Throwable) {
            // Any failure after the insert deletes the half-made entry and rethrows, so saveImage
            // still reports the error.
            resolver.delete(uri, null, null)
            throw throwable
        }
        return "$relativePath/$displayName"
    }

    private fun buildFileName(requestedName: String): String {
        val defaultName =
            "文档扫描_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}"
        // Example: " a:b.JPEG " trims to "a:b.JPEG", becomes "a_b.JPEG", loses its extension to
        // give "a_b", and is returned as "a_b.jpg". An input of only ".png" strips to empty and
        // falls back to the timestamped default.
        val safeBase = requestedName.trim()
            .ifEmpty { defaultName }
            .replace(Regex("""[\\/:*?"<>|\p{Cntrl}]"""), "_")
            .replace(Regex("""(?i)\.(jpg|jpeg|png)$"""), "")
            .take(80)
            .ifEmpty { defaultName }
        return "$safeBase.jpg"
    }

    private fun uniqueFile(directory: File, fileName: String): File {
        val first = File(directory, fileName)
        if (!first.exists()) {
            return first
        }
        // Example: if "scan.jpg" exists, the loop tries "scan_1.jpg", then "scan_2.jpg", and so on
        // until a name is free. A name without a dot keeps its whole text as base and gets "jpg".
        val base = fileName.substringBeforeLast('.')
        val extension = fileName.substringAfterLast('.', "jpg")
        var index = 1
        while (true) {
            val candidate = File(directory, "${base}_$index.$extension")
            if (!candidate.exists()) {
                return candidate
            }
            index++
        }
    }
}
