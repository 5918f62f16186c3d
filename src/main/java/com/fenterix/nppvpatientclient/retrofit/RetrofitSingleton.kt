package com.fenterix.nppvpatientclient.retrofit

import android.content.Context
import androidx.core.content.ContextCompat
import com.fenterix.nppvpatientclient.util.Shp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Shp store that the request interceptor reads for auth headers. Callers obtain it
 * through getInstance.
 */
class RetrofitSingleton private constructor(val context: Context) {

    private val shp: Shp = Shp.getInstance(context)

    companion object {
        // Set on the first getInstance call. Later calls return this instance even if they pass a
        // different Context.
        private var INSTANCE: RetrofitSingleton? = null

        fun getInstance(context: Context): RetrofitSingleton {
            return INSTANCE ?: synchronized(this) {
                val instance = RetrofitSingleton(context)
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * baseUrl defaults to the production host, or to the host that the setting nppv.api.host (a
     * system property) names, e.g. the stand-in backend on this machine. Endpoint paths in Api are absolute, so only the
     * scheme, host and port of this value take effect.
     */
    fun api(baseUrl: String = System.getProperty("nppv.api.host", "https://nppv.vendor.example/")): Api {

        // This lazy value is local to this call, so each api() call builds a new OkHttpClient and
        // Retrofit.
        val retrofit by lazy {
            Retrofit.Builder()
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor { chain ->
                            val requestBuilder = chain.request().newBuilder().addHeader("token", shp.token ?: "")
                            // Read on every request rather than once, so a change to
                            // perspectiveUserId applies to the next call with no rebuild. A null
                            // or empty value sends no header.
                            val perspectiveUserId = shp.perspectiveUserId
                            if (!perspectiveUserId.isNullOrEmpty()) {
                                requestBuilder.addHeader(
                                    "X-Perspective-Id",
                                    perspectiveUserId
                                )
                            }
                            // The headers are added to a copy of the original request, which is
                            // what gets sent on.
                            chain.proceed(requestBuilder.build())
                        }
                        .build()
                )
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // On the main thread, as Retrofit does on Android by itself (not where it can't tell it runs on Android).
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
        }
        // Returns a proxy that turns each Api method into a request on the client above.
        return retrofit.create(Api::class.java)
    }
}
