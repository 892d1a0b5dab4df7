package com.ixvitec.app.seeker.model.extensions

import org.openapitools.client.model.Textblock

fun Textblock.storeText(text: String) {
    this.text = text
}

/**
 * Kept in attributes as "x;y".
 */
fun Textblock.storePosition(x: Float, y: Float) {
    attributes = "$x;$y"
}

/**
 * A new Textblock with the same fields, attached to the image.
 */
fun Textblock.storeImageId(imageID: Long): Textblock = Textblock()
    .userID(userID)
    .attachedType(attachedType)
    .attachedID(imageID)
    .attachedTime(attachedTime)
    .text(text)
    .attributes(attributes)
