/*
 * Stands in for UCrop (com.yalantis.ucrop), the image-crop library, which the registry does not
 * serve: start(activity) opens the crop screen, uf.UCropActivity, with request REQUEST_CROP;
 * getOutput and getError read its result (an error comes back as RESULT_ERROR).
 */
package uf

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0
    private var options = Options()

    fun withAspectRatio(x: Float, y: Float): UCrop {
        aspectX = x
        aspectY = y
        return this
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop {
        maxWidth = width
        maxHeight = height
        return this
    }

    fun withOptions(options: Options): UCrop {
        this.options = options
        return this
    }

    fun start(activity: Activity) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(EXTRA_INPUT_URI, source)
            .putExtra(EXTRA_OUTPUT_URI, destination)
            .putExtra(EXTRA_ASPECT_X, aspectX)
            .putExtra(EXTRA_ASPECT_Y, aspectY)
            .putExtra(EXTRA_MAX_WIDTH, maxWidth)
            .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
        options.writeTo(intent)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    /** How the crop screen looks. */
    class Options {
        internal var statusBarColor = 0
        internal var toolbarColor = 0
        internal var widgetColor = 0
        internal var title = ""
        internal var circleDimmedLayer = false
        internal var showCropFrame = true
        internal var showCropGrid = true

        fun setStatusBarColor(color: Int) { statusBarColor = color }
        fun setToolbarColor(color: Int) { toolbarColor = color }
        fun setActiveControlsWidgetColor(color: Int) { widgetColor = color }
        fun setToolbarTitle(title: String) { this.title = title }
        fun setCircleDimmedLayer(circle: Boolean) { circleDimmedLayer = circle }
        fun setShowCropFrame(show: Boolean) { showCropFrame = show }
        fun setShowCropGrid(show: Boolean) { showCropGrid = show }

        internal fun writeTo(intent: Intent) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor)
                .putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor)
                .putExtra(EXTRA_WIDGET_COLOR, widgetColor)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CIRCLE_DIMMED_LAYER, circleDimmedLayer)
                .putExtra(EXTRA_SHOW_CROP_FRAME, showCropFrame)
                .putExtra(EXTRA_SHOW_CROP_GRID, showCropGrid)
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        internal const val EXTRA_INPUT_URI = "uf.InputUri"
        internal const val EXTRA_OUTPUT_URI = "uf.OutputUri"
        internal const val EXTRA_ERROR = "uf.Error"
        internal const val EXTRA_ASPECT_X = "uf.AspectRatioX"
        internal const val EXTRA_ASPECT_Y = "uf.AspectRatioY"
        internal const val EXTRA_MAX_WIDTH = "uf.MaxSizeX"
        internal const val EXTRA_MAX_HEIGHT = "uf.MaxSizeY"
        internal const val EXTRA_STATUS_BAR_COLOR = "uf.StatusBarColor"
        internal const val EXTRA_TOOLBAR_COLOR = "uf.ToolbarColor"
        internal const val EXTRA_WIDGET_COLOR = "uf.WidgetColor"
        internal const val EXTRA_TITLE = "uf.Title"
        internal const val EXTRA_CIRCLE_DIMMED_LAYER = "uf.CircleDimmedLayer"
        internal const val EXTRA_SHOW_CROP_FRAME = "uf.ShowCropFrame"
        internal const val EXTRA_SHOW_CROP_GRID = "uf.ShowCropGrid"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @Suppress("DEPRECATION")
        fun getOutput(result: Intent): Uri? = result.getParcelableExtra(EXTRA_OUTPUT_URI)

        @Suppress("DEPRECATION")
        fun getError(result: Intent): Throwable? = result.getSerializableExtra(EXTRA_ERROR) as? Throwable
    }
}
