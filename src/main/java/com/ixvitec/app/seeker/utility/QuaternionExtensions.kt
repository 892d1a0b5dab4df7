/*
 * Lets quaternions be composed with *, through Quaternion.multiply.
 */
package com.ixvitec.app.seeker.utility

import com.google.ar.sceneform.math.Quaternion

operator fun Quaternion.times(other: Quaternion): Quaternion = Quaternion.multiply(this, other)
