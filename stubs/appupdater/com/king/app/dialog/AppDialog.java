// Stand-in for AppDialog (com.king.app.dialog.AppDialog): shows a given view in a plain dialog, one at a time.
package com.king.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class AppDialog {

    private static Dialog sDialog;

    private AppDialog() {
    }

    public static void showDialog(Context context, View contentView, boolean isCancel) {
        dismissDialog();
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(contentView);
        sDialog.setCancelable(isCancel);
        sDialog.setCanceledOnTouchOutside(isCancel);
        sDialog.show();
    }

    public static void dismissDialog() {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();
        sDialog = null;
    }
}
