/*
 * Stand-in for the two members of the khronos date library that the app uses (no registry here
 * serves it): a Duration of one Calendar field, and Date + Duration.
 */
package khronos

import java.util.Calendar
import java.util.Date

/** An amount of one `java.util.Calendar` field, e.g. `Duration(Calendar.SECOND, 3600)`. */
class Duration(val unit: Int, val value: Int)

/** The date moved by the duration; this date is left as it is. */
operator fun Date.plus(duration: Duration): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(duration.unit, duration.value)
    return calendar.time
}
