/* Stand-in for ARCore's com.google.ar.core.Anchor: a fixed place in the world. No member is used. */
package com.google.ar.core;

public class Anchor {}
