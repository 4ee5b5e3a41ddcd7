/*
 * Draws a ring split into one coloured circular ProgressBar per health-score item, stacked in a
 * FrameLayout over a grey background bar. setHealthScoreData turns each item's share of the summed
 * maximum into a segment and rotates each bar to start where the previous one ended. It records
 * each type with its bar in barEntries. The running totals and the rotation are added to on each
 * call and never reset.
 */
package com.zalnerix.healthscore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreItems
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreType
import kotlin.math.ceil

class CircleMultiProgressBar(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private var sumScore = 0
    private var sumMaxScore = 0
    val barEntries = arrayListOf<Pair<HealthScoreType, ProgressBar>>()
    private var backgroundBar: ProgressBar

    init {
        removeAllViews()
        barEntries.clear()
        val view: ProgressBar = LayoutInflater.from(context)
            .inflate(R.layout.circle_progressbar, null, false) as ProgressBar
        backgroundBar = view.apply {
            progressDrawable.setTint(ContextCompat.getColor(context, R.color.gray_progress_disable))
        }
        addView(backgroundBar)
    }

    fun getSumMaxScore() = sumMaxScore

    fun getSumScore() = sumScore

    private fun setSumMaxScore(list: ArrayList<HealthScoreItems>) {
        list.forEach {
            sumMaxScore = sumMaxScore.plus(it.maxScore)
        }
    }

    private fun setSumScore(list: ArrayList<HealthScoreItems>) {
        list.forEach {
            sumScore = sumScore.plus(it.score)
        }
    }

    private val baseRotation = 180f
    private var currentRotation = baseRotation
    fun setHealthScoreData(data: ArrayList<HealthScoreItems>) {
        setSumScore(data)
        setSumMaxScore(data)
        val callLayout =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )

        var sum = 0f

        data.forEach {
            val view: ProgressBar = LayoutInflater.from(context)
                .inflate(R.layout.circle_progressbar, null) as ProgressBar
            view.progressDrawable.setTint(ContextCompat.getColor(context, it.type.resourceColor))
            view.max = 100
            // Share of the summed maximum, rounded up: scores 7 and 5 with maxima 10 and 10 give
            // 35 and 25, spanning 126 and 90 degrees, so the bars start at 180 and 306 degrees.
            val per = 100.times(it.score.toFloat()).div(sumMaxScore).toDouble()
            sum += ceil(per).toFloat()
            view.progress = ceil(per).toInt()
            val rotation = 360f.times(ceil(per).toFloat()).div(100f)
            view.rotation = currentRotation
            currentRotation += rotation
            addView(view, callLayout)
            barEntries.add(it.type to view)
        }
        val maxValue = 100
        backgroundBar.rotation = baseRotation
        // A full score pins the background to 100. Otherwise it takes the rounded-up total, 60 in
        // the example above, which can exceed the exact share.
        backgroundBar.progress = if (sumScore == sumMaxScore) maxValue else sum.toInt()
    }
}
