/*
 * Binds the view with id photo to BigPhotoActivity's ivPhoto field. findRequiredView fails when
 * the layout lacks that view, and unbind clears the field again.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import uk.co.senab.photoview.PhotoView;
import com.ixnetra.xkxsns.R;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.photo, "field 'ivPhoto'");
        target.ivPhoto = (PhotoView) finder.castView(view, R.id.photo, "field 'ivPhoto'");
    }

    @Override
    public void unbind(T target) {
        target.ivPhoto = null;
    }
}
