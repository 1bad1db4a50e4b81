/*
 * Part of the UCrop stand-in (see UCrop.kt): shows the picture with a crop frame of a fixed aspect
 * ratio that the user drags over it. The frame is kept in picture pixels.
 */
package uf

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

@SuppressLint("ViewConstructor")
internal class CropView(
    context: Context,
    private val bitmap: Bitmap,
    aspectX: Float,
    aspectY: Float,
    private val circleDimmedLayer: Boolean,
    private val showFrame: Boolean,
    private val showGrid: Boolean,
    widgetColor: Int,
) : View(context) {

    /** The part of the picture that will be kept, in picture pixels. */
    val cropRect: Rect

    private val imageMatrix = Matrix()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = if (widgetColor != 0) widgetColor else Color.WHITE
    }
    private val gridPaint = Paint(framePaint).apply { strokeWidth /= 2; alpha = 160 }
    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    init {
        // The largest frame of the asked ratio that fits, centred; no ratio keeps the whole picture.
        var width = bitmap.width
        var height = bitmap.height
        if (aspectX > 0f && aspectY > 0f) {
            if (width * aspectY > height * aspectX) {
                width = (height * aspectX / aspectY).toInt()
            } else {
                height = (width * aspectY / aspectX).toInt()
            }
        }
        val left = (bitmap.width - width) / 2
        val top = (bitmap.height - height) / 2
        cropRect = Rect(left, top, left + width, top + height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        scale = min(w.toFloat() / bitmap.width, h.toFloat() / bitmap.height)
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate((w - bitmap.width * scale) / 2, (h - bitmap.height * scale) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, imageMatrix, null)
        val frame = RectF(cropRect)
        imageMatrix.mapRect(frame)
        val outside = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            if (circleDimmedLayer) {
                addOval(frame, Path.Direction.CCW)
            } else {
                addRect(frame, Path.Direction.CCW)
            }
            fillType = Path.FillType.EVEN_ODD
        }
        canvas.drawPath(outside, dimPaint)
        if (showGrid) {
            for (i in 1..2) {
                val x = frame.left + frame.width() * i / 3
                val y = frame.top + frame.height() * i / 3
                canvas.drawLine(x, frame.top, x, frame.bottom, gridPaint)
                canvas.drawLine(frame.left, y, frame.right, y, gridPaint)
            }
        }
        if (showFrame) {
            canvas.drawRect(frame, framePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Screen movement is turned into picture pixels; the frame stays inside the picture.
                val dx = ((event.x - lastX) / scale).toInt()
                val dy = ((event.y - lastY) / scale).toInt()
                val moveX = dx.coerceIn(-cropRect.left, bitmap.width - cropRect.right)
                val moveY = dy.coerceIn(-cropRect.top, bitmap.height - cropRect.bottom)
                cropRect.offset(moveX, moveY)
                if (dx != 0) lastX = event.x
                if (dy != 0) lastY = event.y
                invalidate()
            }
        }
        return true
    }
}
