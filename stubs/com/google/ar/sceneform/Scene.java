/*
 * Stand-in for Sceneform's com.google.ar.sceneform.Scene: the nodes an ArSceneView shows and the
 * listeners called on each scene update. There is no renderer here, so no update ever happens.
 */
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> updateListeners = new ArrayList<>();
    private final List<Node> children = new ArrayList<>();

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void addChild(Node child) {
        children.add(child);
    }

    public void removeChild(Node child) {
        children.remove(child);
    }
}
