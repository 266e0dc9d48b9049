package com.chat.gtp.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Helper {
    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /** The server's UTC time stamp ("2024-05-01T10:00:00.000Z") as a Date; now when it can't be read. */
    fun serverDateToLocalDate(serverDate: String?): Date {
        val format = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(serverDate ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }
}
