package factories

import Tl.H_2
import classes.ClassesApi
import Tl.I_2
import android.app.Application
import android.util.Log
import app.di.AppModule
import app.di.BadgesModule
import app.di.StorageModule
import interceptors.AuthInterceptor
import manager.ManagerFunctions
import modules.ApplicationModule
import modules.SharedModule
import okhttp3.Interceptor
import platform.ContextUtils
import preferences.SharedPreferencesManager
import remote.ServiceBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsConfig
import rooms.RoomsDataSource

/**
 * The provides-methods of the component's modules, which the switching provider calls. Every base
 * URL given out here, and every Retrofit built here, gives way to the `bereaind.api.url` system
 * property when it is set.
 */
object ProvidesMethods {
    const val API_BASE_URL = "https://api.services.platform.example/"
    const val ARTICLES_URL = "https://articles-api.services.platform.example/"

    /** The API client: [client] with the auth interceptor and, when present, the optional ones. */
    @JvmStatic
    fun provideApiOkHttpClient(
        module: SharedModule,
        client: I_2,
        authInterceptor: AuthInterceptor,
        profilerInterceptor: Interceptor?,
        debugInterceptor: Interceptor?,
    ): I_2 {
        val builder = client.a()
        builder.a(authInterceptor)
        profilerInterceptor?.let { builder.a(it) }
        debugInterceptor?.let { builder.a(it) }
        return I_2(builder)
    }

    /**
     * The rooms client: a new client that sends the rooms token of [config] with each request.
     * [roomsDataSource] is part of the binding's graph, not needed to build the client.
     */
    @JvmStatic
    fun provideRoomsOkHttpClient(
        module: SharedModule,
        config: RoomsConfig,
        profilerInterceptor: Interceptor?,
        roomsDataSource: RoomsDataSource,
        debugInterceptor: Interceptor?,
    ): I_2 = roomsClient(config, profilerInterceptor, debugInterceptor)

    /** Checks that the rooms bindings have their manager functions; throws when there are none. */
    @JvmStatic
    fun requireRoomsManager(module: SharedModule, managerFunctions: ManagerFunctions?): ManagerFunctions =
        checkNotNull(managerFunctions) { "Cannot return null from a non-@Nullable @Provides method" }

    /** Checks that the badges bindings have their manager functions; throws when there are none. */
    @JvmStatic
    fun requireManagerFunctions(module: BadgesModule, managerFunctions: ManagerFunctions?): ManagerFunctions =
        checkNotNull(managerFunctions) { "Cannot return null from a non-@Nullable @Provides method" }

    /** The settings the sync repository keeps its state in: the app's shared preferences. */
    @JvmStatic
    fun provideStoredSettings(module: AppModule, preferences: SharedPreferencesManager): SharedPreferencesManager =
        preferences

    /** The rooms (classes) API of the rooms Retrofit. */
    @JvmStatic
    fun provideRetrofitService(module: AppModule, retrofit: Retrofit): ClassesApi =
        retrofit.create(ClassesApi::class.java)

    @JvmStatic
    fun provideApplication(module: ApplicationModule): Application = ContextUtils.getApplication(module.B)

    /**
     * Logs each call's method, URL, status and time under the tag "OkHttp", only when that tag is
     * loggable at DEBUG, so a default device log stays quiet.
     */
    @JvmStatic
    fun provideHttpLoggingInterceptor(module: SharedModule): Interceptor? = Interceptor { chain ->
        val request = chain.request()
        if (!Log.isLoggable(HTTP_LOG_TAG, Log.DEBUG)) {
            return@Interceptor chain.proceed(request)
        }
        val startNanos = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - startNanos) / 1_000_000
        Log.d(HTTP_LOG_TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        response
    }

    @JvmStatic
    fun provideGsonConverterFactory(module: SharedModule): GsonConverterFactory = GsonConverterFactory.create()

    /**
     * The rooms Retrofit: [apiUrl] (or the `bereaind.api.url` property) with its own client that
     * sends the rooms token.
     */
    @JvmStatic
    fun provideRetrofit(
        module: AppModule,
        apiUrl: String,
        converterFactory: GsonConverterFactory,
        config: RoomsConfig,
        profilerInterceptor: Interceptor?,
        debugInterceptor: Interceptor?,
    ): Retrofit {
        val builder = ServiceBuilder(14)
        builder.baseUrl(apiUrl)
        builder.addConverterFactory(converterFactory)
        builder.client(roomsClient(config, profilerInterceptor, debugInterceptor))
        return builder.build()
    }

    @JvmStatic
    fun provideApiBaseUrl(module: StorageModule): String = ServiceBuilder.resolveBaseUrl(API_BASE_URL)!!

    @JvmStatic
    fun provideArticlesUrl(module: StorageModule): String = ServiceBuilder.resolveBaseUrl(ARTICLES_URL)!!

    private const val HTTP_LOG_TAG = "OkHttp"

    /** A client whose requests carry the rooms token as a bearer token, when there is one. */
    private fun roomsClient(config: RoomsConfig, profilerInterceptor: Interceptor?, debugInterceptor: Interceptor?): I_2 {
        val builder = H_2()
        builder.a(Interceptor { chain ->
            val request = chain.request()
            if (config.token.isEmpty()) {
                chain.proceed(request)
            } else {
                chain.proceed(request.newBuilder().header("Authorization", "Bearer " + config.token).build())
            }
        })
        profilerInterceptor?.let { builder.a(it) }
        debugInterceptor?.let { builder.a(it) }
        return I_2(builder)
    }
}
