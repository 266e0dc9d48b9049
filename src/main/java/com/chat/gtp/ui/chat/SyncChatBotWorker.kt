/*
 * Runs as a WorkManager coroutine worker that launches two sync use cases concurrently on the IO
 * dispatcher, waits for both, and then reports success. When WorkManager runs the work in the
 * foreground, it calls getForegroundInfo, which builds a low-priority ongoing notification on the
 * "CHAT_GTP_SYNC" channel.
 */
package com.chat.gtp.ui.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.chat.gtp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SyncChatBotWorker(val context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {

    val syncChatBotUseCase = SyncChatBotUseCase()
    val syncMultiChatBotUseCase = SyncMultiChatBotUseCase()

    /**
     * Both async jobs start before either is awaited, so the two syncs overlap. An exception
     * thrown by either use case is rethrown out of withContext, so Result.success() is reached
     * only after both finish normally.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            val syncChatBotJob = async {
                syncChatBotUseCase.invoke()
            }

            val syncMultiChatBotJob = async {
                syncMultiChatBotUseCase.invoke()
            }

            syncChatBotJob.await()
            syncMultiChatBotJob.await()
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val title = context.getString(R.string.sync_notification_channel_name)
        val description = context.getString(R.string.sync_notification_channel_description)
        val message = context.getString(R.string.msg_sync_process)

        // Masking the time with 0xfffffff keeps its low 28 bits, so the Int id is never negative
        // and changes from call to call.
        val id = (System.currentTimeMillis() and 0xfffffff).toInt()

        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on Android O and later. The builder below must use this same
            // "CHAT_GTP_SYNC" id, or the notification has no channel.
            val mChannel = NotificationChannel("CHAT_GTP_SYNC", title, NotificationManager.IMPORTANCE_LOW)
            mChannel.description = description
            manager.createNotificationChannel(mChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(context, "CHAT_GTP_SYNC")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

        val notification = notificationBuilder.build()
        // The data-sync foreground service type is passed only on Q and later. Older versions use
        // the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return ForegroundInfo(
                id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        }

        return ForegroundInfo(id, notification)
    }
}
