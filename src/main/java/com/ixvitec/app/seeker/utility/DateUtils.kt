package com.ixvitec.app.seeker.utility

import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

object DateUtils {
    fun Now(): OffsetDateTime = OffsetDateTime.now()

    /**
     * month runs 1–12. The offset is the device zone's at that date.
     */
    fun GetDate(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0): OffsetDateTime =
        LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toOffsetDateTime()

    /**
     * Time elapsed since start as "mm:ss", or "h:mm:ss" from one hour on.
     */
    fun GetDurationSinceString(start: Date): String {
        val seconds = (Date().time - start.time) / 1000
        return if (seconds >= 3600)
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}

/**
 * Epoch seconds.
 */
fun getTimestamp(date: Date): Long = date.time / 1000

/**
 * Epoch milliseconds.
 */
fun getTimestampPrecise(date: Date): Long = date.time

/**
 * The date in the device's locale, with the time unless dateOnly.
 */
fun getDateString(date: OffsetDateTime, dateOnly: Boolean): String =
    (if (dateOnly) DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    else DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)).format(date)
