package com.ixvitec.app.seeker.model.extensions

import org.openapitools.client.model.SkillsType
import org.openapitools.client.model.UserViewModel

/**
 * "firstname surname", leaving out a missing part.
 */
val UserViewModel.displayName: String
    get() = listOfNotNull(firstname, surname).joinToString(" ")

val UserViewModel.languagesCodesString: String
    get() = languages.orEmpty().mapNotNull { it.code }.joinToString(", ")

fun UserViewModel.getNormalSkillsNamesString(): String =
    skills.orEmpty().filter { it.type != SkillsType.CERTIFICATE }.mapNotNull { it.name }.joinToString(", ")

fun UserViewModel.getCertificateSkillsString(): String =
    skills.orEmpty().filter { it.type == SkillsType.CERTIFICATE }.mapNotNull { it.name }.joinToString(", ")

/**
 * Fast-help accounts are registered without completing the registration.
 */
val UserViewModel.isAnonymous: Boolean
    get() = registrationCompleted != true
