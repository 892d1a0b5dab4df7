/*
 * Scanner screen that installs the page_qr layout and gives its DecoratedBarcodeView to the
 * library's CaptureActivity; the cancel handler acts like Back.
 */
package com.ixvitec.app.seeker.ui.common.qrreader

import android.view.View
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ixvitec.app.seeker.R

class QRCaptureActivity : CaptureActivity()
{
    //<editor-fold desc = "LOAD">
    val cameraHolder : DecoratedBarcodeView by lazy {
        findViewById<DecoratedBarcodeView>(R.id.page_qr_cameraholder)
    }
    override fun initializeContent(): DecoratedBarcodeView {
        // The content view is set first, so the lazy cameraHolder lookup finds the view when it is
        // read.
        setContentView(R.layout.page_qr)
        return cameraHolder
    }
    //</editor-fold>


    //<editor-fold desc = "CLICK HANDLERS">
    fun clickCancel(view: View? = null) {
        onBackPressed()
    }
    //</editor-fold>
}
