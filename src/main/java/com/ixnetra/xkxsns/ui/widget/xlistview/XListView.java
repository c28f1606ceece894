package com.ixnetra.xkxsns.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. The header is the list's first
 * header view, so callers subtract getHeaderViewsCount() from item positions. The footer is added
 * with the adapter, after the caller's own footers.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int LOAD_NORMAL = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_NO_MORE = 2;
    private static final int LOAD_FAILED = 3;

    private ListViewListener listener;

    private View headerContainer;
    private TextView tvHeaderHint;
    private TextView tvHeaderTime;
    private int headerHeight;

    private View footerView;
    private TextView tvFooterHint;
    private boolean footerAdded;

    private boolean pullEnable = true;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private int loadState = LOAD_NORMAL;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View header = inflate(context, R.layout.xlistview_header, null);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        tvHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        tvHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        tvHeaderHint.setText("下拉刷新");
        addHeaderView(header, null, false);

        footerView = inflate(context, R.layout.xlistview_footer, null);
        tvFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        tvFooterHint.setText("点击加载更多");
        // Tapping the footer loads more, or retries after a failure.
        tvFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadState == LOAD_NORMAL || loadState == LOAD_FAILED) {
                    startLoadMore();
                }
            }
        });

        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added once, here, so that it stays below the caller's own footers.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(ListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the list may be pulled at all; refresh and load-more each have their own switch too.
     */
    public void setPullEnable(boolean enable) {
        pullEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        tvFooterHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        tvHeaderTime.setText("上次刷新：" + time);
    }

    /**
     * Shows the refreshing header and asks the listener to refresh.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        tvHeaderHint.setText("正在刷新...");
        setHeaderHeight(headerHeight);
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        tvHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * Shows the loading footer and asks the listener for more.
     */
    public void startLoadMore() {
        if (loadState == LOAD_LOADING) {
            return;
        }
        setLoadState(LOAD_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * @param noMore true when the last page came back empty, so nothing more is to be loaded
     */
    public void stopLoadMore(boolean noMore) {
        setLoadState(noMore ? LOAD_NO_MORE : LOAD_NORMAL);
    }

    public void loadFailed() {
        setLoadState(LOAD_FAILED);
    }

    private void setLoadState(int state) {
        loadState = state;
        switch (state) {
            case LOAD_LOADING:
                tvFooterHint.setText("正在加载...");
                break;
            case LOAD_NO_MORE:
                tvFooterHint.setText("没有更多了");
                break;
            case LOAD_FAILED:
                tvFooterHint.setText("加载失败，点击重试");
                break;
            default:
                tvFooterHint.setText("点击加载更多");
                break;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContainer.getLayoutParams().height;
                if (pullEnable && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || visible > 0)) {
                    // Half the finger's travel, so the header follows with some resistance.
                    setHeaderHeight(visible + (int) (dy / 2));
                    tvHeaderHint.setText(visible >= headerHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerContainer.getLayoutParams().height > 0) {
                    if (headerContainer.getLayoutParams().height >= headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolling to the footer loads more, unless the last load failed (the footer then waits
        // for a tap) or there is no more.
        if (scrollState == SCROLL_STATE_IDLE && pullEnable && pullLoadEnable && !refreshing
                && loadState == LOAD_NORMAL && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
