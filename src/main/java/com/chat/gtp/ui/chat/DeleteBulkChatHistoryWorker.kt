/*
 * Deletes a batch of chat messages in the background, taking their ids as strings from the input
 * key "data". doWork turns each id into a Long, looks the message up through ChatRepository, drops
 * ids with no stored message, and hands the remaining entities to DeleteBulkChatHistoryCase. That
 * case runs on the IO dispatcher, and success is reported only after it finishes.
 * getForegroundInfo supplies the low-priority ongoing notification on channel "CHAT_GTP_SYNC" that
 * WorkManager shows when the work runs in the foreground.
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
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.chat.gtp.R
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DeleteBulkChatHistoryWorker(val context: Context, params: WorkerParameters) :
    CoroutineWorker(
        context,
        params
    ) {

    override suspend fun doWork(): Result {
        // A missing key gives null, which becomes an empty list, so the delete case still runs but
        // gets no messages.
        val array = inputData.getStringArray("data")
        val list = getSelectedMessagesList(array?.toList())
        val dbChc = DeleteBulkChatHistoryCase(list)
        withContext(Dispatchers.IO) {
            // Awaiting inside withContext suspends doWork until the deletion ends, so
            // Result.success() is never returned while it is still running.
            async { dbChc() }.await()
        }
        return Result.success()
    }

    private fun getSelectedMessagesList(arrayList: List<String>?): ArrayList<ChatMessageEntity> {
        val selectedMessagesList = arrayListOf<ChatMessageEntity>()
        if (arrayList != null) {
            for (it in arrayList) {
                // toLong throws NumberFormatException for any id that is not numeric. These
                // lookups run before the switch to Dispatchers.IO.
                val messageEntity = ChatRepository.getMessageEntity(it.toLong())
                if (messageEntity != null)
                    selectedMessagesList.add(messageEntity)
            }
        }
        return selectedMessagesList
    }


    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = context.getString(R.string.sync_notification_channel_name)
        val description = context.getString(R.string.sync_notification_channel_description)
        val message = context.getString(R.string.msg_sync_process)
        // Time-based id, masked to 28 bits so it fits in an Int
        val notificationId: Int = (System.currentTimeMillis() and 0xfffffff).toInt()
        // Notification channels exist only from API 26. Creating the same id again updates its
        // name and description instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel("CHAT_GTP_SYNC", channel, importance)
            notificationChannel.description = description
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat.Builder(context, "CHAT_GTP_SYNC")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .build()
        // From API 29 the foreground service type is declared as data sync. Older versions take no
        // type argument.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                notificationId,
                notification
            )
        }
    }
}
