/*
 * Marker for a highlighted chart point that shows the point's y value with the unit in tvContent
 * and sits centered above the point.
 */
package app.chart.model

import android.content.Context
import android.widget.TextView
import app.common.util.formatFloat
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class LineChartMarkerView(context: Context, l: Int, private val unit: String) : MarkerView(context, l) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Every space is stripped after formatting, so the value and unit end up joined with no
        // separator, and any space inside the unit is removed as well.
        this.findViewById<TextView>(
            R.id.tvContent
        ).text =
            String.format(
                "%s %s",
                formatFloat(e!!.y, 2).trimZeroSuffix(),
                unit
            ).replace(" ", "")
        super.refreshContent(e, highlight)
    }


    /**
     * Half the width to the left centers the marker horizontally, and the full height upward puts
     * its bottom edge at the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(this.width / 2).toFloat(), -(this.height.toFloat()))
}
