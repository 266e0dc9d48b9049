/*
 * Contract for posting notifications: id-keyed ones pair with clearNotification, while info
 * notifications take no id.
 */
package com.chat.gtp.datasources

interface INotificationHandler {
    fun showNotification(notificationId: Int, title: String, message: String)

    fun showInfoNotification(title: String, message: String)

    fun clearNotification(notificationId: Int)
}
