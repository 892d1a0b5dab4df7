/* Stand-in for ARCore's com.google.ar.core.TrackingState: whether a found image is tracked. */
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED, STOPPED }
