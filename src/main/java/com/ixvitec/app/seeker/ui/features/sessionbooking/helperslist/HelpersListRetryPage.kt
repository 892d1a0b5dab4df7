/*
 * A helpers list page that leaves out the helper tried last and offers a cancel button that opens
 * the store promo page. The caller must set lastHelperId before users arrive for the exclusion to
 * apply.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.view.View

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.features.storepromo.StorePromoPage

import org.openapitools.client.model.UserViewModel

class HelpersListRetryPage : HelpersListPage() {

    val cancelButton : XOOButton get() = requireView().findViewById(R.id.page_helperslistretry_button)


    /**
     * With the default of 0, only a user whose id is 0 would be dropped.
     */
    var lastHelperId : Long = 0


    override fun onStart() {
        super.onStart()
        cancelButton.setOnClickListener { clickCancel() }
    }


    override fun refreshUsers(users: List<UserViewModel>?) {
        if (users != null) {
            for ( index in users.indices ) {
                val helperId = users[index].id
                // Only the first matching user is removed, and the removal is done on a copy, so
                // the caller's list stays unchanged.
                if ( helperId != null && helperId == lastHelperId ) {
                    val updatedList = users.toMutableList()
                    updatedList.removeAt(index)

                    super.refreshUsers(updatedList)
                    return
                }
            }
        }

        super.refreshUsers(users)
    }


    @Suppress("UNUSED_PARAMETER")
    private fun clickCancel(view: View? = null) {
        nav.show(StorePromoPage(), true)
    }


    override val layout: Int get() = R.layout.page_helperslistretry
}
