/*
 * Fills the four info text views of the user space fragment from its source view and nulls them on
 * unbind. The view with id tv_nation goes into the field tvAddress.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixnetra.xkxsns.R;

public class UserSpaceInfoFragment$$ViewBinder<T extends UserSpaceInfoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    // The lookup uses the nation id, so the layout must contain tv_nation, and a missing view is
    // reported under the name tvAddress.
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_nation, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
  }

  @Override public void unbind(T target) {
    target.tvSex = null;
    target.tvAge = null;
    target.tvAddress = null;
    target.tvSign = null;
  }
}
