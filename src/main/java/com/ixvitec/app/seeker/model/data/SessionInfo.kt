/*
 * Collects what a seeker enters for a help request and turns it into the SessionViewModel sent
 * when a session with a given helper starts.
 */
package com.ixvitec.app.seeker.model.data

import org.openapitools.client.model.HelpType
import org.openapitools.client.model.SessionType
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserProductModel
import org.openapitools.client.model.UserViewModel

class SessionInfo() {
    var userProduct: UserProductModel? = null // If searching for a product
    var sessionType: SessionType = SessionType.CAMERA
    var productDescription = ""
    var issueDescription = ""
    /**
     * Returns at most one word: the first non-empty space-separated token of productDescription,
     * or, failing that, of issueDescription. For example, "  red kettle" gives ["red"], and two
     * empty descriptions give an empty list.
     */
    fun getSearchQuery(): List<String> {
        val rv = mutableListOf<String>()
        if(productDescription.isNotEmpty()){
            productDescription.split(" ").forEach {
                if(it.isNotEmpty()) {
                    rv.add(it)
                    return rv
                }
            }
        }
        if(issueDescription.isNotEmpty()){
            issueDescription.split(" ").forEach {
                if(it.isNotEmpty()) {
                    rv.add(it)
                    return rv
                }
            }
        }
        return rv
    }
    /**
     * Seeker and helper are sent as bare id-only users. A chosen userProduct marks the request
     * USERPRODUCT and supplies sourceID; without one the request is SUPPORT and sourceID is null.
     */
    fun toSessionInfo(seekerId: Long, helperId: Long): SessionViewModel
    { return SessionViewModel()
        .seeker(UserViewModel().id(seekerId))
        .helper(UserViewModel().id(helperId))
        .sessionType(sessionType)
        .issueDescription(issueDescription)
        .productDescription(productDescription)
        .seekerDeviceID(UserData.deviceID)
        .helpType(if(userProduct !=null) HelpType.USERPRODUCT else HelpType.SUPPORT)
        .sourceID(userProduct?.id) }
}
