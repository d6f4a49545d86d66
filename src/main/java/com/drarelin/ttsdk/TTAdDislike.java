package com.drarelin.ttsdk;

/**
 * dislike pop
 */
public interface TTAdDislike {
    /**
     * The chosen reason goes to this callback, so set it before showDislikeDialog.
     */
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    /** show popwindow */
    void showDislikeDialog();

    /** select dislike reason pop window callback */
    interface DislikeInteractionCallback {
        /**
         * position and value both identify the reason the user picked in the pop window.
         */
        void onSelected(int position, String value);

        void onCancel();
    }
}
