package com.lorrelix.ime.lang

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lorrelix.softkeyboard.iraq.R

/** The progress notification of a dictionary download; progress -1 marks a failure. */
class DownloadNotify(private val id: Int, private val title: String) {
    private var manager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null

    fun getMaxProgress(): Int = 100

    fun show(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW))
        }
        builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.icon_48)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.online_dict_downloading))
            .setOnlyAlertOnce(true)
            .setProgress(getMaxProgress(), 0, false)
        manager = nm
        nm.notify(id, builder!!.build())
    }

    fun setProgress(progress: Int) {
        val b = builder ?: return
        if (progress < 0) {
            b.setProgress(0, 0, false).setContentText(null)
        } else {
            b.setProgress(getMaxProgress(), progress, false)
        }
        manager?.notify(id, b.build())
    }

    fun dismiss() {
        manager?.cancel(id)
    }

    companion object {
        private const val CHANNEL = "dict_download"
    }
}
