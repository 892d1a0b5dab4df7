package com.ixvitec.app.seeker.ui.common

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.extensions.getStatusBarHeight
import com.ixvitec.app.seeker.ui.navigation.AFragment

/**
 * Shows `url` over the pages (nav.showOver); the close control removes it again.
 */
class WebPage : AFragment() {
    var url: String? = null

    override val layout: Int
        get() = R.layout.page_web

    private val webView: WebView get() = requireView().findViewById(R.id.page_web_webview)
    private val closeButton: View get() = requireView().findViewById(R.id.page_web_button_close)

    override fun commonInit() {
        super.commonInit()

        // The status bar is drawn over the content, so the page starts below it.
        requireView().setPadding(0, nav.getStatusBarHeight(), 0, 0)
        closeButton.setOnClickListener { nav.hideOver(this) }

        // Links open inside this page, not in a browser.
        webView.webViewClient = WebViewClient()
        url?.let { webView.loadUrl(it) }
    }
}
