package imaging

import java.io.File

/** Finds the picture files kept in the app's folders. */
object ImageFileHelper {
    private val PICTURE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp")

    /** Paths of the pictures under [dir] and its sub-folders, oldest first. */
    fun getImagePaths(dir: String): MutableList<String> =
        File(dir).walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in PICTURE_EXTENSIONS }
            .sortedBy { it.lastModified() }
            .map { it.absolutePath }
            .toMutableList()
}
