/*
 * Checks how SessionInfo.getSearchQuery picks its single search word from the product and issue
 * descriptions.
 */
package com.ixvitec.app.seeker.model

import com.ixvitec.app.seeker.model.data.SessionInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionInfoTest {
    private fun query(product: String, issue: String) =
        SessionInfo().apply { productDescription = product; issueDescription = issue }.getSearchQuery()

    @Test fun firstWordOfProductElseOfIssue() {
        // Leading spaces are skipped, so "  lamp broken" gives lamp. An empty product falls back
        // to the issue's first word, and two blank descriptions give an empty list.
        assertEquals(listOf("lamp"), query("  lamp broken", "flickers"))
        assertEquals(listOf("flickers"), query("", " flickers often"))
        assertEquals(emptyList<String>(), query(" ", ""))
    }
}
