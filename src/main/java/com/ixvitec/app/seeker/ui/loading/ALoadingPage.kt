package com.ixvitec.app.seeker.ui.loading

import android.graphics.drawable.Animatable
import android.widget.ImageView
import com.ixvitec.app.seeker.ui.navigation.AFragment

abstract class ALoadingPage : AFragment() {

    abstract fun getSpinner(): ImageView

    /**
     * The spinner's drawable must implement Animatable or the cast throws. It animates from
     * onResume until onPause.
     */
    override fun onResume() {
        super.onResume()
        (getSpinner().drawable as Animatable).start()
    }

    override fun onPause() {
        super.onPause()
        (getSpinner().drawable as Animatable).stop()
    }
}
