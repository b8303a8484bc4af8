/*
 * Closes a shown panel, whether a Dialog or an activity.
 */
package com.rallenor.updatelibrary.dialog;

public interface CustomDialogCloseable {
    void dialogDismiss();
}
