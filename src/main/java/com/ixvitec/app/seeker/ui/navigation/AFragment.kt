/*
 * Base fragment that inflates the subclass's layout and, once the host activity exists, runs a
 * screen-size hook. commonInit, called from onActivityCreated, runs handleSmallScreen when the
 * screen is not tall, handleTallScreen when it is tall but not very tall, and neither when it is
 * very tall. Both hooks are empty unless overridden.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.ui.extensions.isScreenTall
import com.ixvitec.app.seeker.ui.extensions.isScreenVeryTall

abstract class AFragment : Fragment() {
    @get:LayoutRes
    abstract val layout: Int

    /**
     * Cast on first read and cached; it throws if the host activity is null or is not a
     * NavActivity.
     */
    val nav: NavActivity by lazy { initializeNav() }

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(layout, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        commonInit()
    }

    /**
     * The base result only reports whether the view exists, so overrides can call super to see if
     * updating is possible.
     */
    open fun refreshUI(): Boolean = view != null

    protected open fun commonInit() {
        if (!nav.isScreenTall()) {
            handleSmallScreen()
        } else if (!nav.isScreenVeryTall()) {
            handleTallScreen()
        }
    }

    protected open fun handleSmallScreen() {

    }

    protected open fun handleTallScreen() {

    }

    protected open fun initializeNav(): NavActivity =
        activity as NavActivity

    protected fun clearFocus() {
        activity?.clearFocus()
    }
}
