/*
 * Prepares the application process before any screen runs. It installs multidex, starts one Koin
 * container with every feature module, initializes the Parse SDK from string resources, registers
 * a default notification channel on Android 8.0 and newer, and stores a fixed version name in
 * shared preferences. These steps run in onCreate in that order, so dependency injection is
 * already available even if Parse setup fails.
 */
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
import app.di.module.appModule as coreModule
import app.di3.LoginModule.module as loginModule
import app.diet.di.dietModule as nutritionModule
import app.alrelia.module.videoModule as classesModule
import app.launch.di.LaunchModules.koinModule as splashModule
import app.network.modules.ModuleHolder.koinModule as networkModule
import app.di.modules2.AppModule.module as homeModule
import app.center.di2.CenterModule.module as centersModule
import app.center.di.selectCenterModule
import app.fit.di.fitModule as profileModule
import health.weight.di.WeightModule as measurementsModule
import app.training.di.TrainingModule as workoutModule
import app.obsalin.inject.ObsaLinModule.module as routinesModule
import app.di2.AppModule.module as scheduleModule
import app.di.diaryModule as dashboardModule
import app.di.DiaryModule as notificationsModule
import app.di.serviceModule as newsModule
import app.di.definitions.settingsModule
import app.wallet.di.walletModule as paymentsModule
import f.a.v.di.qrModule
import app.questionnaire.di.module as documentsModule
import app.induction.di.InductionModule.appModule as bookingModule
import app.zenvitro.module.ExternalActivityModule.module as activitiesModule
import app.di.modules.AppModule.appModule as progressModule
import app.healthscore.di.healthScoreModule as rankingModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : MultiDexApplication() {
    /**
     * Runs before onCreate, so classes in secondary dex files can load on older Android versions
     * before any module or SDK is touched.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Koin keeps one global container for the process, so it is started once here at launch,
        // and every module listed below can be resolved from then on.
        startKoin {
            // Binding the application context lets module definitions ask for a Context without
            // holding an Activity.
            androidContext(this@App)
            modules(
                listOf(
                    coreModule,
                    networkModule,
                    loginModule,
                    splashModule,
                    mainModule,
                    homeModule,
                    centersModule,
                    selectCenterModule,
                    profileModule,
                    nutritionModule,
                    classesModule,
                    workoutModule,
                    routinesModule,
                    scheduleModule,
                    dashboardModule,
                    notificationsModule,
                    newsModule,
                    settingsModule,
                    paymentsModule,
                    qrModule,
                    documentsModule,
                    measurementsModule,
                    bookingModule,
                    activitiesModule,
                    progressModule,
                    rankingModule
                )
            )
        }
        try {
            // The server address is the parse_url_server format string with the app id substituted
            // into it, so one id resource feeds both applicationId and the URL.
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
            // A failed initialization is only printed, so startup continues with Parse
            // unconfigured.
            e.printStackTrace()
        }
        // Notification channels exist from API 26; earlier versions post notifications without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            // Notifications must be posted with this same channel id to land in it. Recreating an
            // existing channel on each launch does not reset the importance the user chose.
            val mChannel = NotificationChannel("my_channel_id_01", name, importance)
            mChannel.description = ""
            // getSystemService may return null, hence the null-aware call.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(mChannel)
        }
        // Overwrites the stored version name on every launch. apply writes asynchronously, so the
        // value is readable at once but reaches disk later.
        val sharedPreferences =
            applicationContext.getSharedPreferences("VERSION_PREFERENCES", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putString("mainVersionName", "5.0.0")
            .apply()
    }

}
