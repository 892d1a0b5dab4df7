/*
 * Backs a recycler list of helper accounts. It shows three placeholder cells until loading is
 * marked done, and after that only the helpers whose type matches normalHelpers. Callers bracket
 * the fetch with loadAnimation and stopLoadAnimation, then assign helpers and call reload to apply
 * the filter.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.app.Activity
import android.view.ViewGroup

import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.common.recycler.adapters.AItemsRecyclerViewAdapter

import org.openapitools.client.model.UserAccountType
import org.openapitools.client.model.UserViewModel

class HelpersAdapter(activity: Activity, clickCallback: (UserViewModel, Int) -> Unit) : AItemsRecyclerViewAdapter<UserViewModel>(activity, clickCallback) {


    /**
     * Once set to true by stopLoadAnimation, it is never reset, so the placeholders cannot return.
     */
    private var hasLoaded = false
    var isShowingLoading = false
        private set
    var helpers: MutableList<UserViewModel> = ArrayList()
    /**
     * When true, HELPER accounts are kept; when false, ADMIN accounts are kept. Every other type
     * is dropped in both cases.
     */
    var normalHelpers = true


    override fun createCell(parent: ViewGroup, viewType: Int) : ACell<UserViewModel> {
        return HelperCell.Create( activity, parent )
    }

    override fun setup(row: Int, item: UserViewModel, holder: ACell<UserViewModel>) {
        // Until loading ends, every row is drawn as a loading placeholder, whatever its item.
        if (!hasLoaded) {
            val helperCell = holder as HelperCell
            helperCell.setupLoading()
        } else {
            super.setup( row, item, holder )
        }
    }

    override fun reload() {
        val filteredResult = helpers.filter {
            if (normalHelpers) {
                it.type == UserAccountType.HELPER
            } else {
                it.type == UserAccountType.ADMIN
            }
        }

        // For example, helpers holding two HELPER accounts and one ADMIN account gives two items
        // when normalHelpers is true and one item otherwise.
        items = filteredResult.toMutableList()

        super.reload()
    }


    fun loadAnimation() {
        if ( hasLoaded ) { return }
        isShowingLoading = true

        // Three fake items give the placeholder cells rows to fill, and helpers is left untouched.
        items = mutableListOf(
            HelperCell.CreateFakeItem(),
            HelperCell.CreateFakeItem(),
            HelperCell.CreateFakeItem()
        )
    }

    fun stopLoadAnimation() {
        isShowingLoading = false
        hasLoaded = true
    }
}
