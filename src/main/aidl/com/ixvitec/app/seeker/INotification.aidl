package com.ixvitec.app.seeker;

// Callback from SessionScreenShareService to its bound client: an action chosen in the
// screen-share notification.
interface INotification {
    void onNotificationMessage(String action);
}
