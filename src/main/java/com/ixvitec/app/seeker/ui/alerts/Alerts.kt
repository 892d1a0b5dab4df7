package com.ixvitec.app.seeker.ui.alerts

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R

object Alerts {
    /**
     * After a failed validation; the inputs show their own errors.
     */
    fun InputsError() {
        Alert.Basic(message = App.appContext.getString(R.string.common_alert_inputserror))
    }
}
