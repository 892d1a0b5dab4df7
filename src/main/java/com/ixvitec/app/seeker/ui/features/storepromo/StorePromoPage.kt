/*
 * Sends taps on a promo image and a visit button to one handler, which reads the active profile
 * from the shared database service. Anonymous users are offered sign-up in a choice alert, and
 * everyone else passes through a store splash before the store page is pushed.
 */
package com.ixvitec.app.seeker.ui.features.storepromo

import android.view.View
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.extensions.isAnonymous
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.features.landing.SignUpPage
import com.ixvitec.app.seeker.ui.features.store.StorePage
import com.ixvitec.app.seeker.ui.features.store.StoreSplashPage
import com.ixvitec.app.seeker.ui.navigation.APage

class StorePromoPage : APage() {

    val databaseService by lazy {
        DatabaseService.singleton
    }

    fun getImage(): XOOImageView = requireView().findViewById<XOOImageView>(R.id.page_storepromo_image_promo)

    fun getVisitButton(): XOOButton = requireView().findViewById<XOOButton>(R.id.page_storepromo_button_visit)

    /**
     * Listeners are set here because both getters use requireView, so the view must already exist.
     * Each later start just replaces the listeners.
     */
    override fun onStart() {
        super.onStart()
        getImage().setOnClickListener(::clickVisit)
        getVisitButton().setOnClickListener(::clickVisit)
    }

    private fun clickVisit(view: View? = null) {
        // A null profile or user makes the first check false, so those cases take the store path.
        when {
            // Anonymous users are asked to sign up before visiting the store
            databaseService.activeProfile?.user?.isAnonymous == true -> {
                // Declining passes true to showMain instead of false and pushes nothing.
                Alert.Choice(
                    message = getString(R.string.storepromo_prompt_loggedout),
                    positiveButtonText = getString(R.string.signup_button),
                    negativeButtonText = getString(R.string.later),
                    positiveCallback = {
                        nav.showMain(false)
                        nav.push(SignUpPage())
                    },
                    negativeCallback = {
                        nav.showMain(true)
                    }
                )
            }
            else -> {
                nav.showMain(false)
                // The store page is pushed only from the splash's completion block, not right
                // after this call.
                nav.showSplash(StoreSplashPage()) {
                    nav.push(StorePage(), false)
                }
            }
        }
    }

    override fun showsNavigationBar(): Boolean = false

    override val layout: Int get() = R.layout.page_storepromo
}
