/*
 * Shows the logged-in user's collected topics in a grid, fetched with one Ion POST that carries
 * loginUserId. A rotating loading image is shown while the request runs and hidden when it
 * completes. Only a null response shows the error text. Tapping a cell opens TopicDetailsActivity
 * for that topic.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.Collection;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.MyCollectionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseTitleBarActivity {


    @Bind(R.id.gv_collection_list)
    GridView gvCollectionList;
    /**
     * Shared with the adapter; the request callback appends to this list and then notifies the
     * adapter.
     */
    private List<Collection.CollectionData> collections;
    private MyCollectionListAdapter adapter;
    @Bind(R.id.progress_bar)
    ImageView pb;
    @Bind(R.id.tv_error)
    TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        loadCollections();
    }

    /**
     * Loads a single request's worth of data; there is no paging or reload.
     */
    private void loadCollections() {
        titleBar.setTitle("我的收藏");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        collections = new ArrayList<>();
        adapter = new MyCollectionListAdapter(this, collections);
        gvCollectionList.setAdapter(adapter);
        gvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GridView has no header rows, so position indexes collections directly.
                startActivity(new Intent(MyCollectionActivity.this, TopicDetailsActivity.class).putExtra("topicId", collections.get(position).topicId));
            }
        });

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        ((View) pb.getParent()).setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.INVISIBLE);
        pb.startAnimation(anim);
        Ion.with(this).load(ApiUrls.personCollectionsUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(Collection.class).setCallback(new FutureCallback<Collection>() {
            @Override
            public void onCompleted(Exception e, Collection collection) {
                // Runs on both outcomes, so the spinner never keeps turning after the request
                // ends.
                pb.clearAnimation();
                pb.setVisibility(View.INVISIBLE);
                ((View) pb.getParent()).setVisibility(View.INVISIBLE);
                LogUtils.logError(collection + "");
                // A null collection, for example after a network or parse error, shows the error
                // text. A response with an empty or null topicList leaves the grid empty with no
                // error text.
                if (collection != null) {
                    List<Collection.CollectionData> page = collection.topicList;
                    if (page != null && page.size() > 0) {
                        collections.addAll(page);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ((View) tvError.getParent()).setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
