/*
 * Stand-in for ARCore's com.google.ar.core.Frame: one camera picture of a session, with what was
 * found in it. Here nothing is ever found.
 */
package com.google.ar.core;

import java.util.Collection;
import java.util.Collections;

public class Frame {
    public <T> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        return Collections.emptyList();
    }
}
