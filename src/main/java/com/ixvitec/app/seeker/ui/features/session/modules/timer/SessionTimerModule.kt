package com.ixvitec.app.seeker.ui.features.session.modules.timer

import android.widget.TextView

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.utility.DateUtils

import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SessionTimerModule(val timeLabel: TextView) {
    private var startTime: Date? = null
    private var timer: Timer? = null

    fun setup() {
        // A timer from an earlier setup is cancelled, so only one ticks.
        stop()
        startTime = Date()
        timer = Timer()

        // Refreshes the elapsed time label once per second on the UI thread
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // When App.nav is null, that tick is dropped and the label keeps its last value
                // until the next second.
                App.nav?.runOnUiThread { update() }
            }
        }, 0, 1000L)
    }

    fun stop() {
        timer?.cancel()
    }

    private fun update() {
        // startTime is assigned in setup before the timer is scheduled, so it is always set when a
        // tick lands here.
        timeLabel.text = DateUtils.GetDurationSinceString(startTime!!)
    }
}
