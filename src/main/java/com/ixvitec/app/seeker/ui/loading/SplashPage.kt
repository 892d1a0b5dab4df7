/*
 * Splash page that supplies its layout and the Lottie view, which the base class configures and
 * watches for completion.
 */
package com.ixvitec.app.seeker.ui.loading

import com.airbnb.lottie.LottieAnimationView
import com.ixvitec.app.seeker.R

class SplashPage : ALottiePage() {
    override fun getLottieAnimation(): LottieAnimationView = requireView().findViewById<LottieAnimationView>(R.id.page_splash_animation)
    override val layout: Int get() = R.layout.page_splash
}
