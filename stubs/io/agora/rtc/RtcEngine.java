/*
 * Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine), a client of a real-time video
 * cloud with a native engine, which can't be had here. This engine "joins" channels inside this
 * process: engines joined to the same channel name see each other join and leave, and the bytes
 * one sends on a data stream reach every other engine in that channel. So a test or a run can
 * play the other side: create a second engine the same way and join the same channel (the helper
 * as uid 2000). Callbacks run on the calling thread. No audio or video travels; mute and enable
 * calls are recorded, setupLocalVideo keeps its canvas, and a custom video source is started
 * while the local video is published and feeds a FrameConsumer that counts and keeps its frames.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_IN_CHANNEL = -3;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    /** Channel name -> engines joined to it, in joining order. Guards every engine's join state. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static int lastAutoUid = 0;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameConsumer consumer = new FrameConsumer();
    private boolean destroyed = false;

    private String channel;
    private volatile int uid;
    private long joinedAt;
    private int lastStreamId = 0;

    private volatile boolean speakerphoneDefault;
    private volatile boolean localAudioMuted;
    private volatile boolean allRemoteAudioMuted;
    private volatile boolean localVideoMuted;
    private volatile boolean videoEnabled;
    private volatile VideoCanvas localVideoCanvas;
    private volatile IVideoSource videoSource;
    // Touched on the main thread only, by syncVideoSource.
    private IVideoSource initializedSource;
    private IVideoSource startedSource;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** A new engine; {@code context} and {@code appId} are not needed in this process. */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        synchronized (CHANNELS) {
            ENGINES.add(engine);
        }
        return engine;
    }

    /** Destroys the created engines that are in no channel (leave first); their video sources are disposed of. */
    public static void destroy() {
        List<RtcEngine> done = new ArrayList<>();
        synchronized (CHANNELS) {
            for (RtcEngine engine : ENGINES) {
                if (engine.channel == null) done.add(engine);
            }
            ENGINES.removeAll(done);
            for (RtcEngine engine : done) engine.destroyed = true;
        }
        for (RtcEngine engine : done) {
            engine.videoSource = null;
            engine.syncVideoSource();
        }
    }

    /** The view a local or remote video would be drawn in. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Joins {@code channelName} as {@code optionalUid}, or as a free uid when it is 0. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
            List<RtcEngine> joined = CHANNELS.computeIfAbsent(channelName, name -> new ArrayList<>());
            int newUid = optionalUid;
            while (newUid == 0 || uidIn(joined, newUid)) {
                newUid = ++lastAutoUid;
            }
            others = new ArrayList<>(joined);
            joined.add(this);
            channel = channelName;
            uid = newUid;
            joinedAt = SystemClock.elapsedRealtime();
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(uid, other.elapsed());
        }
        syncVideoSource();
        return 0;
    }

    /** Leaves the channel; the others get onUserOffline(uid, 0). */
    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) return 0;
            List<RtcEngine> joined = CHANNELS.get(channel);
            joined.remove(this);
            if (joined.isEmpty()) CHANNELS.remove(channel);
            others = new ArrayList<>(joined);
            channel = null;
        }
        for (RtcEngine other : others) {
            other.handler.onUserOffline(uid, 0);
        }
        syncVideoSource();
        return 0;
    }

    /** A new data stream id of this engine; streams are reliable and ordered here whatever is asked. */
    public synchronized int createDataStream(boolean reliable, boolean ordered) {
        return ++lastStreamId;
    }

    /** Hands a copy of {@code message} to every other engine in the channel, as from this engine's uid. */
    public int sendStreamMessage(int streamId, byte[] message) {
        List<RtcEngine> others;
        synchronized (this) {
            if (streamId < 1 || streamId > lastStreamId) return ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            if (channel == null) return ERR_NOT_IN_CHANNEL;
            others = new ArrayList<>(CHANNELS.get(channel));
        }
        others.remove(this);
        for (RtcEngine other : others) {
            other.handler.onStreamMessage(uid, streamId, message.clone());
        }
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphoneDefault = defaultToSpeaker;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        syncVideoSource();
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        syncVideoSource();
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        syncVideoSource();
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        localVideoCanvas = local;
        return 0;
    }

    /** The custom source replacing the camera, or null for none; a replaced source is disposed of. */
    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        syncVideoSource();
        return true;
    }

    public String getChannel() {
        synchronized (CHANNELS) {
            return channel;
        }
    }

    /** The uid of the last join. */
    public int getUid() {
        return uid;
    }

    public boolean isSpeakerphoneDefault() {
        return speakerphoneDefault;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public VideoCanvas getLocalVideoCanvas() {
        return localVideoCanvas;
    }

    public IVideoSource getVideoSource() {
        return videoSource;
    }

    public FrameConsumer getFrameConsumer() {
        return consumer;
    }

    private static boolean uidIn(List<RtcEngine> engines, int uid) {
        for (RtcEngine engine : engines) {
            if (engine.uid == uid) return true;
        }
        return false;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    /**
     * Brings the custom source in line with the state, later on the main thread (as the real
     * engine starts capture asynchronously): started while joined with video enabled and the
     * local video unmuted, stopped otherwise, disposed of once replaced.
     */
    private void syncVideoSource() {
        mainHandler.post(() -> {
            boolean published = getChannel() != null && videoEnabled && !localVideoMuted;
            IVideoSource wanted = published ? videoSource : null;
            if (startedSource != null && startedSource != wanted) {
                startedSource.onStop();
                startedSource = null;
            }
            if (initializedSource != null && initializedSource != videoSource) {
                initializedSource.onDispose();
                initializedSource = null;
            }
            if (wanted != null && startedSource == null) {
                if (initializedSource == null && wanted.onInitialize(consumer)) initializedSource = wanted;
                if (initializedSource == wanted && wanted.onStart()) {
                    consumer.frameCountAtStart = consumer.frameCount;
                    startedSource = wanted;
                }
            }
        });
    }

    /** Takes the frames of the custom source: counts them and keeps the last one's size and bytes. */
    public class FrameConsumer implements IVideoFrameConsumer {
        private volatile int frameCount;
        private volatile int frameCountAtStart;
        private volatile int width;
        private volatile int height;
        private volatile byte[] lastBytes;

        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
            ByteBuffer source = buffer.duplicate();
            source.rewind();
            byte[] bytes = new byte[source.remaining()];
            source.get(bytes);
            lastBytes = bytes;
            consume(width, height, rotation);
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            lastBytes = null;
            consume(width, height, rotation);
        }

        private void consume(int width, int height, int rotation) {
            boolean sizeChanged = width != this.width || height != this.height;
            this.width = width;
            this.height = height;
            if (frameCount++ == frameCountAtStart) handler.onFirstLocalVideoFrame(width, height, elapsed());
            if (sizeChanged) handler.onVideoSizeChanged(0, width, height, rotation);
        }

        public int getFrameCount() {
            return frameCount;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** The bytes of the last byte-buffer frame; null after a texture frame or before any frame. */
        public byte[] getLastBytes() {
            return lastBytes;
        }
    }
}
