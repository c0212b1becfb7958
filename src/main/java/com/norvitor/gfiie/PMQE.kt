/*
 * Draws seven bars whose heights follow sin(phase + 0.7·i); startAnim loops phase from 0 to 2π
 * each second and redraws every frame, and stopAnim cancels and redraws at phase 0.
 */
package com.norvitor.gfiie

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/**
 * The recording wave: a row of bars that rise and fall while the animation runs.
 */
class PMQE @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF7043") }
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    fun startAnim() {
        animator.start()
    }

    fun stopAnim() {
        animator.cancel()
        phase = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The width splits into seven slots two bars wide, with each bar centred in its slot: 700
        // px gives 50 px bars starting at 25, 125 and so on.
        val bar = width / (BARS * 2f)
        for (i in 0 until BARS) {
            // Height runs from 20% to 100% of the view: at phase 0, bar 2 has sin 1.4 ≈ 0.985, so
            // it is about 0.99·height.
            val h = height * (0.2f + 0.8f * abs(sin(phase + i * 0.7f)))
            val left = bar * (2 * i + 0.5f)
            canvas.drawRect(left, (height - h) / 2, left + bar, (height + h) / 2, paint)
        }
    }

    private companion object {
        const val BARS = 7
    }
}
