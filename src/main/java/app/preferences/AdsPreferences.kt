/*
 * Wraps the private AdsPreferences SharedPreferences file and exposes one key that callers read
 * and write with directly.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class AdsPreferences(appContext: Context) {

    val preferences: SharedPreferences =
        appContext.getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE)

    val idAdsKey = "AdsPreferences_IdAds"

}
