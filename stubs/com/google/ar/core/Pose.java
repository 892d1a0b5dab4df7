/* Stand-in for ARCore's com.google.ar.core.Pose: a position and rotation in the world. No member is used. */
package com.google.ar.core;

public class Pose {}
