/*
 * Stand-in for ARCore's com.google.ar.core.Config: the settings a Session is configured with.
 * Only the settings and values the app sets.
 */
package com.google.ar.core;

/**
 * Keeps each setting as a plain field and ignores the session argument. Each enum has one value,
 * which is its field's default, whereas ARCore defaults focus, update and plane finding to FIXED,
 * BLOCKING and HORIZONTAL.
 */
public class Config {
    public enum CloudAnchorMode { DISABLED }

    public enum AugmentedFaceMode { DISABLED }

    public enum FocusMode { AUTO }

    public enum UpdateMode { LATEST_CAMERA_IMAGE }

    public enum PlaneFindingMode { DISABLED }

    private CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;
    private AugmentedFaceMode augmentedFaceMode = AugmentedFaceMode.DISABLED;
    private FocusMode focusMode = FocusMode.AUTO;
    private UpdateMode updateMode = UpdateMode.LATEST_CAMERA_IMAGE;
    private PlaneFindingMode planeFindingMode = PlaneFindingMode.DISABLED;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {}

    public CloudAnchorMode getCloudAnchorMode() {
        return cloudAnchorMode;
    }

    public void setCloudAnchorMode(CloudAnchorMode cloudAnchorMode) {
        this.cloudAnchorMode = cloudAnchorMode;
    }

    public AugmentedFaceMode getAugmentedFaceMode() {
        return augmentedFaceMode;
    }

    public void setAugmentedFaceMode(AugmentedFaceMode augmentedFaceMode) {
        this.augmentedFaceMode = augmentedFaceMode;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        this.updateMode = updateMode;
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public void setPlaneFindingMode(PlaneFindingMode planeFindingMode) {
        this.planeFindingMode = planeFindingMode;
    }

    public AugmentedImageDatabase getAugmentedImageDatabase() {
        return augmentedImageDatabase;
    }

    public void setAugmentedImageDatabase(AugmentedImageDatabase augmentedImageDatabase) {
        this.augmentedImageDatabase = augmentedImageDatabase;
    }
}
