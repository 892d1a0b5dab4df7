/*
 * Stand-in for ARCore's com.google.ar.core.AugmentedImage: an image found in the camera picture.
 * With no camera here none is ever found, so there is no implementation.
 */
package com.google.ar.core;

public abstract class AugmentedImage {
    public abstract TrackingState getTrackingState();

    public abstract Pose getCenterPose();

    public abstract Anchor createAnchor(Pose pose);
}
