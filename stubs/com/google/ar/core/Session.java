/*
 * Stand-in for ARCore's com.google.ar.core.Session (an AR device's tracking session), which can't
 * be had here. It keeps the Config it is given; with no camera, no Frame is ever produced, and
 * close() has nothing to release.
 */
package com.google.ar.core;

import android.content.Context;

public class Session {
    private Config config;

    public Session(Context context) {}

    public void configure(Config config) {
        this.config = config;
    }

    public void close() {}
}
