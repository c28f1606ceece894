/*
 * Lists the tags the logged-in user follows, one page at a time, in an XListView with pull-up
 * loading only. The first time the fragment becomes visible, initListView builds the empty labels
 * list and adapter and starts loading. Each onLoadMore posts the current page number and the
 * stored loginUserId, appends any labels returned and advances page. Tapping a row opens
 * TopicByLabelActivity with that label's labelId.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.FocusLabel;
import com.ixnetra.xkxsns.ui.activity.TopicByLabelActivity;
import com.ixnetra.xkxsns.ui.adapter.MyFocusLabelsAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注的标签
 */
public class MyFocusLabelsFragment extends BaseFragment implements XListView.ListViewListener {

    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives, so
     * after two such pages it is 3, and a failed or empty request is repeated with the same
     * number.
     */
    private int page = 1;
    @Bind(R.id.lv_labels_list)
    XListView lvLabelList;

    private MyFocusLabelsAdapter adapter;
    private List<FocusLabel.FocusLabelData> labels;


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_focus_labels, null);
    }

    @Override
    public void onFirstVisible() {
        initListView();
    }

    private void clearLazyLoadFlag() {
        if (lazyLoadPending && rootView != null) {
            lazyLoadPending = false;
        }
    }

    private void initListView() {

        lvLabelList.setPullLoadEnable(true);
        lvLabelList.setPullRefreshEnable(false);
        lvLabelList.setHeaderDividersEnabled(false);
        lvLabelList.setFooterDividersEnabled(false);
        lvLabelList.setXListViewListener(this);
        // labels is shared by the adapter and the click handler, so adding to it and calling
        // notifyDataSetChanged is how new rows appear.
        labels = new ArrayList<FocusLabel.FocusLabelData>();
        adapter = new MyFocusLabelsAdapter(activity, labels);
        lvLabelList.setAdapter(adapter);
        lvLabelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views: with one header, tapping position 1 gives
                // labels index 0, while a header tap gives a negative index and is ignored.
                position = position - lvLabelList.getHeaderViewsCount();
                if (position >= 0) {
                    startActivity(new Intent(activity, TopicByLabelActivity.class).putExtra("labelId", labels.get(position).labelId));
                }
            }
        });
        // Called last, once the listener and adapter are attached.
        lvLabelList.startLoadMore();

    }

    /**
     * Does nothing; initListView turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadPage(String.valueOf(page));
    }

    private void loadPage(String page) {
        // Ion.with(this) ties the POST request to the fragment; the JSON reply is parsed into a
        // FocusLabel.
        Ion.with(MyFocusLabelsFragment.this)
                .load(ApiUrls.myFocusLabelUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("page", page)
                .as(FocusLabel.class)
                .setCallback(new FutureCallback<FocusLabel>() {
                    @Override
                    public void onCompleted(Exception e, FocusLabel bean) {
                        LogUtils.logError("" + bean);
                        if (bean != null && lvLabelList != null) {
                            List<FocusLabel.FocusLabelData> labelList = bean.labelList;
                            if (labelList != null && labelList.size() > 0) {
                                labels.addAll(labelList);
                                adapter.notifyDataSetChanged();
                                MyFocusLabelsFragment.this.page++;
                                lvLabelList.stopLoadMore(false);
                            } else {
                                // An empty or missing labelList passes true and leaves page
                                // unchanged.
                                lvLabelList.stopLoadMore(true);
                            }
                        } else {
                            // Failed, or the view is gone: the field is nulled on unbind, so a
                            // response arriving after that must not touch it.
                            if (lvLabelList != null) {
                                lvLabelList.loadFailed();
                            }
                        }
                    }
                });
    }
}
