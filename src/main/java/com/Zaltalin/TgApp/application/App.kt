package com.Zaltalin.TgApp.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.Zaltalin.TgApp.main.di.mainModule
import com.parse.Parse
import com.proyecto.olympictraining.R
import com.zalnerix.activities.di.activitiesModule
import com.zalnerix.booking.di.bookingModule
import com.zalnerix.centers.di.centersModule
import com.zalnerix.challenges.di.challengesModule
import com.zalnerix.chat.di.chatModule
import com.zalnerix.classes.di.classesModule
import com.zalnerix.core.di.coreModule
import com.zalnerix.core.di.databaseModule
import com.zalnerix.core.di.networkModule
import com.zalnerix.dashboard.di.dashboardModule
import com.zalnerix.documents.di.documentsModule
import com.zalnerix.home.di.homeModule
import com.zalnerix.login.di.loginModule
import com.zalnerix.measurements.di.measurementsModule
import com.zalnerix.news.di.newsModule
import com.zalnerix.notifications.di.notificationsModule
import com.zalnerix.nutrition.di.nutritionModule
import com.zalnerix.payments.di.paymentsModule
import com.zalnerix.profile.di.profileModule
import com.zalnerix.ranking.di.rankingModule
import com.zalnerix.rewards.di.rewardsModule
import com.zalnerix.schedule.di.scheduleModule
import com.zalnerix.settings.di.settingsModule
import com.zalnerix.splash.di.splashModule
import com.zalnerix.workout.di.exercisesModule
import com.zalnerix.workout.di.historyModule
import com.zalnerix.workout.di.plansModule
import com.zalnerix.workout.di.progressModule
import com.zalnerix.workout.di.routinesModule
import com.zalnerix.workout.di.sessionsModule
import com.zalnerix.workout.di.statsModule
import com.zalnerix.workout.di.workoutModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Application entry: installs multidex, starts Koin with every feature module, sets up Parse,
 * creates the notification channel, then stores the version name.
 */
class App : MultiDexApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run in attachBaseContext, before onCreate, so classes from secondary dex files can
        // load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Koin starts first so any dependency requested later in startup can already be resolved.
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    dashboardModule,
                    homeModule,
                    scheduleModule,
                    activitiesModule,
                    profileModule,
                    coreModule,
                    networkModule,
                    newsModule,
                    centersModule,
                    chatModule,
                    classesModule,
                    rewardsModule,
                    loginModule,
                    notificationsModule,
                    documentsModule,
                    measurementsModule,
                    rankingModule,
                    paymentsModule,
                    nutritionModule,
                    workoutModule,
                    exercisesModule,
                    plansModule,
                    routinesModule,
                    sessionsModule,
                    challengesModule,
                    progressModule,
                    historyModule,
                    statsModule,
                    bookingModule,
                    splashModule,
                    settingsModule,
                    mainModule,
                    databaseModule
                )
            )
        }
        // A Parse setup failure is only logged, so the app still starts without Parse.
        try {
            Parse.initialize(
                Parse.Configuration.Builder(this)
                    .applicationId(resources.getString(R.string.parse_app_id))
                    .clientKey(resources.getString(R.string.parse_client_key))
                    .server(
                        resources.getString(
                            R.string.parse_url_server,
                            resources.getString(R.string.parse_app_id)
                        )
                    )
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Notification channels exist only from Android O; on older versions notifications need no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            // Notifications posted to this channel must use the same id string.
            val mChannel = NotificationChannel("my_channel_id_01", name, importance)
            mChannel.description = ""
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(mChannel)
        }
        // Overwritten on every launch with the fixed value in this build.
        val sharedPreferences =
            applicationContext.getSharedPreferences("VERSION_PREFERENCES", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putString("mainVersionName", "5.0.0")
            .apply()
    }

}
