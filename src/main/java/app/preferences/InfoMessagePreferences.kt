/*
 * Stores nothing itself: it opens a private SharedPreferences file and supplies key strings, one
 * per info message, which callers pass to preferences to read or write each entry. The keys share
 * a common prefix, so entries stay distinct inside the file.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class InfoMessagePreferences(appContext: Context) {

    val preferences: SharedPreferences =
        appContext.getSharedPreferences("InfoMessagePreferences", Context.MODE_PRIVATE)


    val showHealthScoreKey = "InfoMessagesPreferences_ShowInfoHealthScore"
    val showMeasurementsKey = "InfoMessagesPreferences_ShowInfoMeasurements"
    val showFlexibilityKey = "InfoMessagesPreferences_ShowInfoFlexibility"

    val showCooperKey = "InfoMessagesPreferences_ShowInfoCooper"
    val showRockportKey = "InfoMessagesPreferences_ShowInfoRockport"
    val showVo2Key = "InfoMessagesPreferences_ShowInfoVO2"
    val showStrengthKey = "InfoMessagesPreferences_ShowInfoStrength"
    val showBloodPressureKey = "InfoMessagesPreferences_ShowInfoBloodPressure"

    val showFitQuestKey = "InfoMessagesPreferences_ShowInfoFitQuest"
}
