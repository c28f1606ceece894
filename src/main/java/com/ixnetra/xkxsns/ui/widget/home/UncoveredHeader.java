/*
 * Builds the top section of the home feed: a banner, shortcuts to the flea market and to daily
 * sign-in, and refreshable lists of hot subjects and hot labels. The child views exist only once
 * inflation finishes, so binding and click wiring happen in onFinishInflate, and a single onClick
 * dispatches on the clicked view's id.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.ui.activity.FleaMarketListActivity;
import com.ixnetra.xkxsns.ui.activity.LoginActivity;
import com.ixnetra.xkxsns.util.ToastHelper;

public class UncoveredHeader extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.banner)
    BannerView bannerView;
    @Bind(R.id.rl_flea_market)
    RelativeLayout rlFleaMarket;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;
    @Bind(R.id.iv_refresh_subject)
    ImageView ivRefreshSubject;
    @Bind(R.id.iv_refresh_label)
    ImageView ivRefreshLabel;
    @Bind(R.id.lv_hot_subject)
    HotSubjectListView lvHotSubject;
    @Bind(R.id.gv_hot_label)
    HotLabelGridView gvHotLabel;
    /**
     * Kept for starting screens; onClick casts it to Activity, so the header has to be inflated
     * with an Activity context.
     */
    private Context context;

    public BannerView getBannerView() {
        return bannerView;
    }

    public HotSubjectListView getHotSubjectListView() {
        return lvHotSubject;
    }

    public UncoveredHeader(Context context) {
        this(context, null);
    }

    public UncoveredHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UncoveredHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding needs the inflated children, so it cannot run in the constructor; the same view
        // serves as both target and view source.
        ButterKnife.bind(this, this);

        rlFleaMarket.setOnClickListener(this);
        rlSign.setOnClickListener(this);
        ivRefreshSubject.setOnClickListener(this);
        ivRefreshLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_flea_market:
                final Activity activity = (Activity) context;
                activity.startActivity(new Intent(activity, FleaMarketListActivity.class));
                break;
            case R.id.rl_sign:
                // Signing in needs a logged-in user; otherwise the login screen opens instead.
                if (UserPrefs.isLoggedIn()) {
                    signIn();
                } else {
                    ((Activity) context).startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.iv_refresh_subject:
                // The refresh icons only ask the child list or grid to fetch again; the header
                // holds none of that data itself.
                lvHotSubject.loadSubjects();
                break;
            case R.id.iv_refresh_label:
                gvHotLabel.loadLabels();
                break;
            default:
                break;
        }
    }

    private void signIn() {
        // Both outcomes are reported with a toast: the server's message on success, the failure
        // text otherwise.
        UserPrefs.signIn(context, new UserPrefs.SignCallback() {
            @Override
            public void onSuccess(BaseBean response) {
                ToastHelper.show(response.resmsg);
            }

            @Override
            public void onFailure(String message) {
                ToastHelper.show(message);
            }});
    }
}
