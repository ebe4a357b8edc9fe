package com.quick.bubble;

/**
 * Interface definition for a callback to be invoked when the system is initialized
 */
public interface OnInitializedCallback {
    /**
     * Called when the system initialized and ready for use
     */
    void onInitialized();
}
