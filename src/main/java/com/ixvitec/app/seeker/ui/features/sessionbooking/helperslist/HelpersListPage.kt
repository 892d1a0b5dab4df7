package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.recycler.ARecyclerViewPage
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.changeVisibilityGone
import com.ixvitec.app.seeker.ui.features.session.OutgoingCallActivity
import com.ixvitec.app.seeker.ui.popups.APopupPage
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.utility.thenUI

import java.util.Timer
import java.util.TimerTask

import org.openapitools.client.api.SessionApi
import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.Language
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserAccountType
import org.openapitools.client.model.UserViewModel

open class HelpersListPage : ARecyclerViewPage() {

    // Dependencies:
    val databaseService: DatabaseService by lazy { DatabaseService.singleton }
    val devicePermissionService: DevicePermissionService by lazy { DevicePermissionService.singleton }
    val callService: CallService by lazy { CallService.singleton }

    // Variables:
    private var isActive: Boolean = false
    private var updateTimer: Timer? = null
    private var isUpdating: Boolean = false

    // Views:
    val normalHelpersButton: XOOButton
        get() = requireView().findViewById(R.id.page_helperslist_button_helpersnormal)
    val premiumHelpersButton: XOOButton
        get() = requireView().findViewById(R.id.page_helperslist_button_helperspremium)
    val premiumHelpersLabel: TextView
        get() = requireView().findViewById(R.id.page_helperslist_recyclerview_label_premiumhelpers)
    val pullToRefresh: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.page_helperslist_pulltorefresh)
    override val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.page_helperslist_recyclerview)
    override val noContentView: View
        get() = requireView().findViewById(R.id.page_helperslist_recyclerview_view_nocontent)

    // Initialization:
    override fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder> {
        return HelpersAdapter(
            nav,
            ::onHelperClicked,
        ) as ARecyclerViewAdapter<RecyclerView.ViewHolder>
    }

    override fun commonInit() {
        super.commonInit()

        // Setup event listeners.
        normalHelpersButton.setOnClickListener { clickNormalHelpers(it) }
        premiumHelpersButton.setOnClickListener { clickPremiumHelpers(it) }
        pullToRefresh.setOnRefreshListener { pullToRefresh() }

        // Setup timer for updating helpers list (every 5 seconds).
        updateTimer = Timer()
        // The first run happens immediately (delay 0) and then every 5000 ms on the timer's own
        // background thread, for as long as the timer lives, including while the page is paused;
        // updateHelpers filters out inactive ticks.
        updateTimer!!.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    updateHelpers()
                }
            },
            0, 5000
        )

        // Initialize UI by showing normal helpers.
        normalHelpersButton.performClick()
    }

    // Cleanup:
    override fun onDestroy() {
        super.onDestroy()

        // Cleanup helpers update timer.
        updateTimer?.cancel()
        // After cancel no further runs start; a run already executing may still finish. purge
        // drops the cancelled task from the queue.
        updateTimer?.purge()
        updateTimer = null
    }

    // State Management:
    override fun onStart() {
        super.onStart()

        // Request permissions.
        devicePermissionService.requestPermissions(nav) { }
    }

    override fun onResume() {
        super.onResume()

        // Allow for helpers list auto-updates.
        isActive = true

        // If user got rejected from other session show given alert.
        if (OutgoingCallActivity.SESSION_WAS_REJECTED) {
            Alert.Basic(message = getString(R.string.sessionbooking_helperslist_unavailable))
            // The flag is reset after reading so the alert appears once per rejection, not on
            // every resume.
            OutgoingCallActivity.SESSION_WAS_REJECTED = false
        }
    }

    override fun onPause() {
        super.onPause()

        // Disable helpers list auto-updates if on background.
        isActive = false
    }

    // Data Management:
    override fun reloadData() {
        // Check if profile is set-up and can be used, ie. has session info created.
        if (isUpdating) return
        // Returns without loading when no profile or session info exists. isUpdating is not set on
        // this path, so the next tick tries again.
        val profile = databaseService.activeProfile ?: return
        val sessionInfo = profile.sessionInfo ?: return

        // Prepare UI.
        (itemsAdapter as HelpersAdapter).loadAnimation()
        super.reloadData()

        // Reload data from backend (async).
        isUpdating = true
        // The query is read on the UI thread before the request starts. A later change to the
        // profile does not affect a request already in flight.
        val searchQuery = sessionInfo.getSearchQuery()
        promise {
            // Only the search query is passed to the helpers search.
            UsersApi().userSearchHelpers(
                APIKeys.HTTP_API_VERSION,
                null,
                null,
                searchQuery,
                null,
            )
        }.then(::refreshUsers).catchUI {
            // Runs before the always block, while the loading placeholder still shows, so the
            // refresh there displays what this leaves.
            // 1a. If loading users from backend fails, display debug helpers.
            refreshUsers(null)

            // 1b. Report the error to the user.
            it.createXOOError().logAndPresent()
        }.always {
            // This is cleared in the always block so a failed request does not leave
            // isUpdating stuck at true, which would block every later reload from the
            // timer and pull-to-refresh.
            isUpdating = false
            (itemsAdapter as HelpersAdapter).stopLoadAnimation()
            // refreshUI also ends the pull-to-refresh spinner, so a pull that was skipped
            // because a request was already running still stops its spinner when that
            // request completes.
            refreshUI()
        }
    }

    override fun refreshUI(): Boolean {
        // The spinner is left running when the base refresh reports it did nothing.
        if (!super.refreshUI()) return false

        // Stop refresh animation if it's running.
        pullToRefresh.isRefreshing = false

        return true
    }

    // UI Management:
    override val layout: Int
        get() = R.layout.page_helperslist

    override val recyclerViewSectionButtons: List<XOOButton> get() {
        // The order here defines the section indices used by getRecyclerViewSectionSelected and
        // the button texts.
        return listOf(
            normalHelpersButton,
            premiumHelpersButton,
        )
    }

    override val recyclerViewSectionSelected: Int get() {
        // Index 1 is premium and 0 is normal. This must match the order of the section buttons and
        // texts below.
        return if (!(itemsAdapter as HelpersAdapter).normalHelpers) 1 else 0
    }

    override val recyclerViewSectionButtonTexts: List<String> get() {
        return listOf(
            this.resources.getString(R.string.sessionbooking_helperslist_helpersnormal),
            this.resources.getString(R.string.sessionbooking_helperslist_helperspremium),
        )
    }

    fun clickNormalHelpers(view: View? = null) {
        (itemsAdapter as HelpersAdapter).normalHelpers = true

        // Hide view.
        premiumHelpersLabel.changeVisibilityGone()

        // Re-renders so the adapter shows the section selected by normalHelpers.
        refreshUI()
    }

    fun clickPremiumHelpers(view: View? = null) {
        (itemsAdapter as HelpersAdapter).normalHelpers = false

        // Show view.
        premiumHelpersLabel.changeVisibility(true)

        refreshUI()
    }

    // UI: Display
    protected open fun refreshUsers(users: List<UserViewModel>? = null) {
        // If param is set, assume user list is obtained from backend.
        if (users != null) {
            (itemsAdapter as HelpersAdapter).helpers = users.toMutableList()
        } else {
            // If param was not set, the list is only cleared while the loading placeholder is shown;
            // otherwise the list already built (dummy data included) is kept as it is.
            if (!(itemsAdapter as HelpersAdapter).isShowingLoading) return
            (itemsAdapter as HelpersAdapter).helpers = mutableListOf()
        }
        // The list is always extended with dummy data.
        (itemsAdapter as HelpersAdapter).helpers.add(
            UserViewModel()
                .type(UserAccountType.ADMIN)
                .id(0)
                .firstname("Anna")
                .surname("Example")
                .location("Wrocław, Poland")
                .rating(5.0)
                .languages(
                    mutableListOf(
                        Language().code("EN"),
                        Language().code("PL"),
                        Language().code("ES"),
                    )
                )
        )
        (itemsAdapter as HelpersAdapter).helpers.add(
            UserViewModel()
                .type(UserAccountType.ADMIN)
                .id(1)
                .firstname("Ben")
                .surname("Example")
                .location("Vienna, Austria")
                .rating(5.0)
                .languages(
                    mutableListOf(
                        Language().code("DE"),
                        Language().code("AT"),
                    )
                )
        )
        (itemsAdapter as HelpersAdapter).helpers.add(
            UserViewModel()
                .type(UserAccountType.ADMIN)
                .id(2)
                .firstname("Cleo")
                .surname("Example")
                .location("Church, Ixvitec")
                .rating(5.0)
                .languages(
                    mutableListOf(
                        Language().code("CHESS"),
                    )
                )
        )
    }

    // Events:
    private fun updateHelpers() {
        // isActive is true only between onResume and onPause. Ticks outside that window are
        // dropped rather than queued.
        if (!isActive) return
        if (nav.isInBackground) return
        // reloadData touches views and the adapter, so the work is posted to the UI thread instead
        // of running on the timer thread.
        nav.runOnUiThread {
            reloadData()
        }
    }

    private fun onHelperClicked(helper: UserViewModel, index: Int) {
        val helperDetailsPage = HelperDetailsPopupPage()
        helperDetailsPage.helper = helper
        // The popup calls back with the chosen helper and itself so requestHelp can close it.
        helperDetailsPage.connectCallback = ::requestHelp
        nav.showOver(helperDetailsPage)
    }

    /**
     * The spinner is set before updateHelpers. If the page is inactive or in the background, no
     * reload happens.
     */
    private fun pullToRefresh() {
        // Start animation.
        pullToRefresh.isRefreshing = true

        // Reload users right away.
        updateHelpers()
    }

    /**
     * An active profile with session info is required here; the !! calls throw if either is
     * missing.
     */
    private fun requestHelp(helper: UserViewModel, popup: APopupPage) {
        popup.closeInstantly()

        // Get session info associated with helpers search.
        val sessionInfo = databaseService.activeProfile!!.sessionInfo!!
        // Build the session request with the seeker and helper ids.
        val requestingSession = sessionInfo.toSessionInfo(databaseService.activeProfile!!.user.id, helper.id)

        // Request session.
        promise {
            // The request runs through promise off the UI thread, and its result is passed
            // to startOutgoingCall through thenUI.
            SessionApi().requestSession(APIKeys.HTTP_API_VERSION, requestingSession)
        }.thenUI(::startOutgoingCall).catchXOOError(true)
    }

    private fun startOutgoingCall(sessionInfo: SessionViewModel) {
        val didStart = callService.startOutgoingCall(sessionInfo)
        // When the call service refuses to start, only the alert is shown. No activity is launched
        // and requestingSession is left unchanged.
        if (didStart) {
            // Save session info, so we can pass it to outgoing call activity.
            OutgoingCallActivity.requestingSession = sessionInfo

            // Run call activity.
            val intent = Intent(nav, OutgoingCallActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            // Show alert.
            Alert.Basic(message = getString(R.string.sessionbooking_helperslist_disconnect))
        }
    }
}
