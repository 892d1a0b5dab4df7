/*
 * Starts with a splash animation and then the main page. It adds app-specific layers on top of the
 * base page stack: a side menu in its own container and two kinds of loading screens in the over
 * container. Splash and loading fragments are added directly through the FragmentManager, so they
 * stay outside the page stack. A one-shot broadcast receiver chooses the review or feedback page
 * when a session finishes.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.ui.features.feedback.FeedbackPage
import com.ixvitec.app.seeker.ui.features.landing.LandingPage
import com.ixvitec.app.seeker.ui.features.main.MainPage
import com.ixvitec.app.seeker.ui.features.menu.MenuPage
import com.ixvitec.app.seeker.ui.features.review.ReviewPage
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListSplashPage
import com.ixvitec.app.seeker.ui.loading.ALottiePage
import com.ixvitec.app.seeker.ui.loading.LoadingPage
import com.ixvitec.app.seeker.ui.loading.LoadingTransparentPage
import com.ixvitec.app.seeker.ui.loading.SplashPage

class NavActivity : AXOONavigatorActivity() {

    private var transparentLoadingPage: LoadingTransparentPage? = null

    private var fullScreenLoadingPage: LoadingPage? = null

    private var menuPage: MenuPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash sits in the over container; MainPage is shown only once the splash calls its
        // completion callback.
        showSplash(SplashPage()) {
            showMain()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is consumed once: a return from a result popup skips auto login a single time.
        if (comingBackFromResultPopup) {
            comingBackFromResultPopup = false
        } else {
            // On return we'll do auto login again
            if(topPage != null){
                ActiveUser.singleton.autoLogin(this@NavActivity)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While the menu is added it receives every touch exclusively, bypassing the base class
        // routing to the top page.
        if(menuPage != null && menuPage!!.isAdded) {
            return menuPage!!.onTouchEvent(event)
        }
        else {
            return super.onTouchEvent(event)
        }
    }

    fun showSplash(page: ALottiePage, completion: () -> Unit){
        // The callback is installed before the splash is added; when it fires, it removes the
        // splash and then runs completion.
        page.completionCallback = {
            val t = supportFragmentManager.beginTransaction()
            t.remove(page)
            t.commitAllowingStateLoss()
            completion()
        }
        val t = supportFragmentManager.beginTransaction()
        val view: ConstraintLayout = findViewById(R.id.nav_fragments_over)
        t.add(view.id, page)
        t.commitAllowingStateLoss()
    }

    fun showMain(
        animated: Boolean = false,
        reset: Boolean = false
    ) {
        // If MainPage is already on top and reset is false, its view is rebuilt in place;
        // otherwise show rebuilds the stack from a new MainPage's backPage chain.
        if (reset || topPage !is MainPage) show(MainPage(), animated)
        else refresh(topPage as MainPage)
    }

    fun showHelpersList() {
        showSplash(HelpersListSplashPage()) {
            push(HelpersListPage(), false)
        }
    }

    fun showMenu() {
        // Each call creates a new MenuPage and keeps only the latest reference for hideMenu and
        // touch routing.
        menuPage = MenuPage()
        val t = supportFragmentManager.beginTransaction()
        val view: ConstraintLayout = findViewById(R.id.nav_menu)
        t.add(view.id, menuPage!!)
        t.commitAllowingStateLoss()
    }

    fun hideMenu() {
        if (menuPage == null) return
        val t = supportFragmentManager.beginTransaction()
        t.remove(menuPage!!)
        t.commitAllowingStateLoss()
        menuPage = null
    }

    fun showLanding(animated: Boolean = false) {
        show(LandingPage(), animated)
    }

    fun showFullscreenLoading(){
        // While the field is set, further calls add nothing, so one full-screen loading page stays
        // until hideFullscreenLoading clears it.
        if(fullScreenLoadingPage != null) return
        fullScreenLoadingPage = LoadingPage()
        val t = supportFragmentManager.beginTransaction()
        val view: ConstraintLayout = findViewById(R.id.nav_fragments_over)
        t.add(view.id, fullScreenLoadingPage!!)
        t.commitAllowingStateLoss()
    }

    fun hideFullscreenLoading(){
        if(fullScreenLoadingPage == null) return
        val t = supportFragmentManager.beginTransaction()
        t.remove(fullScreenLoadingPage!!)
        t.commitAllowingStateLoss()
        fullScreenLoadingPage = null
    }

    fun showTransparentLoading(){
        // Same single-instance guard as the full-screen loading page, kept in its own field, so
        // both kinds can be shown at once.
        if(transparentLoadingPage != null) return
        transparentLoadingPage = LoadingTransparentPage()
        val t = supportFragmentManager.beginTransaction()
        val view: ConstraintLayout = findViewById(R.id.nav_fragments_over)
        t.add(view.id, transparentLoadingPage!!)
        t.commitAllowingStateLoss()
    }

    fun hideTransparentLoading(){
        if(transparentLoadingPage == null) return
        val t = supportFragmentManager.beginTransaction()
        t.remove(transparentLoadingPage!!)
        t.commitAllowingStateLoss()
        transparentLoadingPage = null
    }

    fun registerForFinishSession(){
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // With neither side disconnected this shows ReviewPage, otherwise FeedbackPage;
                // show clears the stack, so the chosen page's backPage chain becomes the whole
                // history.
                if (intent.action == "finish_session") {
                    if(!SessionActivity.WAS_HELPER_DISCONNECTED && !SessionActivity.WAS_SEEKER_DISCONNECTED)
                        show(ReviewPage(), false)
                    else show(FeedbackPage(), false)
                    // The receiver unregisters itself after the first finish_session broadcast, so
                    // each registration handles one session end.
                    unregisterReceiver(this)
                }
            }
        }, IntentFilter("finish_session"))
    }
}
