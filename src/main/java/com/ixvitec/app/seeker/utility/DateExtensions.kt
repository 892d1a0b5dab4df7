package com.ixvitec.app.seeker.utility

import java.util.Date

/** Whole seconds from [other] to this date, e.g. exp.secondsFrom(iat) is a token's lifetime. */
fun Date.secondsFrom(other: Date): Int = ((time - other.time) / 1000).toInt()
