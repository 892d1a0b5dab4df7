/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.ModelRenderable: a 3D model loaded
 * for the renderer. There is no renderer here, so loading always completes exceptionally.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.CompletableFuture;

public class ModelRenderable {
    private ModelRenderable() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> model = new CompletableFuture<>();
            model.completeExceptionally(new UnsupportedOperationException("No renderer to load " + source + " for"));
            return model;
        }
    }
}
