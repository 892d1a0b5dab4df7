/*
 * Stand-in for Sceneform's com.google.ar.sceneform.ArSceneView, the view that shows an ARCore
 * session's camera picture with a 3D scene on top; the AR device and renderer can't be had here.
 * A plain SurfaceView (it can be inflated from XML) that keeps its session, its Scene, whether it
 * is resumed and the surfaces it is asked to mirror to. No camera frame is ever produced
 * (getArFrame() is null), so while resumed each display frame renders an empty scene: black,
 * drawn into every mirror surface.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;

import java.util.ArrayList;
import java.util.List;

public class ArSceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private final List<Surface> mirrorSurfaces = new ArrayList<>();
    private Session session;
    private boolean resumed;
    private final Choreographer.FrameCallback render = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            for (Surface surface : new ArrayList<>(mirrorSurfaces)) {
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawColor(Color.BLACK);
                surface.unlockCanvasAndPost(canvas);
            }
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    /** Call on the main thread, as the real view's. */
    public void resume() {
        if (!resumed) Choreographer.getInstance().postFrameCallback(render);
        resumed = true;
    }

    public void pause() {
        Choreographer.getInstance().removeFrameCallback(render);
        resumed = false;
    }

    public Scene getScene() {
        return scene;
    }

    public Frame getArFrame() {
        return null;
    }

    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        mirrorSurfaces.add(surface);
    }

    public void stopMirroringToSurface(Surface surface) {
        mirrorSurfaces.remove(surface);
    }
}
