/*
 * Stand-in for the FiftyShadesOf library (com.github.florent37.fiftyshadesof.FiftyShadesOf), a
 * loading shimmer on views, which no registry here serves. While started, each view gets a gray
 * background that slowly pulses; stop() gives the views back their own backgrounds and alpha.
 */
package com.github.florent37.fiftyshadesof;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Views must be set with on() before start(), which records their backgrounds and alpha once; a
 * second start() before stop() does nothing, and with() does not keep its context.
 */
public class FiftyShadesOf {
    private static final int PLACEHOLDER_GRAY = Color.rgb(0xDD, 0xDD, 0xDD);

    private View[] views = new View[0];
    private Drawable[] backgrounds;
    private float[] alphas;
    private ValueAnimator pulse;

    private FiftyShadesOf() {}

    public static FiftyShadesOf with(Context context) {
        return new FiftyShadesOf();
    }

    public FiftyShadesOf on(View... views) {
        this.views = views;
        return this;
    }

    public FiftyShadesOf start() {
        if (pulse != null) return this;
        backgrounds = new Drawable[views.length];
        alphas = new float[views.length];
        for (int i = 0; i < views.length; i++) {
            backgrounds[i] = views[i].getBackground();
            alphas[i] = views[i].getAlpha();
            views[i].setBackground(new ColorDrawable(PLACEHOLDER_GRAY));
        }
        pulse = ValueAnimator.ofFloat(1f, 0.5f);
        pulse.setDuration(800);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> {
            for (View view : views) view.setAlpha((float) animation.getAnimatedValue());
        });
        pulse.start();
        return this;
    }

    public void stop() {
        if (pulse == null) return;
        pulse.cancel();
        pulse = null;
        for (int i = 0; i < views.length; i++) {
            views[i].setBackground(backgrounds[i]);
            views[i].setAlpha(alphas[i]);
        }
    }
}
