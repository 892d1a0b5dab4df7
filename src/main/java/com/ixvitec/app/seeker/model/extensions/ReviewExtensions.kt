package com.ixvitec.app.seeker.model.extensions

import org.openapitools.client.model.Review

fun Review.isReceived(userId: Long): Boolean = revieweeID == userId

fun Review.isGiven(userId: Long): Boolean = reviewerID == userId

fun List<Review>.getReceived(userId: Long): List<Review> = filter { it.isReceived(userId) }
