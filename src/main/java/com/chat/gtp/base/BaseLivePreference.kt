package com.chat.gtp.base

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * One preference as LiveData: it holds the stored value (or the default) and follows each change
 * of its key while it has active observers.
 */
class BaseLivePreference<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()
        value = read()
        disposable = updates.filter { it == key }.subscribe { postValue(read()) }
    }

    override fun onInactive() {
        super.onInactive()
        disposable?.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): T = (preferences.all[key] ?: defaultValue) as T
}
