package com.ixvitec.app.seeker;

import com.ixvitec.app.seeker.INotification;

// Binder of SessionScreenShareService: registers notification callbacks and mirrors the call
// toggles in its notification.
interface IScreenShare {
    void registerCallback(INotification cb);
    void unregisterCallback(INotification cb);
    void toggleVideo(boolean enabled);
    void toggleMicrophone(boolean enabled);
    void toggleSpeaker(boolean enabled);
}
