/*
 * A splash page that plays a Lottie animation; it hands ALottiePage its layout and the logo
 * animation view from that layout.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import com.airbnb.lottie.LottieAnimationView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.loading.ALottiePage

class HelpersListSplashPage : ALottiePage() {

    override fun getLottieAnimation() : LottieAnimationView { return requireView().findViewById(R.id.page_helperslistsplash_logo) }
    override val layout: Int get() = R.layout.page_helperslistsplash
}
