/*
 * Base for fragments that build their view once and load data lazily. onCreateView makes and binds
 * the view only the first time and reuses it afterwards. loadIfVisible calls onFirstVisible once,
 * when the view exists and the user visible hint is true, whichever of onCreateView or
 * setUserVisibleHint makes that so last.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetra.xkxsns.util.CommonUtils;

import butterknife.ButterKnife;

/**
 * A fragment whose view is made once by createView and bound with ButterKnife; onFirstVisible runs
 * once, when the fragment is first visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    /**
     * Cleared before onFirstVisible runs, so later visibility changes never call it again.
     */
    protected boolean lazyLoadPending = true;

    public abstract View createView(LayoutInflater inflater);

    public abstract void onFirstVisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater);
            ButterKnife.bind(this, rootView);
        } else {
            // The kept view may still sit in its old container; it is detached so it can be
            // returned again.
            CommonUtils.removeFromParent(rootView);
        }
        loadIfVisible();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (lazyLoadPending && rootView != null && getUserVisibleHint()) {
            lazyLoadPending = false;
            onFirstVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
