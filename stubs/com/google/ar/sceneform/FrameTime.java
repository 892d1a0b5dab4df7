/* Stand-in for Sceneform's com.google.ar.sceneform.FrameTime: the time of one scene update. No member is used. */
package com.google.ar.sceneform;

public class FrameTime {}
