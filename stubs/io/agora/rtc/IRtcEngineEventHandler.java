/*
 * Stand-in for the Agora RTC SDK's engine event handler (io.agora.rtc.IRtcEngineEventHandler).
 * The real SDK is a native video cloud client that can't be had here; see RtcEngine.java.
 * Only the events the stand-in engine produces; every one has an empty default. They arrive on
 * the thread that caused them (join, leave, send) or, for local frames, on the source's thread.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** This engine joined {@code channel} as {@code uid}. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    /** Another engine is in the channel: it joined after this one, or was there when this one joined. */
    public void onUserJoined(int uid, int elapsed) {}

    /** Another engine left the channel (reason 0: it quit). */
    public void onUserOffline(int uid, int reason) {}

    /** Bytes another engine in the channel sent on its data stream {@code streamId}. */
    public void onStreamMessage(int uid, int streamId, byte[] data) {}

    /** The custom video source fed its first frame since it was started. */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}

    /** The size of the fed frames became known or changed; {@code uid} 0 is the local video. */
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {}
}
