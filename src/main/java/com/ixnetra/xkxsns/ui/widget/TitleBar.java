/*
 * Inflates the bar layout into itself and keeps the title and logo views; the other parts are
 * looked up by id when a setter fills them. The title and logo take turns: setting one hides the
 * other, and setCenterAction hides the title as well.
 */
package com.ixnetra.xkxsns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;

/**
 * The title bar of BaseTitleBarActivity. Each setter shows its view and returns it, so a screen can
 * set its own click listener; the back icon closes the screen unless a screen replaces that.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private ImageView ivLogo;

    public TitleBar(Context context) {
        super(context);
        inflate(context, R.layout.view_title_bar, this);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
        ivLogo.setVisibility(GONE);
    }

    public void setLogo(int resId) {
        ivLogo.setImageResource(resId);
        ivLogo.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
    }

    public ImageView setLeftIcon(int resId) {
        ImageView left = showImage(R.id.iv_left_action, resId);
        left.setOnClickListener(new OnClickListener() {
            // Needs the bar's context to be an Activity, or the cast fails.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        return left;
    }

    public ImageView setRightIcon(int resId) {
        return showImage(R.id.iv_right_action, resId);
    }

    public TextView setRightText(String text) {
        return showText(R.id.tv_right_action, text);
    }

    public TextView setRightText(int resId) {
        // Resolves the string resource and goes through the String overload.
        return setRightText(getResources().getString(resId));
    }

    public TextView setPreRightAction(String text) {
        return showText(R.id.tv_pre_right_action, text);
    }

    public TextView setCenterAction(String text) {
        tvTitle.setVisibility(GONE);
        // The title is hidden so the centre action takes its place; the logo keeps its visibility.
        return showText(R.id.tv_center_action, text);
    }

    private ImageView showImage(int id, int resId) {
        // The id must name an ImageView in view_title_bar; each call returns the same view, so a
        // new icon replaces the old one.
        ImageView view = (ImageView) findViewById(id);
        view.setImageResource(resId);
        view.setVisibility(VISIBLE);
        return view;
    }

    private TextView showText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(VISIBLE);
        return view;
    }
}
