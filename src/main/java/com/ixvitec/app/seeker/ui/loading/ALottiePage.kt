package com.ixvitec.app.seeker.ui.loading

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.ixvitec.app.seeker.ui.navigation.AFragment

abstract class ALottiePage : AFragment() {

    var completionCallback: (() -> Unit)? = null

    abstract fun getLottieAnimation(): LottieAnimationView

    override fun commonInit() {
        super.commonInit()
        // Lottie resolves the animation's image assets from this assets folder.
        this.getLottieAnimation().imageAssetsFolder = "lottie_images"
    }

    override fun onStart() {
        super.onStart()
        // Only the end event is forwarded, so a cancelled animation never invokes
        // completionCallback. The listener of an earlier start is removed, so it is called once.
        this.getLottieAnimation().removeAllAnimatorListeners()
        this.getLottieAnimation().addAnimatorListener( object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) { }
            override fun onAnimationEnd(animation: Animator?) {
                this@ALottiePage.completionCallback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator?) { }
            override fun onAnimationRepeat(animation: Animator?) { }
        })
    }
}
