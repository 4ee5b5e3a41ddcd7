/*
 * Declares the Koin definitions for networking: one shared OkHttpClient with a disk cache and two
 * interceptors, one shared Retrofit built on that client, and a factory for each API. Retrofit
 * pulls the client with get(), and the inline API definitions pull the Retrofit. Those APIs
 * therefore share one cache, one connection pool and one interceptor chain. The client and
 * Retrofit are built once, while every injection of an API creates a new one.
 */
package app.network.modules

import app.common.remote.api.booking.BookingApi
import app.common.remote.api.booking.BookingPlacesApi
import app.common.remote.api.booking.CalendarApi
import app.common.remote.api.booking.JsonBookingApi
import app.common.remote.api.diet.DietApi
import app.common.remote.api.home.DiaryActivityApi
import app.common.remote.api.onboarding.OnboardingApi
import app.common.remote.api.register.RegisterApi
import app.remote.api.AdsApi
import app.remote.api.AlreLiaApi
import app.remote.api.CentersApi
import app.remote.api.ContactDetailsApi
import app.remote.api.ExternalAppApi
import app.remote.api.HeadersPostApi
import app.remote.api.LoginApi
import app.remote.api.NotificationPushLopdApi
import app.remote.api.OptionsMenuApi
import app.remote.api.PasswordApi
import app.remote.api.PersonalDataApi
import app.remote.api.ResetPasswordApi
import app.remote.api.SettingsApi
import app.remote.api.polls.PollsApi
import app.remote.api.questionnaire.FormsApi
import app.remote.api.questionnaire.QuestionnaireApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.proyecto.olympictraining.R
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network module: one OkHttpClient and Retrofit (every call passes its full URL), and each API
 * built from it, through the *ApiFactory definitions where the project has one (one definition per
 * type: the factories that build a type another factory already builds are left out).
 */
object ModuleHolder {
    val koinModule = module {
        // Because this is a single, the cache directory is opened once for the app. Its size is 5
        // * 1024 * 1024 = 5,242,880 bytes, and OkHttp trims entries beyond that.
        single {
            OkHttpClient.Builder()
                .cache(Cache(androidContext().cacheDir, (5 * 1024 * 1024).toLong()))
                .addInterceptor(CacheControlInterceptor(androidContext()))
                .addInterceptor(get<okhttp3.logging.HttpLoggingInterceptor>())
                .build()
        }
        // Retrofit.Builder refuses to build without a base URL and requires it to end in a slash.
        // The repositories pass full URLs that already start with url_base_members, so this base
        // does not set their request paths. CoroutineCallAdapterFactory lets API methods return
        // the Deferred values that the repositories await.
        single {
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.url_base_members))
                .client(get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
        }
        // Each definition given as a function value runs on every lookup of the type it returns.
        factory(definition = LoggingInterceptorFactory)
        // As a factory, every lookup gets a new instance rather than a shared one.
        factory(definition = RepositoryProvider)
        factory(definition = AssignFavoriteActivitiesApiFactory)
        factory(definition = AssistantProgressDataApiFactory)
        factory(definition = BookActivityApiFactory)
        factory(definition = ChangeLanguageApiFactory)
        factory(definition = ChangePasswordApiFactory)
        factory(definition = CheckNotificationApiFactory)
        factory(definition = CheckProfilePermissionApiFactory)
        factory(definition = CurrentWeightApiFactory)
        factory(definition = DataDownloadSettingsApiFactory)
        factory(definition = DeleteBookingApiFactory)
        factory(definition = FavoriteActivitiesApiFactory)
        factory(definition = GetScheduleTaskApiFactory)
        factory(definition = HealthGroupPermissionApiFactory)
        factory(definition = HealthTestApiFactory)
        factory(definition = LogoutApiFactory)
        factory(definition = LoyaltyApiFactory)
        factory(definition = ObsaLinApiFactory)
        factory(definition = RegisterTokenApiFactory)
        factory(definition = ReservationHistoryApiFactory)
        factory(definition = SendWeightMeasurementsApiFactory)
        factory(definition = SyncHealthApiFactory)
        factory(definition = TrainingApiFactory)
        factory(definition = WalletApiFactory)
        factory(definition = WorkoutResumeApiFactory)
        // Retrofit.create returns a proxy of the interface. A new proxy per injection is cheap,
        // because each one is backed by the one Retrofit and client above.
        factory { get<Retrofit>().create(AdsApi::class.java) }
        factory { get<Retrofit>().create(AlreLiaApi::class.java) }
        factory { get<Retrofit>().create(BookingApi::class.java) }
        factory { get<Retrofit>().create(BookingPlacesApi::class.java) }
        factory { get<Retrofit>().create(CalendarApi::class.java) }
        factory { get<Retrofit>().create(CentersApi::class.java) }
        factory { get<Retrofit>().create(ContactDetailsApi::class.java) }
        factory { get<Retrofit>().create(DiaryActivityApi::class.java) }
        factory { get<Retrofit>().create(DietApi::class.java) }
        factory { get<Retrofit>().create(ExternalAppApi::class.java) }
        factory { get<Retrofit>().create(FormsApi::class.java) }
        factory { get<Retrofit>().create(HeadersPostApi::class.java) }
        factory { get<Retrofit>().create(JsonBookingApi::class.java) }
        factory { get<Retrofit>().create(LoginApi::class.java) }
        factory { get<Retrofit>().create(NotificationPushLopdApi::class.java) }
        factory { get<Retrofit>().create(OnboardingApi::class.java) }
        factory { get<Retrofit>().create(OptionsMenuApi::class.java) }
        factory { get<Retrofit>().create(PasswordApi::class.java) }
        factory { get<Retrofit>().create(PersonalDataApi::class.java) }
        factory { get<Retrofit>().create(PollsApi::class.java) }
        factory { get<Retrofit>().create(QuestionnaireApi::class.java) }
        factory { get<Retrofit>().create(RegisterApi::class.java) }
        factory { get<Retrofit>().create(ResetPasswordApi::class.java) }
        factory { get<Retrofit>().create(SettingsApi::class.java) }
    }
}
