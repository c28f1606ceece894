/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * display frame on every global layout pass of the activity's decor view. The constructor installs
 * the layout listener and register then sets the KeyboardListener. Callbacks receive the height
 * difference as a positive pixel count.
 */
package com.ixnetra.xkxsns.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    private View decorView;
    /**
     * Height last accepted as stable. 0 means nothing has been measured yet, so the first layout
     * pass only records a baseline.
     */
    int lastVisibleHeight;
    private KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardHidden(int heightChange);

        void onKeyboardShown(int heightChange);
    }

    public SoftKeyboardWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                SoftKeyboardWatcher.this.decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A change of more than 200px in visible height is treated as the keyboard opening or closing
                if (SoftKeyboardWatcher.this.lastVisibleHeight == 0) {
                    SoftKeyboardWatcher.this.lastVisibleHeight = visibleHeight;
                } else if (SoftKeyboardWatcher.this.lastVisibleHeight != visibleHeight) {
                    // Example: last is 1920 and now is 1100, which gives onKeyboardShown(820) and
                    // sets last to 1100. A later 1150 differs by only 50, so it fires nothing and
                    // leaves last at 1100. A return to 1920 then reports onKeyboardHidden(820).
                    if (SoftKeyboardWatcher.this.lastVisibleHeight - visibleHeight > 200) {
                        if (SoftKeyboardWatcher.this.listener != null) {
                            SoftKeyboardWatcher.this.listener.onKeyboardShown(SoftKeyboardWatcher.this.lastVisibleHeight - visibleHeight);
                        }
                        SoftKeyboardWatcher.this.lastVisibleHeight = visibleHeight;
                    } else if (visibleHeight - SoftKeyboardWatcher.this.lastVisibleHeight > 200) {
                        if (SoftKeyboardWatcher.this.listener != null) {
                            SoftKeyboardWatcher.this.listener.onKeyboardHidden(visibleHeight - SoftKeyboardWatcher.this.lastVisibleHeight);
                        }
                        SoftKeyboardWatcher.this.lastVisibleHeight = visibleHeight;
                    }
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void register(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }
}
