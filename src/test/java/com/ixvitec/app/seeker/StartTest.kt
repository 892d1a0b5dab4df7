package com.ixvitec.app.seeker

import android.graphics.Bitmap
import com.ixvitec.app.seeker.ui.features.landing.LandingPage
import com.ixvitec.app.seeker.ui.extensions.drawToBitmap
import com.ixvitec.app.seeker.ui.loading.SplashPage
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The start: NavActivity under Robolectric (the host) with the backend stand-in on localhost.
 * The README's start command runs this class; it prints the page it reached and writes a PNG of
 * the window to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test fun splashThenLandingWithoutStoredCredentials() {
        controller = Robolectric.buildActivity(NavActivity::class.java).create()
        nav.supportFragmentManager.executePendingTransactions()
        assertTrue(nav.supportFragmentManager.fragments.single() is SplashPage)
        controller.start().postCreate(null).resume().visible()

        val landing = waitForPage<LandingPage>()
        assertTrue(nav.supportFragmentManager.fragments.none { it is SplashPage })

        println("Started: ${landing.javaClass.simpleName} is shown")
        val png = File("target/start.png")
        png.parentFile.mkdirs()
        png.outputStream().use { nav.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved to ${png.absolutePath}")
    }
}
