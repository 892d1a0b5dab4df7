package com.ixvitec.app.seeker

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.ui.features.landing.LandingPage
import com.ixvitec.app.seeker.ui.features.main.MainPage
import com.ixvitec.app.seeker.ui.features.menu.MenuPage
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.openapitools.client.ApiClient
import org.openapitools.client.Configuration
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData
import org.openapitools.client.model.RegistrationData
import org.openapitools.client.model.UserAccountType
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** One backend stand-in for the whole test run; the app reads its URL from `seeker.baseUrl`. */
const val PASSWORD = "Password1!"

/** The app's pool for background steps (Promise.kt), which each test waits for at its end. */
private val background = Class.forName("com.ixvitec.app.seeker.utility.PromiseKt").getDeclaredField("background")
    .apply { isAccessible = true }.get(null) as ThreadPoolExecutor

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

    /** Activities the test started, ended at its end as the system ends them. */
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * Ends each test with the work it started, so that none of it reaches the next test's setup: the
     * background steps finish with the app still up, the activities are destroyed (which stops their
     * timers), and what that starts finishes too.
     */
    @After fun finishWork() {
        waitForBackground()
        started.asReversed().filterNot { it.get().isDestroyed }.forEach { it.destroy() }
        waitForBackground()
    }

    private fun waitForBackground() =
        waitFor("the test's background work") { idle(); background.activeCount == 0 && shadowOf(Looper.getMainLooper()).isIdle }

    /** Starts an activity with [intent], to be ended with the test. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { started += it }.get()

    @Before fun resetSingletons() {
        Configuration.getDefaultApiClient().basePath = backend.baseUrl
        // Kotlin singletons outlive Robolectric's per-test application.
        ActiveUser.singleton.logOut(true)
    }

    /** Registers a new seeker account at the stand-in and returns its email. */
    fun newSeeker(): String {
        val email = "seeker${System.nanoTime()}@mail.example"
        AuthApi().register(APIKeys.HTTP_API_VERSION, RegistrationData().registrationCompleted(true)
            .loginUserdata(LoginData().email(email).password(PASSWORD).accountType(UserAccountType.SEEKER).deviceID("test")))
        return email
    }

    /** Starts the app with stored credentials, as after an earlier login: auto-login shows the main page. */
    fun startLoggedIn(email: String = newSeeker()): MainPage {
        UserData.singleton.storeCredentials(email, PASSWORD)
        startNav()
        waitFor("login") { ActiveUser.singleton.loggedIn }
        return waitForPage()
    }

    /** Starts the app without credentials and takes fast help from the landing page: an anonymous login. */
    fun startAnonymous(): MainPage {
        startNav()
        // Fast help names the account after the current second: one fast help a second.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000)
        waitForPage<LandingPage>().fastHelpButton.performClick()
        waitFor("login") { ActiveUser.singleton.loggedIn }
        return waitForPage()
    }

    /** Opens the side menu with the toolbar's menu button. */
    fun openMenu(): MenuPage {
        nav.toolbar.findViewById<View>(R.id.view_xootoolbar_button_left).performClick()
        idle()
        return nav.supportFragmentManager.fragments.filterIsInstance<MenuPage>().single()
    }

    /** Starts NavActivity and lets the splash end. */
    fun startNav(): NavActivity {
        controller = Robolectric.buildActivity(NavActivity::class.java).setup().also { started += it }
        idle(3000)
        return nav
    }

    /** Waits for the app to start [activity]; other starts (permission requests) are passed over. */
    fun nextStarted(activity: Class<*>): Intent {
        var started: Intent? = null
        waitFor("${activity.simpleName} started") {
            started = generateSequence { shadowOf(nav.application).nextStartedActivity }.firstOrNull { it.component?.className == activity.name }
            started != null
        }
        return started!!
    }

    /** Writes a blank PNG picture of the given size to this file. */
    fun File.writePicture(width: Int, height: Int) =
        apply { outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }

    /** Runs [block] with [interceptor] on the app's HTTP requests. */
    fun intercepting(interceptor: Interceptor, block: () -> Unit) {
        val api = Configuration.getDefaultApiClient()
        val field = ApiClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
        val plain = field.get(api) as OkHttpClient
        field.set(api, plain.newBuilder().addInterceptor(interceptor).build())
        try {
            block()
        } finally {
            field.set(api, plain)
        }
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

    /** The alert dialog shown last, while it is showing. */
    fun shownAlert(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    fun shownAlertText(): String? = shownAlert()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses a button of the shown alert (positive by default) and lets what follows run. */
    fun pressAlert(which: Int = DialogInterface.BUTTON_POSITIVE) {
        shownAlert()!!.getButton(which).performClick()
        idle()
    }

    inline fun <reified T : APage> waitForPage(): T {
        waitFor("page ${T::class.simpleName}, top is ${nav.topPage}") { nav.topPage is T }
        return nav.topPage as T
    }
}
