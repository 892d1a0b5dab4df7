/*
 * Shows the feedback page after a session, without a navigation bar, and sends the user on
 * according to a yes or no answer. On resume it reads disconnect flags kept on SessionActivity,
 * clears the one it handles and shows a matching alert. A no answer returns to the main screen and
 * pushes a retry helper list seeded with the last session's helper id. A yes answer shows the
 * store promo page.
 */
package com.ixvitec.app.seeker.ui.features.feedback

import android.view.View
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListRetryPage
import com.ixvitec.app.seeker.ui.features.storepromo.StorePromoPage
import com.ixvitec.app.seeker.ui.navigation.APage

class FeedbackPage : APage()
{
    val databaseService: DatabaseService by lazy { DatabaseService.singleton }

    override fun showsNavigationBar(): Boolean = false

    override val layout: Int = R.layout.page_feedback

    /**
     * Looked up from the view on every access, so these work only while the page has a view.
     */
    val noButton: XOOButton
        get() = requireView().findViewById(R.id.page_feedback_button_no)

    val yesButton: XOOButton
        get() = requireView().findViewById(R.id.page_feedback_button_yes)

    /////////////////
    // Activity LifeCycle
    /////////////////

    override fun onStart()
    {
        super.onStart()

        this.noButton.setOnClickListener(::clickNo)
        this.yesButton.setOnClickListener(::clickYes)
    }

    override fun onResume()
    {
        super.onResume()

        // Each flag is cleared before its alert so the alert shows once. If both are set, only the
        // helper alert appears now, and the seeker flag stays set for a later resume.
        if (SessionActivity.WAS_HELPER_DISCONNECTED)
        {
            SessionActivity.WAS_HELPER_DISCONNECTED = false

            Alert.Basic(
                message = resources.getString(R.string.session_helperdisconnect)
            )
        }
        else if (SessionActivity.WAS_SEEKER_DISCONNECTED)
        {
            SessionActivity.WAS_SEEKER_DISCONNECTED = false

            Alert.Basic(
                message = resources.getString(R.string.session_seekerdisconnect)
            )
        }
    }

    /////////////////
    // Actions
    /////////////////

    private fun clickNo(view: View? = null)
    {

        this.nav.showMain(false)

        val helpersListRetryPage = HelpersListRetryPage()
        // Throws if sessionInfo, its helper or the helper's id is null.
        helpersListRetryPage.lastHelperId = SessionActivity.sessionInfo!!.helper!!.id!!

        this.nav.push(
            helpersListRetryPage,
            true
        )
    }

    private fun clickYes(view: View? = null)
    {
        this.nav.show(StorePromoPage(), true)
    }
}
