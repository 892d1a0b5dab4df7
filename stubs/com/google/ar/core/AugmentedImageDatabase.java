/*
 * Stand-in for ARCore's com.google.ar.core.AugmentedImageDatabase: the images a session looks for.
 * It keeps the serialized bytes it is read from (none: an empty database); with no camera, no
 * image is ever tracked.
 */
package com.google.ar.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AugmentedImageDatabase {
    private final byte[] serialized;

    private AugmentedImageDatabase(byte[] serialized) {
        this.serialized = serialized;
    }

    public static AugmentedImageDatabase deserialize(Session session, InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = inputStream.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
        return new AugmentedImageDatabase(bytes.toByteArray());
    }
}
