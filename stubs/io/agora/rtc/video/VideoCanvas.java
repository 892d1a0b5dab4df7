/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.video.VideoCanvas: the view a video is shown in.
 * The stand-in engine only keeps it (RtcEngine.getLocalVideoCanvas()); nothing is rendered.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    /** The whole frame is shown inside the view, letterboxed. */
    public static final int RENDER_MODE_FIT = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
