package app.chart.model

import android.content.Context
import android.widget.TextView
import app.common.util.formatFloat
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import f.h.a.a.c.h
import f.h.a.a.d.f_2
import f.h.a.a.f.b
import f.h.a.a.j.c

class LineChartMarkerView(context: Context, l: Int, private val unit: String) : h(context, l) {

    /**
     * The marker shows the value rounded to 2 places with trailing zeros trimmed, then the unit,
     * with all spaces removed; e must not be null.
     */
    override fun a(e: f_2?, highlight: b?) {
        this.findViewById<TextView>(
            R.id.tvContent
        ).text =
            String.format(
                "%s %s",
                formatFloat(e!!.a(), 2).trimZeroSuffix(),
                unit
            ).replace(" ", "")
        super.a(e, highlight)
    }


    /**
     * Shifting left by half the width and up by the full height centres the marker above the
     * point.
     */
    override fun getOffset(): c = c(-(this.width / 2).toFloat(), -(this.height.toFloat()))
}
