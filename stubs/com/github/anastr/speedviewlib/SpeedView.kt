// Stand-in for the third-party speedometer gauge view, written from this project's callers
// (the BMI result and history view holders).
package com.github.anastr.speedviewlib

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.util.Locale
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A top-semicircle gauge for BMI values from 0 to [MAX_SPEED]: coloured segments, tick marks with
 * labels, a needle at the current [speed] and the value as text under the centre.
 */
class SpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val arcWidth = 12f * density
    private val tickLength = 6f * density
    private val bottomSpace = 28f * density

    private val segmentList = mutableListOf<GaugeSegment>()
    private val tickList = mutableListOf<Float>()
    private val labelList = mutableListOf<Float>()
    private var animator: ValueAnimator? = null

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DARK; strokeWidth = 2f * density }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DARK; textSize = 10f * density; textAlign = Paint.Align.CENTER
    }
    private val speedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DARK; textSize = 18f * density; textAlign = Paint.Align.CENTER; isFakeBoldText = true
    }
    private val oval = RectF()

    /** Current needle value, 0..[MAX_SPEED]. */
    var speed: Float = 0f
        private set

    /** Segments added since the last [reset]. */
    val segments: List<GaugeSegment> get() = segmentList

    /** Arc stroke width in px. */
    fun getSpeedometerWidth(): Float = arcWidth

    /** Clears segments, ticks, labels and the speed. */
    fun reset() {
        animator?.cancel()
        segmentList.clear()
        tickList.clear()
        labelList.clear()
        speed = 0f
        invalidate()
    }

    fun addSegments(list: List<GaugeSegment>) {
        segmentList.addAll(list)
        invalidate()
    }

    fun setTicks(list: List<Float>) {
        tickList.clear()
        tickList.addAll(list)
        invalidate()
    }

    fun setCustomTicks(list: List<Float>) {
        labelList.clear()
        labelList.addAll(list)
        invalidate()
    }

    /** Moves the needle to [speed] at once. */
    fun setSpeedAt(speed: Float) {
        animator?.cancel()
        this.speed = speed.coerceIn(0f, MAX_SPEED)
        invalidate()
    }

    /** Animates the needle from the current speed to [speed] over [durationMs]. */
    fun speedTo(speed: Float, durationMs: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.speed, speed.coerceIn(0f, MAX_SPEED)).apply {
            setDuration(durationMs)
            addUpdateListener {
                this@SpeedView.speed = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((240 * density).roundToInt(), widthMeasureSpec),
            resolveSize((150 * density).roundToInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val margin = arcWidth / 2 + density
        val radius = minOf(width / 2f - margin, height - bottomSpace - margin)
        if (radius <= 0f) return
        val cx = width / 2f
        val cy = margin + radius
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)

        for (s in segmentList) {
            arcPaint.color = s.color
            arcPaint.strokeWidth = s.width
            arcPaint.strokeCap = s.lineCap.paintCap
            canvas.drawArc(oval, angle(s.start), 180f * (s.end - s.start), false, arcPaint)
        }

        val inner = radius - arcWidth / 2
        tickList.forEachIndexed { i, f ->
            val a = Math.toRadians(angle(f).toDouble())
            val c = cos(a).toFloat()
            val s = sin(a).toFloat()
            canvas.drawLine(cx + inner * c, cy + inner * s, cx + (inner - tickLength) * c, cy + (inner - tickLength) * s, linePaint)
            labelList.getOrNull(i)?.let {
                val r = inner - tickLength - labelPaint.textSize
                canvas.drawText(formatLabel(it), cx + r * c, cy + r * s + labelPaint.textSize / 2, labelPaint)
            }
        }

        val a = Math.toRadians(angle(speed / MAX_SPEED).toDouble())
        val needle = inner - tickLength
        canvas.drawLine(cx, cy, cx + needle * cos(a).toFloat(), cy + needle * sin(a).toFloat(), linePaint)
        canvas.drawCircle(cx, cy, 4f * density, linePaint)
        canvas.drawText(String.format(Locale.US, "%.2f", speed), cx, cy + bottomSpace - 6f * density, speedPaint)
    }

    /** Canvas angle of a fraction of the arc: 180° (left) through 270° (top) to 360° (right). */
    private fun angle(fraction: Float): Float = 180f + 180f * fraction

    private fun formatLabel(value: Float): String {
        val text = String.format(Locale.US, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }

    companion object {
        /** Top of the BMI scale. */
        private const val MAX_SPEED = 40f
        private const val DARK = 0xFF424242.toInt()
    }
}
