package fileutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File

/** Sizes of picture files and JPEG-quality compression of a picture into a new file. */
object FileSizeUtil {
    /** Compression stops once the JPEG is at most this many bytes, or at the lowest quality. */
    private const val TARGET_BYTES = 200 * 1024
    private const val MIN_QUALITY = 10

    /** Size of the file in bytes; 0 for a missing path. */
    fun getFileSize(path: String): Int {
        val file = File(path)
        return if (file.isFile) file.length().toInt() else 0
    }

    /**
     * Re-encodes the picture at [path] as JPEG, lowering the quality in steps of 10 until it fits
     * TARGET_BYTES, and writes it to a new file in the cache folder. Returns the new file's path,
     * or "" when the picture cannot be read.
     */
    fun compressQuality(context: Context, path: String): String {
        val bitmap = BitmapFactory.decodeFile(path) ?: return ""
        val out = ByteArrayOutputStream()
        var quality = 90
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() > TARGET_BYTES && quality > MIN_QUALITY) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val target = File(context.cacheDir, "compressed_${File(path).nameWithoutExtension}.jpg")
        target.writeBytes(out.toByteArray())
        return target.absolutePath
    }
}
