/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.mediaio.IVideoFrameConsumer: what a custom video
 * source feeds its frames to. The stand-in engine's consumer is RtcEngine.FrameConsumer.
 */
package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

public interface IVideoFrameConsumer {
    void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix);
}
