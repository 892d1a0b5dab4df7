/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.mediaio.MediaIO: how a custom video source hands
 * over its frames.
 */
package io.agora.rtc.mediaio;

public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER(1),
        TEXTURE(2);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
