/*
 * Posts notifications through NotificationService and inspects them through Robolectric shadows.
 * The tests check the channel, the text and the activity a tap starts, including its extras, when
 * several notifications are pending under different ids. They also check that a scheduled
 * notification becomes an elapsed-realtime alarm that posts the notification only once the clock
 * reaches it. The channel id is cleared before each test because it is cached across tests.
 */
package com.ixvitec.app.seeker.logic

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.SystemClock
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

class NotificationServiceTest : AppTest() {
    private val channel = "IxvitecAndroidFCMDefaultChannel"
    /**
     * Reads the manager through nav, so startNav must have run before this is used.
     */
    private val manager get() = nav.getSystemService(NotificationManager::class.java)

    // The channel id is cached for the process, which outlives each test's Application.
    @Before fun freshChannel() { NotificationService.NOTIFICATION_CHANNEL_ID = null }

    @Test fun shownNotificationOnAppChannelOpensNavWithExtras() {
        startNav()
        // The arguments are title, text, the type, userId and object extras, and notification id
        // 3.
        NotificationService.singleton.showNotification(nav, "Missed call", "Maria called you", "call", "7", "{\"id\":1}", 3)

        val notification = shadowOf(manager).getNotification(3)
        assertEquals(channel, notification.channelId)
        assertNotNull(manager.getNotificationChannel(channel))
        assertEquals("Maria called you", notification.extras.getString(Notification.EXTRA_TEXT))

        // Others shown or scheduled under other ids leave each tap with its own extras.
        NotificationService.singleton.showNotification(nav, "Chat", "Tom wrote", "chat", "555", null, 4)
        NotificationService.singleton.scheduleNotification(nav, "Reminder", "Rate your session", "report", "9", null, 60, 5)
        val tap = tap(3)
        assertEquals(NavActivity::class.java.name, tap.component!!.className)
        assertEquals(true, tap.extras!!.getBoolean("showNotification"))
        assertEquals(listOf("call", "7", "{\"id\":1}"), listOf("type", "userId", "object").map { tap.getStringExtra(it) })
        // Tapping id 4 after id 3 shows that each notification's pending intent keeps its own type
        // and userId.
        assertEquals(listOf("chat", "555"), tap(4).let { listOf(it.getStringExtra("type"), it.getStringExtra("userId")) })
    }

    /**
     * Fires the notification's content intent and takes the activity start it recorded.
     * nextStartedActivity consumes that start, so each tap returns its own intent.
     */
    private fun tap(id: Int): Intent {
        shadowOf(manager).getNotification(id).contentIntent.send()
        return shadowOf(nav.application).nextStartedActivity
    }

    @Test fun scheduledNotificationIsPostedWhenTheAlarmFires() {
        startNav()
        // With auto-schedule on, Robolectric fires alarms when idling moves the clock past their
        // trigger time.
        ShadowAlarmManager.setAutoSchedule(true)
        NotificationService.singleton.scheduleNotification(nav, "Reminder", "Rate your session", null, null, null, 60, 5)

        val alarm = shadowOf(nav.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        // The delay argument 60 becomes 60_000 ms after the current elapsed realtime, so the delay
        // is given in seconds.
        assertEquals(SystemClock.elapsedRealtime() + 60_000, alarm.triggerAtMs)
        // At 59 s the alarm has not fired, and one more second reaches the 60 s trigger.
        idle(59_000)
        assertNull(shadowOf(manager).getNotification(5))
        idle(1_000)
        val notification = shadowOf(manager).getNotification(5)
        assertEquals("Reminder", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(channel, notification.channelId)
    }
}
