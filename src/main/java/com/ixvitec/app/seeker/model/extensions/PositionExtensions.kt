package com.ixvitec.app.seeker.model.extensions

import android.graphics.PointF
import android.view.View
import org.openapitools.client.model.SessionPosition

/**
 * View pixels to fractions (0..1) of the view's size.
 */
fun PointF.toScalePosition(view: View): PointF = PointF(x / view.width, y / view.height)

/**
 * Fractions of the view's size to view pixels.
 */
fun PointF.toFramePosition(view: View): PointF = PointF(x * view.width, y * view.height)

fun PointF.toSessionPosition(): SessionPosition = SessionPosition().x(x.toDouble()).y(y.toDouble())

fun SessionPosition.toPointF(): PointF = PointF(x.toFloat(), y.toFloat())
