/*
 * Serves as the base for activities that change their context and font metrics. attachBaseContext
 * passes the incoming context through LocaleHelper.wrapWithLanguage before the activity uses it.
 * onCreate then forces a font scale of 1 and recomputes scaledDensity, so sp-sized text ignores
 * the system font size setting.
 */
package app.base

import android.content.Context
import android.os.Bundle
import app.common.format.LocaleHelper
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        var ctx = newBase
        if (ctx != null) {
            // If wrapping throws, the unwrapped context is kept so the activity can still start.
            ctx = try {
                LocaleHelper.wrapWithLanguage(ctx)
            } catch (e: Exception){
                ctx
            }
        }
        super.attachBaseContext(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val configuration = this.resources.configuration
        if (configuration != null) {
            // Ignore the system font size and always use a font scale of 1
            configuration.fontScale = 1f
            val resources = resources
            val metrics =
                    resources.displayMetrics

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (display != null) display!!.getRealMetrics(
                        metrics
                )
            } else windowManager.defaultDisplay.getMetrics(metrics)


            // With fontScale fixed at 1, scaledDensity equals density, so a density of 2.75 gives
            // a scaledDensity of 2.75 and sp sizes render like dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density
            baseContext.applicationContext.createConfigurationContext(configuration)
            // Writes the adjusted metrics into the base context's resources so later sp
            // conversions use them.
            baseContext.resources.displayMetrics.setTo(metrics)
        }
    }
}
