/*
 * Wraps RxJava schedulers in one object: computation and io pools, plus the Android main thread as
 * ui.
 */
package com.chat.gtp.rxJava

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Scheduler {
    fun computation(): io.reactivex.Scheduler = Schedulers.computation()
    fun io(): io.reactivex.Scheduler = Schedulers.io()
    fun ui(): io.reactivex.Scheduler = AndroidSchedulers.mainThread()
}
