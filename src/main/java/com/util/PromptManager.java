/*
 * Wraps Toast and AlertDialog building; the one-button and two-button dialogs adapt
 * View.OnClickListener callbacks to dialog button clicks.
 */
package com.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 提示：toast 与对话框（带按钮回调的对话框返回时尚未显示，由调用者 show）
 */
public class PromptManager {

    public static void showCustomToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same short toast as showCustomToast.
     */
    public static void showToastTest(Context context, String msg) {
        showCustomToast(context, msg);
    }

    public static AlertDialog showSimpleDialog(Context context, String title, String msg, String okText) {
        // A null listener makes the OK button only dismiss the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, null).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showSimpleCustomDialog(Context context, String title, String msg, String okText,
                                                     View.OnClickListener ok) {
        // Null left text means only the positive button is added.
        return showCustomDialog(context, title, msg, null, okText, null, ok);
    }

    /** left 为取消一侧的按钮，right 为确定一侧 */
    public static AlertDialog showCustomDialog(Context context, String title, String msg, String leftText,
                                               String rightText, final View.OnClickListener left,
                                               final View.OnClickListener right) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        // Skipping the negative button when its text is null leaves the dialog with a single
        // button.
        if (leftText != null) {
            builder.setNegativeButton(leftText, toDialogListener(left));
        }
        return builder.setPositiveButton(rightText, toDialogListener(right)).create();
    }

    private static DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
        // A null listener maps to a null dialog listener, so that button only dismisses.
        return listener == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the dialog's button constant, so getButton returns the clicked Button
                // and the View listener receives it as its view.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public static Dialog showLoadDataDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key cannot cancel it; the caller must show it and dismiss it when loading ends.
        dialog.setCancelable(false);
        return dialog;
    }
}
