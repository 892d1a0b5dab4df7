/*
 * Checks which CodeType URLShortcuts.GetCode assigns to parsed links. Robolectric runs the test so
 * that android.net.Uri.parse works off a device.
 */
package com.ixvitec.app.seeker.model

import android.net.Uri
import com.ixvitec.app.seeker.model.URLShortcuts.CodeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class URLShortcutsTest {
    private fun code(url: String) = URLShortcuts.GetCode(Uri.parse(url))

    @Test fun firstMatchingTypeInDeclarationOrderWins() {
        assertEquals(CodeType.HelpDescription, code("https://go.company.example/seeker/help/42"))
        // "product" is declared before "ar", although "ar" is also in the text.
        assertEquals(CodeType.ProductInfo, code("https://go.company.example/seeker/ar/product"))
        // Token wins over ProductInfo for a path that holds both words.
        assertEquals(CodeType.Token, code("https://go.company.example/seeker/token/product"))
    }

    @Test fun unknownLinkIsInvalid() {
        // A link that contains none of the known path words maps to Invalid.
        assertEquals(CodeType.Invalid, code("https://go.company.example/seeker/other"))
    }
}
