/*
 * Store splash page that inflates page_storesplash and gives the base Lottie page the logo
 * animation view found in it.
 */
package com.ixvitec.app.seeker.ui.features.store

import com.airbnb.lottie.LottieAnimationView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.loading.ALottiePage

class StoreSplashPage : ALottiePage()
{
    override fun getLottieAnimation(): LottieAnimationView
        = requireView().findViewById(R.id.page_storesplash_logo)

    override val layout: Int
        get() = R.layout.page_storesplash
}
