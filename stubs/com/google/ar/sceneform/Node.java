/*
 * Stand-in for Sceneform's com.google.ar.sceneform.Node: a thing placed in a 3D scene, relative to
 * its parent, optionally showing a model. It keeps what it is given; nothing is rendered.
 */
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the given transform and model as plain fields and computes no world transform; setParent
 * removes the node from its old parent's child list before adding it to the new parent's list.
 */
public class Node {
    private final List<Node> children = new ArrayList<>();
    private Node parent;
    private Vector3 localPosition = Vector3.zero();
    private Vector3 localScale = Vector3.one();
    private Quaternion localRotation = Quaternion.identity();
    private ModelRenderable renderable;

    public void setParent(Node parent) {
        if (this.parent != null) this.parent.children.remove(this);
        this.parent = parent;
        if (parent != null) parent.children.add(this);
    }

    public Vector3 getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(Vector3 localPosition) {
        this.localPosition = localPosition;
    }

    public Vector3 getLocalScale() {
        return localScale;
    }

    public void setLocalScale(Vector3 localScale) {
        this.localScale = localScale;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalRotation(Quaternion localRotation) {
        this.localRotation = localRotation;
    }

    public ModelRenderable getRenderable() {
        return renderable;
    }

    public void setRenderable(ModelRenderable renderable) {
        this.renderable = renderable;
    }
}
