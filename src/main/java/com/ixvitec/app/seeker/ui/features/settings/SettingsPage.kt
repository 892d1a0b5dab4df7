/*
 * Settings screen that supplies its layout, its recycler view and a SettingsAdapter, and turns
 * (section, row) taps into actions. A tap in section 0 opens the store listing, section 1 shows a
 * web page over the current page, and section 2 either asks to send a password reset or logs the
 * user out. Network calls run inside promise, and their results come back through thenUI, catchUI
 * or always. activeUser and userData resolve their singletons lazily the first time they are used.
 */
package com.ixvitec.app.seeker.ui.features.settings

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.WebPage
import com.ixvitec.app.seeker.ui.common.recycler.ARecyclerViewPage
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.AuthApi

class SettingsPage : ARecyclerViewPage() {
    override val layout: Int get() = R.layout.page_settings

    override val recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.page_settings_recyclerview)

    /**
     * The callbacks receive the adapter's section and row indices, so onCellClicked depends on the
     * item order set in SettingsAdapter.reload.
     */
    override fun createAdapter() = SettingsAdapter(
        nav,
        this::onCellClicked,
        this::onToggle,
        this::getToggle,
    )

    private fun onCellClicked(section: Int, row: Int) {
        // Section 0 holds only the rate entry, so the row is not checked here.
        if (section == 0) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(APIKeys.URL_STORE)
            // setPackage limits resolution of the ACTION_VIEW intent to that one package instead
            // of letting any app that handles the URL open it.
            intent.setPackage("com.android.vending")
            startActivity(intent)
            return
        }
        if (section == 1) {
            val page = WebPage()
            // Rows follow the adapter's section 1 order: 0 is terms, 1 is policy, 2 is legal.
            when (row) {
                0 -> {
                    page.url = APIKeys.URL_TERMS
                }
                1 -> {
                    page.url = APIKeys.URL_POLICY
                }
                2 -> {
                    page.url = APIKeys.URL_LEGAL
                }
            }
            nav.showOver(page)
            return
        }
        if (section == 2) {
            if (row == 0) {
                // The request starts only after the user confirms and the wait alert reports it is
                // shown, so the alert exists before either the success or the error path dismisses
                // it.
                Alert.Choice(message = getString(R.string.settings_changepassword_prompt), positiveCallback = {
                    Alert.Wait(message = getString(R.string.settings_changepassword_sending), onShown = { alert ->
                        promise<Unit> {
                            // The reset is requested for the username stored in the current user's
                            // credentials.
                            AuthApi().sendPasswordReset(APIKeys.HTTP_API_VERSION, userData.credentials!!.username, null)
                        }.thenUI {
                            alert.dismiss()
                            Alert.Basic(message = getString(R.string.settings_changepassword_sent))
                        }.catchUI { error ->
                            alert.dismiss()
                            error.createXOOError().logAndPresent()
                        }
                    })
                })
                return
            }
            // Any other row in section 2 is treated as logout, which is row 1 in the adapter.
            proceedLogout()
        }
    }

    private fun proceedLogout() {
        // The local logout drops the token the server logout sends, so it and the navigation wait
        // for the request and run whatever its outcome; its errors go to catchXOOError.
        promise<Unit> {
            AuthApi().logout(APIKeys.HTTP_API_VERSION, null)
        }.catchXOOError().always {
            activeUser.logOut(true)
            nav.showMain(true, true)
        }
    }

    private fun onToggle(section: Int, row: Int, isToggled: Boolean) {

    }

    private fun getToggle(section: Int, row: Int): Boolean {
        return false
    }

    /**
     * Being lazy, the singleton is read on first access rather than when the page is constructed.
     */
    val activeUser: ActiveUser by lazy {
        ActiveUser.singleton
    }
    val userData: UserData by lazy {
        UserData.singleton
    }
}
