/*
 * Shows one snapshot slot: a background, an image and a spinner, where a click reports the slot's
 * index through a callback. The adapter gives the slot its index and callback via setup(index,
 * callback) and then binds a future with setupSnapshot. That method shows the spinner until the
 * future's handlers run and colours the background by selection state.
 */
package com.ixvitec.app.seeker.ui.features.store.productinput

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.AConstraintLayout
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.thenUI
import java.io.File
import java.util.concurrent.CompletableFuture

open class StoreProductInputSnapshotView : AConstraintLayout {
    val backgroundView by lazy { findViewById<View>(R.id.part_storeproductinput_snapshot_background) }
    val imageHolder by lazy { findViewById<ImageView>(R.id.part_storeproductinput_snapshot_image) }
    val spinner by lazy { findViewById<ImageView>(R.id.part_storeproductinput_snapshot_spinner) }

    /**
     * Stays -1 until setup(index, callback) runs, and clickSelectCallback stays null until then,
     * so earlier clicks do nothing.
     */
    var index = -1
    private var clickSelectCallback: ((index: Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context:Context, attrs: AttributeSet): super(context, attrs)

    override fun getLayout(): Int {
        return R.layout.part_storeproductinput_snapshot
    }

    /**
     * Sends clicks anywhere on this view to clickSelect.
     */
    override fun setup() {
        super.setup()
        setOnClickListener(this::clickSelect)
    }

    fun setup(index:Int, selectCallback: (Int) -> Unit) {
        this.index = index
        this.clickSelectCallback = selectCallback
    }

    fun setupSnapshot(snapshot:CompletableFuture<Pair<Bitmap, File>>, selected:Boolean) {
        // Clearing first stops a reused slot from showing the previous bitmap while the new future
        // is still pending.
        imageHolder.setImageDrawable(null)
        spinner.changeVisibility(true)
        snapshot.thenUI {
            imageHolder.setImageBitmap(it.first) }.always { spinner.changeVisibility(false) }
        this.changeSelected(selected)
    }

    /**
     * Green marks the selected slot and black marks the others.
     */
    fun changeSelected(selected: Boolean) {
        backgroundView.background = context.resources.getDrawable(
                if (selected) R.drawable.shape_rectangle_round_green else R.drawable.shape_rectangle_round_black,
                context.theme)
    }

    private fun clickSelect(v: View? = null) {
        this.clickSelectCallback?.invoke(this.index)
    }
}
