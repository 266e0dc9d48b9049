/*
 * Wraps every adapter that Retrofit's RxJava 2 factory makes, so any error the returned Single,
 * Observable, Flowable, Maybe or Completable emits is replaced by what the mapper turns it into;
 * other return types pass through unchanged.
 */
package com.chat.gtp.webservice

import com.chat.gtp.base.IAPIExceptionMapper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava 2 call adapters whose errors are first turned into the app's AppException by the mapper.
 */
class RxErrorHandlingCallAdapterFactory private constructor(private val mapper: IAPIExceptionMapper) :
    CallAdapter.Factory() {

    /**
     * Builds the adapters that get wrapped; create() gives the variant that runs the call
     * synchronously on subscription.
     */
    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null when the RxJava 2 factory cannot adapt the return type, which lets Retrofit ask the
        // next factory.
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(wrapped)
    }

    private inner class RxCallAdapterWrapper(private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {
        /**
         * Keeps the wrapped adapter's body type, so the converter still parses the same type.
         */
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any = when (val adapted = wrapped.adapt(call)) {
            is Single<*> -> adapted.onErrorResumeNext { Single.error(map(it)) }
            is Observable<*> -> adapted.onErrorResumeNext { e: Throwable -> Observable.error(map(e)) }
            is Flowable<*> -> adapted.onErrorResumeNext { e: Throwable -> Flowable.error(map(e)) }
            is Maybe<*> -> adapted.onErrorResumeNext { e: Throwable -> Maybe.error(map(e)) }
            is Completable -> adapted.onErrorResumeNext { Completable.error(map(it)) }
            else -> adapted
        }

        /**
         * A non-2xx response arrives as HttpException and a network failure as IOException;
         * everything else goes to decodeUnexpectedException.
         */
        private fun map(throwable: Throwable): Throwable = when (throwable) {
            is HttpException -> mapper.decodeHttpException(throwable)
            is IOException -> mapper.decodeIOException(throwable)
            else -> mapper.decodeUnexpectedException(throwable)
        }
    }

    companion object {
        fun create(mapper: IAPIExceptionMapper): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory(mapper)
    }
}
