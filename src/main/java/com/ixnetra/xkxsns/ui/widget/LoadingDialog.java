/*
 * A progress dialog that the user cannot cancel. createLoadingDialog builds it with a custom style
 * and layout, centred in its window. The animated background of loading_iv starts on window focus
 * changes, and setProgressText fills progress_tv. A Handler given through setHandler receives
 * MESSAGE_BACK when back is pressed, just before the dialog dismisses itself.
 */
package com.ixnetra.xkxsns.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;

public class LoadingDialog extends Dialog {
    private Context context = null;
    private Handler handler;
    /**
     * The what code sent to the registered handler on a back press; receivers compare msg.what
     * against it.
     */
    public static final int MESSAGE_BACK = 0X42;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // 始终设置为false
        setCancelable(false);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // 始终设置为false
        setCancelable(false);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog current = new LoadingDialog(context, R.style.myProgressDialog);
        current.setContentView(R.layout.view_loadingprogress);
        current.getWindow().getAttributes().gravity = Gravity.CENTER;
        return current;
    }

    /**
     * An AnimationDrawable started before its window is attached may not run, so it is started
     * from here, on focus gain and loss alike. The background of loading_iv must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.loading_iv);
        if (imageView != null) {
            AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
            drawable.start();
        }
    }

    public LoadingDialog setMessage(String message) {
        return this;
    }

    public LoadingDialog setMessage(int message) {
        return this;
    }

    public LoadingDialog setProgressText(String progress) {
        TextView progressTv = (TextView) findViewById(R.id.progress_tv);
        if (progressTv != null) {
            progressTv.setText(progress);
        }
        return this;
    }

    public LoadingDialog setProgressText(int resId) {
        TextView progressTv = (TextView) findViewById(R.id.progress_tv);
        if (progressTv != null) {
            progressTv.setText(context.getResources().getString(resId));
        }
        return this;
    }

    /**
     * dispatchMessage runs the handler's handling code directly on this thread instead of queueing
     * it, so the handler sees MESSAGE_BACK before dismiss. Overriding this method lets the back
     * key close the dialog even though setCancelable(false) is set.
     */
    @Override
    public void onBackPressed() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MESSAGE_BACK;
            handler.dispatchMessage(message);
        }
        dismiss();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
