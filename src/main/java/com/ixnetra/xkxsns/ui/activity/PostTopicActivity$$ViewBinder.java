/*
 * Looks up each view the post screen needs by its id, stores it in the matching field of the
 * activity, and sets those fields back to null on unbind.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

public class PostTopicActivity$$ViewBinder<T extends com.ixnetra.xkxsns.ui.activity.PostTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the given field, when an id is missing from the layout.
    // castView then turns the view into the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.title_editor, "field 'titleEditor'");
    target.titleEditor = finder.castView(view, R.id.title_editor, "field 'titleEditor'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.loc_city, "field 'loc_city'");
    target.loc_city = finder.castView(view, R.id.loc_city, "field 'loc_city'");
    // The disable_loc_city id fills the close_city field, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.disable_loc_city, "field 'close_city'");
    target.close_city = finder.castView(view, R.id.disable_loc_city, "field 'close_city'");
  }

  @Override
  public void unbind(T target) {
    target.titleEditor = null;
    target.etContent = null;
    target.gridView = null;
    target.loc_city = null;
    target.close_city = null;
  }
}
