/*
 * Feeds store products into a recycler list. reload keeps only OWNER entries or only WISHLIST
 * entries, depending on currentInventory. It then sorts them by manufacturer name and hands the
 * result to the base adapter as items. Until stopLoadAnimation runs, every row is set up as a
 * loading placeholder, and loadAnimation fills items with three fake products to show them. Row
 * selection goes to selectCallback through the base adapter, while help and delete taps are wired
 * in each cell. The expected order is loadAnimation, then stopLoadAnimation, then reload.
 */
package com.ixvitec.app.seeker.ui.features.store

import android.app.Activity
import android.view.ViewGroup

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.common.recycler.adapters.AItemsRecyclerViewAdapter

import org.openapitools.client.model.ProductListType
import org.openapitools.client.model.UserProductModel

class StoreAdapter(
    activity: Activity,
    val selectCallback: (UserProductModel) -> Unit,
    val getHelpCallback: (UserProductModel) -> Unit,
    val deleteCallback: (UserProductModel) -> Unit
) : AItemsRecyclerViewAdapter<UserProductModel>(activity, { item, _ -> selectCallback(item) })
{

    // This is the full, unfiltered list, and changes to it appear only after reload.
    var products: MutableList<UserProductModel> = mutableListOf()

    // When true, OWNER products are shown, and when false, WISHLIST products are shown.
    var currentInventory: Boolean = true

    var isShowingLoading: Boolean = false
        private set

    // Nothing here resets it, so once it is set, loadAnimation does nothing.
    private var hasLoaded = false

    override fun getNoContentMessage(): String
        = activity.getString(R.string.store_noitems)

    override fun createCell(parent: ViewGroup, viewType: Int): ACell<UserProductModel> {
        return StoreCell.Create(activity, parent)
    }

    override fun setup(row: Int, item: UserProductModel, holder: ACell<UserProductModel>) {

        // Before loading ends, the base setup is skipped and the row only gets the loading look.
        if (hasLoaded) {

            super.setup(row, item, holder)

            (holder as StoreCell).setup(0, row, item, getHelpCallback, deleteCallback)
        }
        else {
            (holder as StoreCell).setupLoading()
        }
    }

    override fun reload() {

        // Update filtered items
        val filteredProducts: MutableList<UserProductModel> = mutableListOf()
        for (p in products) {

            // Keep only the products of the list being shown (current or wishlist)
            if (currentInventory) {
                // A product whose listType is neither OWNER nor WISHLIST never appears in either
                // view.
                if (p.listType == ProductListType.OWNER) {
                    filteredProducts.add(p)
                }
            }
            else {
                if (p.listType == ProductListType.WISHLIST) {
                    filteredProducts.add(p)
                }
            }
        }

        // Null manufacturers sort first, and the comparison is case-sensitive. For example, [null,
        // "Apple", "Samsung", "apple"] keeps that order, and the stable sort leaves ties in filter
        // order.
        val listSorted: List<UserProductModel> = filteredProducts.sortedWith { a, b ->

            if (a?.manufacturerName == null && b?.manufacturerName == null) 0
            else if (a == null || a.manufacturerName == null) -1
            else if (b == null || b.manufacturerName == null) 1
            else a.manufacturerName!!.compareTo(b.manufacturerName!!)
        }

        items = listSorted.toMutableList()

        super.reload()
    }

    // <editor-fold desc="LOADING ANIMATION">

    fun loadAnimation() {

        if (hasLoaded) return

        isShowingLoading = true

        // Set items to fake items
        items = mutableListOf(
            StoreCell.CreateFakeItem(),
            StoreCell.CreateFakeItem(),
            StoreCell.CreateFakeItem()
        )
    }

    // This does not replace the fake items, so a reload with real products must follow.
    fun stopLoadAnimation() {

        isShowingLoading = false

        hasLoaded = true
    }

    // </editor-fold>
}
