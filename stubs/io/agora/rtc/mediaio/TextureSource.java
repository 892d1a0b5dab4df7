/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.mediaio.TextureSource: a video source whose frames
 * are drawn into a SurfaceTexture (e.g. by a virtual display). There is no GL context here, so
 * the texture is never attached: each frame that arrives is passed to onTextureFrameAvailable
 * with texture id 0, on the helper's thread.
 */
package io.agora.rtc.mediaio;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;

public abstract class TextureSource implements IVideoSource {
    /** A thread with its handler, and the SurfaceTexture whose frames are delivered on it. */
    public static class SurfaceTextureHelper {
        private final HandlerThread thread = new HandlerThread("TextureSource");
        private final Handler handler;
        private SurfaceTexture surfaceTexture;

        SurfaceTextureHelper() {
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }

    protected int mWidth;
    protected int mHeight;
    protected SurfaceTextureHelper mSurfaceTextureHelper = new SurfaceTextureHelper();
    protected WeakReference<IVideoFrameConsumer> mConsumer = new WeakReference<>(null);

    /** {@code sharedContext} is unused: no GL context is made here. */
    public TextureSource(EGLContext sharedContext, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        SurfaceTextureHelper helper = mSurfaceTextureHelper;
        if (helper.surfaceTexture == null) {
            helper.surfaceTexture = new SurfaceTexture(false);
            helper.surfaceTexture.setDefaultBufferSize(mWidth, mHeight);
            helper.surfaceTexture.setOnFrameAvailableListener(texture -> {
                float[] matrix = new float[16];
                texture.getTransformMatrix(matrix);
                onTextureFrameAvailable(0, matrix, System.nanoTime());
            }, helper.handler);
        }
        return helper.surfaceTexture;
    }

    /** Releases the SurfaceTexture and ends the helper's thread. */
    public synchronized void release() {
        if (mSurfaceTextureHelper.surfaceTexture != null) {
            mSurfaceTextureHelper.surfaceTexture.release();
            mSurfaceTextureHelper.surfaceTexture = null;
        }
        mSurfaceTextureHelper.thread.quitSafely();
    }

    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {}

    protected abstract boolean onCapturerOpened();

    protected abstract boolean onCapturerStarted();

    protected abstract void onCapturerStopped();

    protected abstract void onCapturerClosed();

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mConsumer = new WeakReference<>(consumer);
        return onCapturerOpened();
    }

    @Override
    public boolean onStart() {
        return onCapturerStarted();
    }

    @Override
    public void onStop() {
        onCapturerStopped();
    }

    @Override
    public void onDispose() {
        mConsumer = new WeakReference<>(null);
        onCapturerClosed();
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }
}
