/*
 * Gives the ZXing capture screen the app's own layout and a cancel action that behaves like Back.
 */
package com.ixvitec.app.seeker.ui.common.barcodereader

import android.view.View
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ixvitec.app.seeker.R

class BarcodeCaptureActivity : CaptureActivity() {
    val cameraHolder by lazy { findViewById<DecoratedBarcodeView>(R.id.page_barcode_cameraholder) }

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.page_barcode)
        // The lazy lookup works here only because setContentView has just inflated the layout that
        // holds this view.
        return cameraHolder
    }

    fun clickCancel(view: View? = null) {
        this.onBackPressed()
    }
}
