/*
 * Shows a popup with a QR code that encodes a share URL built from the active profile's user id.
 * When the page starts, the lazily built encoder turns that URL into a bitmap and places it in the
 * QR image view. The bitmap's size comes from that image view's layout width, so the encoder must
 * not be touched before the view exists. Encoding errors are logged and presented, and the image
 * stays empty.
 */
package com.ixvitec.app.seeker.ui.features.share

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidmads.library.qrgenearator.QRGEncoder

import com.google.zxing.WriterException
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.extensions.getLayoutWidth
import com.ixvitec.app.seeker.ui.popups.APopupPage

class SharePopupPage : APopupPage()
{
    // <editor-fold desc="MANAGERS & DATA">
    val databaseService: DatabaseService by lazy {
        DatabaseService.singleton
    }

    /**
     * Built once, on first access. It throws if there is no active profile, and it fixes the
     * bitmap size at that moment.
     */
    val qrgEncoder: QRGEncoder by lazy {
        // Create the shareable URL
        val url = APIKeys.URL_SHARE + databaseService.activeProfile!!.user.id;

        QRGEncoder(url, null, "TEXT_TYPE", size)
    }
    // </editor-fold>

    // <editor-fold desc="ABSTRACTS">

    override fun getBackground(): View =
        requireView().findViewById(R.id.popup_share_background)

    override fun getViewToSlideUp(): View =
        requireView().findViewById(R.id.popup_share_dialogcontainer)

    /**
     * The view is looked up again on each access, and requireView throws if the page has no view
     * yet.
     */
    val QRImage: ImageView
        get() = requireView().findViewById(R.id.popup_share_image_qr)

    // </editor-fold>

    // <editor-fold desc="OVERRIDES">

    override fun onStart() {
        super.onStart()

        // Bitmap
        var qrBitmap: Bitmap
        try {

            // This can throw WriterException, which is caught below.
            qrBitmap = qrgEncoder.encodeAsBitmap()

            QRImage.setImageBitmap(qrBitmap)
        }
        catch (e: WriterException) {
            e.createXOOError().logAndPresent()
        }
    }

    // </editor-fold>

    // <editor-fold desc="PREPARATION">
    override val layout: Int
        get() = R.layout.popup_share

    private val size: Int
        get() {
            // Layout width times App.DP. For example, a width of 120 with DP 2.0 gives 240, and
            // toInt truncates a fraction such as 240.75 to 240.
            val pixelSize = QRImage.getLayoutWidth().toFloat() * App.DP

            return pixelSize.toInt()
        }

    // </editor-fold>

}
