/*
 * Shows short centered toasts with a custom layout, reusing one Toast and one message TextView
 * across calls. The first call builds both, and later calls only change the text and show the same
 * toast again.
 */
package com.ixnetra.xkxsns.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.global.GlobalApplication;

/**
 * 显示居中自定义布局Toast的工具类
 */
public class ToastHelper {

    /**
     * Shared by all calls. Toast.makeText needs a thread with a Looper on the first call.
     */
    private static Toast toast;
    private static TextView messageView;

    public static void show(String textStr) {
        showMessage(textStr);
    }

    /**
     * Resolves the string resource through the application context, the same way showResource
     * does.
     */
    public static void show(int messageId) {
        String message = GlobalApplication.getContext().getString(messageId);
        showMessage(message);
    }

    public static void showResource(int messageId) {
        String message = GlobalApplication.getContext().getString(messageId);
        showMessage(message);
    }

    public static void showMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(GlobalApplication.getContext(), message, Toast.LENGTH_SHORT);
            View layout = View.inflate(GlobalApplication.getContext(), R.layout.toast_custom_layout, null);
            messageView = (TextView) layout.findViewById(R.id.text);
            messageView.setText(message);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            messageView.setText(message);
        }
        toast.show();
    }

}
