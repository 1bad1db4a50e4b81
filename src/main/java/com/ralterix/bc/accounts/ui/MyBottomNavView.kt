/*
 * A BottomNavigationView that draws an extra grey outline along its top edge after its normal
 * drawing, with a notch curving around a circle centred horizontally just above the view. The
 * notch is built from three arcs: a small fillet arc on each side, tangent to the top line, and
 * one arc of the central circle between them. offset sets how far the central circle sits above
 * the top and how much bigger it is than radius; radius sets the fillets' size.
 */
package com.ralterix.bc.accounts.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlin.math.sqrt

class MyBottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : BottomNavigationView(context, attrs) {
    var DEFAULT_DISTANCE = 0f
        private set
    var RADIUS_CORNER = 0f
        private set
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffcecece")
            strokeWidth = 5f
            style = Paint.Style.STROKE
        }
    }
    /**
     * Both are copied once when the view is built, so later changes to DEFAULT_DISTANCE or
     * RADIUS_CORNER do not reach them.
     */
    private var offset = DEFAULT_DISTANCE
    private val radius = RADIUS_CORNER
    private val circleCenter: Pair<Float, Float>
        get() = (width / 2.toFloat()) to -offset

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawCurve(canvas)
    }

    private val radiusCentral: Float
        get() = radius + 2 * offset

    // Draws the top border with a notch curving around the central circle.
    private fun drawCurve(canvas: Canvas) {
        canvas.run {
            // The fillet centres sit sqrt(3)·(radius+offset) to each side and radius below the
            // top, so their distance from the central centre is 2·(radius+offset), the sum of both
            // radii, and the arcs touch at -30° and 150°. Example: radius 20, offset 10, width
            // 1080 gives a centre at (540, -10), a central radius of 40, p1.x ≈ 488.0, and a
            // distance of 60.
            val p1 =
                (circleCenter.first - sqrt(3.0).toFloat() * (radius + offset)) to radius
            val p2 =
                (circleCenter.first + sqrt(3.0).toFloat() * (radius + offset)) to radius
            val path = Path().apply {
                moveTo(0f, 0f)
                // When offset is below -10, only the straight line from 0 to the full width is
                // drawn.
                if (offset >= -10f) {
                    lineTo(p1.first, 0f)
                    // forceMoveTo is true, so each arc starts a new contour rather than being
                    // joined to the previous point by a line.
                    arcTo(
                        p1.first - radius, 0f,
                        p1.first + radius,
                        2 * radius,
                        -90f, 60f, true
                    )
                    arcTo(
                        circleCenter.first - radiusCentral, circleCenter.second - radiusCentral,
                        circleCenter.first + radiusCentral, circleCenter.second + radiusCentral,
                        150f, -120f, true
                    )
                    arcTo(
                        p2.first - radius, 0f,
                        p2.first + radius,
                        2 * radius,
                        -150f, 60f, true
                    )
                }
                lineTo(this@MyBottomNavView.width.toFloat(), 0f)
            }
            save()
            drawPath(path, paint)
            restore()
        }
    }

}
