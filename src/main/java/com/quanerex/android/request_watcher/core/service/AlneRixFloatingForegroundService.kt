/*
 * Runs as a foreground service that keeps the floating request widget on screen and tears it down
 * on request. Each start command shows the widget once, then starts the foreground notification,
 * then checks for the stop action. While alive, the service also subscribes to an event topic, and
 * an event whose status is false stops it. Stopping always goes through cancel, which the widget
 * also calls from its close button, because the service is passed to it as the Cancellable.
 */
package com.quanerex.android.request_watcher.core.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import callback.Cancellable
import com.quanerex.android.request_watcher.core.R
import com.quanerex.android.request_watcher.core.presentation.view.widget.AlneRixFloatingWidgetView
import app.events4.EventDispatcher
import app.events4.EventSubscriber

/**
 * Foreground service for displaying the Request Watcher floating widget.
 * - Manages foreground notification, widget visibility, and event subscriptions.
 * - Handles service actions and cleanup on destroy.
 */
internal class AlneRixFloatingForegroundService : LifecycleService(), Cancellable, EventSubscriber {

    private var notification: Notification? = null
    private val notificationId: Int = 123
    private val floatingWidget = AlneRixFloatingWidgetView()
    private var notificationManager: NotificationManager? = null

    /**
     * Cancels and hides the widget, stops the foreground service and self.
     */
    override fun cancel() {
        // Hide runs first so the overlay window and request binding are released before the
        // service leaves the foreground.
        floatingWidget.hide()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        stopSelf()
    }

    private fun handleIntent(intent: Intent?) {
        if (intent?.action == ACTION_STOP) {
            cancel()
        }
    }

    /**
     * Starts the foreground notification to keep the service alive.
     */
    private fun startForegroundNotification() {
        val notificationTitle = application.getString(R.string.request_watcher_core_title)
        val builder = NotificationCompat.Builder(this, SERVICE_CHANNEL_ID)
            .setContentTitle(notificationTitle)
            .setContentText(notificationTitle)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setWhen(0)
            .setOngoing(false)

        // Notification channels exist only from API 26, so the channel is created and set on the
        // builder only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            }
            notificationManager?.also {
                it.createNotificationChannelGroup(
                    NotificationChannelGroup(
                        CHATS_GROUP_ID,
                        CHATS_GROUP_NAME
                    )
                )
            }
            // Minimum importance and secret lock screen visibility keep the notification quiet and
            // hidden on the lock screen.
            val channel = NotificationChannel(
                SERVICE_CHANNEL_ID,
                SERVICE_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN
            )
            channel.enableLights(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

            notificationManager?.createNotificationChannel(channel)
            builder.setChannelId(SERVICE_CHANNEL_ID)
        }
        val builtNotification = builder.build()
        notification = builtNotification
        startForeground(notificationId, builtNotification)
    }

    /**
     * Shows the floating widget if not already attached.
     */
    private fun showWidget() {
        // The attached check makes repeated start commands no-ops, so the widget is not inflated
        // twice and the foreground notification starts once per show.
        floatingWidget.takeIf { !it.isAttached }?.apply {
            show(this@AlneRixFloatingForegroundService, this@AlneRixFloatingForegroundService, this@AlneRixFloatingForegroundService.application)
            startForegroundNotification()
        }
    }

    override fun onCreate() {
        super.onCreate()
        EventDispatcher.subscribe(EVENT_TOPIC, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.unsubscribe(EVENT_TOPIC, this)
        // Hide is also reached through cancel. It removes the view only while the view is still
        // attached to a window.
        floatingWidget.hide()
    }

    /**
     * Handles events from the EventDispatcher.
     * Stops the service if the event indicates it should be stopped.
     */
    override fun onEvent(arg: Bundle) {
        // Only an explicit false status cancels. A bundle without the key, or with true, is
        // ignored.
        if (arg.containsKey(KEY_STATUS) && arg.getBoolean(KEY_STATUS).not()) {
            cancel()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The widget is shown before the intent is checked, so a stop intent sent to a fresh
        // service first shows the widget and starts the foreground notification, then cancels.
        showWidget()
        handleIntent(intent)
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which handleIntent tolerates.
        return START_STICKY
    }

    companion object {
        private const val ACTION_STOP = "com.quanerex.android.developer_mode.alnerix.service.action.STOP"
        private const val EVENT_TOPIC = "request_watcher"
        private const val KEY_STATUS = "status"
        private const val SERVICE_CHANNEL_ID = "service_channel"
        private const val SERVICE_CHANNEL_NAME = "Service Notifications"
        private const val CHATS_GROUP_ID = "chats_group"
        private const val CHATS_GROUP_NAME = "Chats"
    }
}
