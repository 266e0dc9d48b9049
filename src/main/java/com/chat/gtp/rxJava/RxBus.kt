/*
 * Process-wide bus: publish sends any object to current subscribers; listen filters events by
 * class.
 */
package com.chat.gtp.rxJava

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
