package com.ixvitec.app.seeker.model.extensions

import org.openapitools.client.model.SessionType
import org.openapitools.client.model.SessionViewModel

fun SessionViewModel.isScreenShare(): Boolean = sessionType == SessionType.SCREENSHARE

fun SessionViewModel.isAR(): Boolean = sessionType == SessionType.AR
