/*
 * Connects TopicLabelEditActivity's annotated fields and its delete handler to views in the
 * inflated layout. bind looks up each id in source, casts the view to the field's type and stores
 * it on the target, then wires the delete icon's click to deleteImage. unbind clears the same
 * seven fields so the activity no longer refers to the views.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.widget.HorizontalListView;

public class TopicLabelEditActivity$$ViewBinder<T extends TopicLabelEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted text names the
        // field in that failure message.
        view = finder.findRequiredView(source, R.id.iv, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.rl_labels, "field 'rlLabels'");
        target.rlLabels = finder.castView(view, R.id.rl_labels, "field 'rlLabels'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
        target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        // The delete icon is bound only to a click handler, not to a field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.iv_delete, "method 'deleteImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteImage();
            }
        });
    }

    /**
     * Clears the fields that bind set; the click listener on the delete icon stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.rlLabels = null;
        target.rlTitle = null;
        target.rlRoot = null;
        target.tvTitle1 = null;
        target.tvText = null;
        target.listView = null;
    }
}
