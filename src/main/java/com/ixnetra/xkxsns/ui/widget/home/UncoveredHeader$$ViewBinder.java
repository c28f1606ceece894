/*
 * Fills the seven child-view fields of an UncoveredHeader from the header's own view tree and
 * clears them on unbind; UncoveredHeader runs bind from onFinishInflate with itself as both target
 * and source.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

// Generated code from Butter Knife. Do not modify!
public class UncoveredHeader$$ViewBinder<T extends UncoveredHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the header's layout must contain every one of these ids or
    // binding fails, naming the field given in the quoted text.
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    // castView converts the found view to the field's declared type, such as BannerView here.
    target.bannerView = finder.castView(view, R.id.banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.rl_flea_market, "field 'rlFleaMarket'");
    target.rlFleaMarket = finder.castView(view, R.id.rl_flea_market, "field 'rlFleaMarket'");
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'");
    target.rlSign = finder.castView(view, R.id.rl_sign, "field 'rlSign'");
    view = finder.findRequiredView(source, R.id.iv_refresh_subject, "field 'ivRefreshSubject'");
    target.ivRefreshSubject = finder.castView(view, R.id.iv_refresh_subject, "field 'ivRefreshSubject'");
    view = finder.findRequiredView(source, R.id.iv_refresh_label, "field 'ivRefreshLabel'");
    target.ivRefreshLabel = finder.castView(view, R.id.iv_refresh_label, "field 'ivRefreshLabel'");
    view = finder.findRequiredView(source, R.id.lv_hot_subject, "field 'lvHotSubject'");
    target.lvHotSubject = finder.castView(view, R.id.lv_hot_subject, "field 'lvHotSubject'");
    view = finder.findRequiredView(source, R.id.gv_hot_label, "field 'gvHotLabel'");
    target.gvHotLabel = finder.castView(view, R.id.gv_hot_label, "field 'gvHotLabel'");
  }

  @Override public void unbind(T target) {
    // After unbind the header's getters return null until it is bound again.
    target.bannerView = null;
    target.rlFleaMarket = null;
    target.rlSign = null;
    target.ivRefreshSubject = null;
    target.ivRefreshLabel = null;
    target.lvHotSubject = null;
    target.gvHotLabel = null;
  }
}
