/*
 * Row view for one store product. It binds the manufacturer and product names into labels and
 * wires the help and delete buttons to callbacks that receive the bound item. Each view is looked
 * up once per cell, on first use. loadingViews lists the views the base cell uses for its loading
 * look. Create inflates a row without attaching it, and CreateFakeItem supplies the placeholder
 * model the adapter shows while loading.
 */
package com.ixvitec.app.seeker.ui.features.store

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.recycler.ACell

import org.openapitools.client.model.UserProductModel

class StoreCell(activity: Activity, itemView: View) : ACell<UserProductModel>(activity, itemView)
{
    val manufacturerLabel: TextView by lazy {
        itemView.findViewById(R.id.cell_store_label_manufacturer)
    }
    val productLabel: TextView by lazy {
        itemView.findViewById(R.id.cell_store_label_product)
    }
    val icon: ImageView by lazy {
        itemView.findViewById(R.id.cell_store_image_icon)
    }
    val getHelpButton: XOOButton by lazy {
        itemView.findViewById(R.id.cell_store_button_gethelp)
    }
    val deleteButton: ImageView by lazy {
        itemView.findViewById(R.id.cell_store_button_delete)
    }

    fun setup(section: Int,
              row: Int,
              item: UserProductModel,
              getHelpCallback: (UserProductModel) -> Unit,
              deleteCallback: (UserProductModel) -> Unit) {

        // Listeners are replaced on each bind, so a recycled cell reports its current item rather
        // than an earlier one.
        getHelpButton.setOnClickListener({
            getHelpCallback.invoke(item)
        })

        deleteButton.setOnClickListener({
            deleteCallback.invoke(item)
        })

        manufacturerLabel.text = item.manufacturerName
        productLabel.text = item.productName
    }

    /**
     * The icon is included here even though setup never changes it.
     */
    override val loadingViews: Array<View>
        get() = arrayOf(
            manufacturerLabel,
            productLabel,
            icon
        )

    companion object {

        fun Create(activity: Activity, parent: ViewGroup): StoreCell {

            // Create a new view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_store, parent, false)

            return StoreCell(activity, view)
        }

        fun CreateFakeItem(): UserProductModel {

            // The setters return the model, so the calls chain into one placeholder.
            return UserProductModel().productName("S20").manufacturerName("Samsung")
        }
    }
}
