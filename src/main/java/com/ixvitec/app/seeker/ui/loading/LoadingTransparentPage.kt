/*
 * Transparent loading page whose spinner is looked up by id in its layout and animated by the base
 * class while resumed.
 */
package com.ixvitec.app.seeker.ui.loading

import android.widget.ImageView
import com.ixvitec.app.seeker.R

class LoadingTransparentPage : ALoadingPage() {
    override fun getSpinner(): ImageView = requireView().findViewById<ImageView>(R.id.page_loadingtransparent_spinner)
    override val layout: Int get() = R.layout.page_loadingtransparent
}
