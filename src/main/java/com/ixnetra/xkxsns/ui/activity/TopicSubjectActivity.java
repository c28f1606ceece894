/*
 * Shows one topic from the parcelable "data" extra: a header with logo, title, description, daily
 * count and a follow toggle, above three tabbed pages built by the inner pager adapter. The follow
 * toggle posts to the focus endpoint and records the returned focusStatus in resultIntent, which
 * is already set as the result along with the caller's position. Pull-to-refresh is enabled only
 * while the app bar is fully expanded, through the offset listener registered between onResume and
 * onPause. A refresh calls refresh on the fragment of the page last selected. currentPage and the
 * adapter's fragments map are the state shared by the pager listener, the adapter and onRefresh.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.FocusState;
import com.ixnetra.xkxsns.bean.HotSubject;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.fragment.TopicSubject2Fragment;
import com.ixnetra.xkxsns.ui.fragment.TopicSubject3Fragment;
import com.ixnetra.xkxsns.ui.fragment.TopicSubjectAllFragment;

public class TopicSubjectActivity extends BaseTitleBarActivity implements AppBarLayout.OnOffsetChangedListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Index supplied by the caller, required to be zero or more; it is echoed back unchanged in
     * the result intent.
     */
    private int position;
    /**
     * Registered with setResult in onCreate. The follow callback later adds focusStatus to this
     * same object instead of calling setResult again.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicData = getIntent().getParcelableExtra("data");
        position = getIntent().getIntExtra("position", -1);
        // A missing extra, or an absent position that defaults to -1, finishes the activity before
        // any layout or binding, so the rest of the class can rely on topicData being non-null.
        if (topicData == null || position < 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_topic_subject);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set, and every listener below uses those fields.
        ButterKnife.bind(this);
        ivPostTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PostTopicActivity.class)
                        .putExtra("typeId", topicData.typeId));
            }
        });
        resultIntent = new Intent();
        resultIntent.putExtra("position", position);
        // Set up front so the caller gets the position back even if the user never touches the
        // follow toggle.
        setResult(RESULT_OK, resultIntent);
        titleBar.setTitle(topicData.title);
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        ImageLoader.loadImage(this, topicData.logo, ivIcon);
        tvTitle.setText(topicData.title);
        tvDesc.setText(topicData.typeDesc);
        tvCount.setText("今日：" + topicData.bbsCount);
        // Only the exact string "1" counts as followed; any other value, including null, leaves
        // the icon unselected.
        ivAddAttention.setSelected("1".equals(topicData.focusStatus));
        ivAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The icon flips at once. The callback then sets the final state from the returned
                // focusStatus. A failure or an error answer flips it back, is told and adds no
                // focusStatus extra.
                v.setSelected(!v.isSelected());
                // Posts the topic's typeId and the stored loginUserId and parses the reply into
                // FocusState; the callback then decides the final icon state.
                Ion.with(TopicSubjectActivity.this)
                        .load(ApiUrls.indexFocusUrl)
                        .setBodyParameter("typeId", topicData.typeId)
                        .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                        .as(FocusState.class)
                        .setCallback(new FutureCallback<FocusState>() {
                            @Override
                            public void onCompleted(Exception e, FocusState focusState) {
                                if (focusState != null && focusState.checkData()) {
                                    resultIntent.putExtra("focusStatus", focusState.focusStatus);
                                    if ("1".equals(focusState.focusStatus)) {
                                        v.setSelected(true);
                                        ToastHelper.show("添加关注成功");
                                    } else {
                                        v.setSelected(false);
                                        ToastHelper.show("取消关注成功");
                                    }
                                } else {
                                    v.setSelected(!v.isSelected());
                                    ToastHelper.show(focusState != null ? focusState.resmsg : getString(R.string.network_error));
                                }
                            }
                        });
            }
        });
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        // Set before setupWithViewPager, which builds the tabs from the adapter's page titles.
        vpPager.setAdapter(pagerAdapter);
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page that onRefresh targets. It starts at the int default 0, which
                // matches the pager's first page before any swipe.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setupWithViewPager(vpPager);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        ((Refreshable) pagerAdapter.fragments.get(currentPage)).refresh();
        // This assumes the fragment at currentPage is already in fragments and implements
        // Refreshable. The spinner is stopped right after the call, so it does not wait for the
        // page's own loading to finish.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset changes only toggle refresh while the
        // activity is in the foreground.
        barLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        barLayout.removeOnOffsetChangedListener(this);
    }

    private HotSubject.HotSubjectData topicData;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.appbar)
    AppBarLayout barLayout;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_pager)
    ViewPager vpPager;
    private TopicPagerAdapter pagerAdapter;

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_add_attention)
    ImageView ivAddAttention;
    @Bind(R.id.iv_post_topic)
    ImageView ivPostTopic;

    boolean appBarExpanded;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Any collapse, for example -40 after
        // scrolling up, disables pull-to-refresh until the header is fully open again.
        appBarExpanded = verticalOffset == 0;
        swipeRefreshLayout.setEnabled(appBarExpanded);
    }

    int currentPage;

    private class TopicPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order matches the getItem cases 0 to 2, and the array's length sets the page count.
         */
        private String[] titles = {"全部", "精华", "推荐"};

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Holds each created or restored page so onRefresh can reach the live instance.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        // A page the FragmentManager restores after recreation never passes through getItem.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached page if there is one. Otherwise it builds the page, passes the
            // topic's typeId in its arguments and caches it.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new TopicSubjectAllFragment();
                        break;
                    case 1:
                        fragment = new TopicSubject2Fragment();
                        break;
                    case 2:
                        fragment = new TopicSubject3Fragment();
                        break;
                }
                Bundle args = new Bundle();
                args.putString("typeId", topicData.typeId);
                fragment.setArguments(args);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        // Pages are kept alive; only logged here.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtils.logError("destroyItem:" + position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * The page at currentPage must meet this contract, because onRefresh casts it to this type and
     * calls refresh.
     */
    public interface Refreshable {
        void refresh();
    }
}
