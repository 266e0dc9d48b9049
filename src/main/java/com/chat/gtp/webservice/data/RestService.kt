/*
 * Builds, on first use, six Retrofit IService proxies. They share Gson conversion, an Rx call
 * adapter that maps errors through APIExceptionMapper, and 120-second timeouts, and they differ in
 * OkHttp client and base URL. Property initializers create one OkHttp builder per client, each
 * with its own auth interceptor; the init block then builds a client from each builder and wraps
 * it in Retrofit. The streaming clients also carry ChunksInterceptor, which publishes the body to
 * StreamResponse as it arrives. Callers reach the proxies through getInstance() and the i-prefixed
 * getters.
 */
package com.chat.gtp.webservice.data

import com.chat.gtp.Injection
import com.chat.gtp.webservice.APIExceptionMapper
import com.chat.gtp.webservice.GsonSerializeNullUtils
import com.chat.gtp.webservice.GsonUtils
import com.chat.gtp.webservice.IService
import com.chat.gtp.webservice.RxErrorHandlingCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RestService private constructor() {
    // BACKEND_URL_SETTING, when set, points every client (the ElevenLabs one too) at one server.
    private val URL = System.getProperty(BACKEND_URL_SETTING) ?: "https://ai.backend.example/"
    private val URL_VERSION = "api/v2/"
    /**
     * Every client except the ElevenLabs one uses this base URL.
     */
    private val BASE_URL = URL
    private val ELEVEN_LAB_URL = System.getProperty(BACKEND_URL_SETTING) ?: "https://elevenlabs.backend.example/"
    /**
     * Assigned in the init block; these vals have no initializer of their own.
     */
    private val service: IService
    private val serviceV3: IService
    private val serviceV3WithSerializedNull: IService
    private val serviceSteam: IService
    private val serviceSteamV2: IService
    private val elevenLabService: IService
    /**
     * Kotlin runs property initializers and init blocks in textual order, so these builders exist
     * before the init block below reads them. Moving the init block above them would leave them
     * null.
     */
    private var okHttpClient: Builder = getOkHttpClient()
    private var okHttpClientV3: Builder = getOkHttpClientV3()
    private var okHttpClientStream: Builder = getOkHttpClientStream()
    private var okHttpClientStreamV2: Builder = getOkHttpClientStreamV2()
    private var okHttpClientElevenLab: Builder = getOkHttpClientElevenLab()

    /**
     * Default client: logging first, then BasicAuthInterceptor, because application interceptors
     * run in the order they are added. Any exception during setup is rethrown unchecked, so
     * construction fails.
     */
    private fun getOkHttpClient(): Builder {
        try {
            val builder = OkHttpClient().newBuilder()
            builder.interceptors().addAll(interceptorList)
            builder.addInterceptor(BasicAuthInterceptor(Injection.provideAppSettingDataSource()))
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Same as the default client, but authenticated by BasicAuthV3Interceptor, which also shows
     * 401 messages as toasts.
     */
    private fun getOkHttpClientV3(): Builder {
        try {
            val builder = OkHttpClient().newBuilder()
            builder.interceptors().addAll(interceptorList)
            builder.addInterceptor(BasicAuthV3Interceptor(Injection.provideAppSettingDataSource()))
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Streaming client: BasicAuthInterceptorStream, as an application interceptor, adds the header
     * before the network interceptor ChunksInterceptor drains the body into StreamResponse. No
     * logging interceptor is added here.
     */
    private fun getOkHttpClientStream(): Builder {
        try {
            val builder = OkHttpClient().newBuilder()
            builder.addNetworkInterceptor(ChunksInterceptor())
            builder.addInterceptor(BasicAuthInterceptorStream(Injection.provideAppSettingDataSource()))
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Second streaming client; it differs from the first only in using BasicAuthInterceptor, which
     * sends the CryptoTokenHelper token for every user.
     */
    private fun getOkHttpClientStreamV2(): Builder {
        try {
            val builder = OkHttpClient().newBuilder()
            builder.addNetworkInterceptor(ChunksInterceptor())
            builder.addInterceptor(BasicAuthInterceptor(Injection.provideAppSettingDataSource()))
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Client for the ElevenLabs base URL, sending the root-api-key header through
     * ElevenLabAuthInterceptor.
     */
    private fun getOkHttpClientElevenLab(): Builder {
        try {
            val builder = OkHttpClient().newBuilder()
            builder.interceptors().addAll(interceptorList)
            builder.addInterceptor(ElevenLabAuthInterceptor(Injection.provideAppSettingDataSource()))
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Builds a fresh list on each read, so every client gets its own logging interceptor; at
     * Level.NONE it logs nothing.
     */
    private val interceptorList: ArrayList<Interceptor>
        private get() {
            val interceptors = ArrayList<Interceptor>()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            interceptors.add(logging)
            return interceptors
        }

    /**
     * Each getter goes through getInstance(), so it returns the singleton's proxy whichever
     * instance it is read on.
     */
    val iService: IService
        get() = Companion.getInstance().service

    val iServiceStream: IService
        get() = Companion.getInstance().serviceSteam

    val iServiceStreamV2: IService
        get() = Companion.getInstance().serviceSteamV2

    val iServiceV3: IService
        get() = Companion.getInstance().serviceV3

    val iServiceV3WithSerializedNull: IService
        get() = Companion.getInstance().serviceV3WithSerializedNull

    val iServiceElevenLab: IService
        get() = Companion.getInstance().elevenLabService

    companion object {
        /** The system property naming the base URL of the backend, e.g. "http://127.0.0.1:8080/". */
        const val BACKEND_URL_SETTING = "chat.backend.url"
        /**
         * Created on the first getInstance() call and reused after that.
         */
        private var instance: RestService? = null
        /**
         * Connect, read and write timeouts, in seconds, shared by all the clients.
         */
        private val CONNECTION_TIMEOUT_SEC = 120
        private val READ_TIMEOUT_SEC = 120
        private val WRITE_TIMEOUT_SEC = 120
        /**
         * A null instance triggers construction, and its init block builds every client at once.
         * If setup throws, the exception surfaces here and instance stays null, so the next call
         * tries again.
         */
        fun getInstance(): RestService {
            if (instance == null) {
                instance = RestService()
            }
            return instance as RestService
        }
    }

    init {
        // Each build() call creates a separate OkHttpClient from its builder.
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()
        val retrofitV3 = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClientV3.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()
        // Uses the same V3 builder as retrofitV3, so it gets its own client with identical auth;
        // only the Gson instance, from GsonSerializeNullUtils, differs.
        val retrofitV3WithSerializedNull = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClientV3.build())
            .addConverterFactory(GsonConverterFactory.create(GsonSerializeNullUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()
        val retrofitSteam = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClientStream.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()
        val retrofitSteamV2 = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClientStreamV2.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()

        // The only Retrofit built on ELEVEN_LAB_URL.
        val retrofitElevenLab = Retrofit.Builder()
            .baseUrl(ELEVEN_LAB_URL)
            .client(okHttpClientElevenLab.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()


        // create() returns a proxy implementing IService over each Retrofit. All six share the one
        // interface and differ only in client, base URL and Gson.
        service = retrofit.create(IService::class.java)
        serviceSteam = retrofitSteam.create(IService::class.java)
        serviceSteamV2 = retrofitSteamV2.create(IService::class.java)
        serviceV3 = retrofitV3.create(IService::class.java)
        serviceV3WithSerializedNull =
            retrofitV3WithSerializedNull.create(IService::class.java)
        elevenLabService = retrofitElevenLab.create(IService::class.java)
    }
}
