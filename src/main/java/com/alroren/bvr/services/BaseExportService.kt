/*
 * Provides the shared service shell for export jobs, routing each incoming intent by its action. A
 * start action builds an ongoing notification with an indeterminate progress bar, creates its
 * channel on Android O and later, moves the service to the foreground and then hands the intent to
 * the subclass's startExport. A stop action leaves the foreground, calls stopExport and marks the
 * service idle. Bound clients reach the running instance through LocalBinder and set callback to
 * receive events. The companion flags are process-wide; isExportAudio is read when the
 * notification is built, before startExport runs.
 */
package com.alroren.bvr.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.alroren.camera.videorecorder.bvr.R
import java.util.concurrent.atomic.AtomicBoolean
import app.export.ExportError

abstract class BaseExportService : Service() {

    companion object {
        const val EXPORT_START_ACTION = "com.action.ExportVideo"
        const val EXPORT_STOP_ACTION = "com.action.StopExportVideo"
        const val EXPORT_EXECUTE_ACTION = "com.action.ExportVideo.execute"

        /** True while no export runs. */
        @JvmField
        internal val isIdle = AtomicBoolean(true)
        /**
         * Picks between the audio and general notification texts; its value at the moment a start
         * intent is handled decides the text.
         */
        internal var isExportAudio = AtomicBoolean(false)
    }

    /**
     * Receives any number of progress updates, then one final report whose result defaults to
     * null.
     */
    interface ExportCallback {
        fun onProgress(progress: Int)
        fun onFinished(success: Boolean, cancelled: Boolean, result: ExportError? = null)
    }

    private val notificationId = 20485
    private val notificationChannelId = "ExportServiceClz"

    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Set by a bound client through LocalBinder; while null, every event sent through the safe
     * calls is dropped.
     */
    var callback: ExportCallback? = null

    /**
     * Each bind gets a new LocalBinder, but every one of them exposes this same service instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    /**
     * Passing true also removes the export notification, so it does not outlive the service.
     */
    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    protected abstract fun startExport(intent: Intent)

    protected abstract fun stopExport()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.also {
            when (it.action) {
                EXPORT_EXECUTE_ACTION -> {}

                EXPORT_START_ACTION -> {
                    // Channels exist only from Android O, so older versions use the builder
                    // without a channel id.
                    val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationCompat.Builder(applicationContext, notificationChannelId)
                    } else {
                        NotificationCompat.Builder(applicationContext)
                    }
                    val description = if (isExportAudio.get()) {
                        getString(R.string.dont_close_app_export_audio)
                    } else {
                        getString(R.string.dont_close_app)
                    }
                    builder.apply {
                        setSmallIcon(R.mipmap.ic_launcher)
                        setContentText(description)
                        // A max of 100 with indeterminate set to true shows an animated bar with
                        // no fixed position.
                        setProgress(100, 0, true)
                        setOngoing(true)
                        setWhen(System.currentTimeMillis())
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // On Android S and later, this shows the notification at once instead
                            // of letting the system delay it.
                            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setChannelId(notificationChannelId)
                        }

                    }
                    // The service only goes to the foreground when the channel could be created
                    val channelReady = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val channel = NotificationChannel(
                                notificationChannelId,
                                notificationChannelId, NotificationManager.IMPORTANCE_LOW
                            )
                            notificationManager.createNotificationChannel(channel)
                        }
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (channelReady) {
                        startForeground(notificationId, builder.build())
                    }
                    // The export starts even when the channel failed, in which case the service
                    // never entered the foreground.
                    startExport(it)
                }

                EXPORT_STOP_ACTION -> {
                    // Leaves the foreground and removes the notification before the subclass
                    // cancels its task.
                    stopForeground(true)
                    stopExport()
                    // A cancelled task never reaches onFinished, so the stop frees the next export.
                    isIdle.set(true)
                }

                else -> {}
            }
        }

        // After the system kills the process, the service is not restarted and no intent is
        // redelivered.
        return START_NOT_STICKY
    }




    /**
     * Lets same-process clients reach the service instance directly, for example to set callback.
     */
    inner class LocalBinder : Binder() {
        val service: BaseExportService get() = this@BaseExportService
    }

}
