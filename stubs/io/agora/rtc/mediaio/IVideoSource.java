/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.mediaio.IVideoSource: a custom video source that
 * replaces the camera. The stand-in engine initializes and starts it while the local video is
 * published, stops it when not, and disposes of it when it is replaced or the engine destroyed.
 */
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();
}
