/*
 * Shows an indeterminate spinner dialog with the given title and message; the second true makes it
 * cancellable, and cancelling it calls listener.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
    public static ProgressDialog show(Context context, String title, String message,
            DialogInterface.OnCancelListener listener) {
        return ProgressDialog.show(context, title, message, true, true, listener);
    }
}
