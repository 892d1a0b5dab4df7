/*
 * Plain loading page that supplies nothing beyond its layout resource.
 */
package com.ixvitec.app.seeker.ui.loading

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.navigation.AFragment

class LoadingPage : AFragment() {
    override val layout: Int get() = R.layout.page_loading
}
