package com.chat.gtp.base

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Wraps one SharedPreferences so every preference it hands out shares a single change stream, with
 * keys delivered as names.
 */
class BaseLiveSharedPreferences(val preferences: SharedPreferences) {

    //region Publisher - Relay events to the listeners.
    private val publisher = PublishSubject.create<String>()          // For subscriptions on a SharedPreferences listener:
    /**
     * Kept as a field because SharedPreferences holds its change listeners only weakly. An inline
     * lambda could be garbage-collected and stop delivering changes.
     */
    private val listener =                                          // * Create a Listener on SharedPreferences
        SharedPreferences.OnSharedPreferenceChangeListener { _, p ->    // On each SharedPreferences event:
            p?.let(publisher::onNext)                               // * Relay the event to the listeners.
        }                                                           // Have the observables register/deregister the listener:
    private val updates = publisher                                 // This last override allows to:
        .doOnSubscribe {                                            // * Register the listener when an observer subscribes.
            // Runs for every new subscriber, so the same listener instance is registered again
            // each time rather than a new one.
            preferences.registerOnSharedPreferenceChangeListener(listener)
        }
        .doOnDispose {                                              // * Unregister that listener when the last subscription closes.
            if (!publisher.hasObservers())
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    //endregion

    //region Factory functions - That create the BaseLivePreferences.
    fun getString(key: String, defaultValue: String?): BaseLivePreference<String?> =
        BaseLivePreference(updates, preferences, key, defaultValue)

    /**
     * All typed factories pass the same updates stream, so one listener serves every preference
     * built from this instance.
     */
    fun getInt(key: String, defaultValue: Int): BaseLivePreference<Int> =
        BaseLivePreference(updates, preferences, key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): BaseLivePreference<Boolean> =
        BaseLivePreference(updates, preferences, key, defaultValue)

    fun getFloat(key: String, defaultValue: Float): BaseLivePreference<Float> =
        BaseLivePreference(updates, preferences, key, defaultValue)

    fun getLong(key: String, defaultValue: Long): BaseLivePreference<Long> =
        BaseLivePreference(updates, preferences, key, defaultValue)

    fun getStringSet(key: String, defaultValue: Set<String>): BaseLivePreference<Set<String>> =
        BaseLivePreference(updates, preferences, key, defaultValue)
    //endregion
}
