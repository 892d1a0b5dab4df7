package com.ixvitec.app.seeker

import android.os.Looper
import backend.BackendServer
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** One backend stand-in for the whole test run; the app reads its URL from `seeker.baseUrl`. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start().also { System.setProperty("seeker.baseUrl", it.baseUrl) }
    }
}

/** Runs the app under Robolectric against the backend stand-in, as its jobs start: from NavActivity. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val backend get() = TestBackend.server
    lateinit var controller: ActivityController<NavActivity>
    val nav: NavActivity get() = controller.get()

    @Before fun resetSingletons() {
        backend
        // Kotlin singletons outlive Robolectric's per-test application.
        ActiveUser.singleton.logOut(true)
    }

    /** Starts NavActivity and lets the splash end. */
    fun startNav(): NavActivity {
        controller = Robolectric.buildActivity(NavActivity::class.java).setup()
        idle(3000)
        return nav
    }

    /** Runs the main looper's queue and clock forward. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the UI thread until [condition] holds, while background work (HTTP) goes on. */
    fun waitFor(what: String = "condition", timeoutMillis: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            idle(50)
            Thread.sleep(20)
        }
    }

    inline fun <reified T : APage> waitForPage(): T {
        waitFor("page ${T::class.simpleName}, top is ${nav.topPage}") { nav.topPage is T }
        return nav.topPage as T
    }
}
