/*
 * Fetches one market item using the topicId extra and fills the detail views through showDetail
 * once the response passes checkData. A null response toasts the network error, and a failed check
 * toasts the server's message. A response that arrives while destroyed is true is dropped, so the
 * views of a finished activity are left alone.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.MarketDetail;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.PhotoPagerAdapter;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.ToastHelper;

/**
 * 宝贝详情 A flea-market item (extra topicId): its photos, a tap on one opens them full size; title,
 * text, prices, condition, platform, city, seller and time.
 */
public class FleaMarketDetailsActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market_details);
        titleBar.setTitle("宝贝详情");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        TextView tvInPrice = (TextView) findViewById(R.id.tv_in_price);
        // Set before any data arrives, so the in-price shows crossed out beside the discount price
        // once it is filled.
        tvInPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Ion.with(this).load(ApiUrls.findTopicDetailUrl)
                .setBodyParameter("topicId", getIntent().getStringExtra("topicId"))
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(MarketDetail.class).setCallback(new FutureCallback<MarketDetail>() {
            @Override
            public void onCompleted(Exception e, MarketDetail response) {
                if (response == null) {
                    ToastHelper.show(R.string.network_error);
                } else if (!response.checkData()) {
                    ToastHelper.show(response.resmsg);
                } else if (!destroyed) {
                    showDetail(response.topicDetail);
                }
            }
        });
    }

    private void showDetail(MarketDetail.Detail item) {
        ((ViewPager) findViewById(R.id.vp_photos)).setAdapter(new PhotoPagerAdapter(this, item.imgUrls));
        setText(R.id.tv_item_title, item.topicTitle);
        setText(R.id.tv_desc, item.topicDesc);
        // discount fills the out-price view and price fills the crossed-out in-price view, each
        // with a "¥" prefix.
        setText(R.id.tv_out_price, "¥" + item.discount);
        setText(R.id.tv_in_price, "¥" + item.price);
        setText(R.id.tv_old, item.old);
        setText(R.id.tv_platform, item.platform);
        setText(R.id.tv_address, item.city);
        setText(R.id.tv_nickname, item.userName);
        setText(R.id.tv_time, item.postTime);
        ImageLoader.loadCircleImage(this, item.photo, (ImageView) findViewById(R.id.iv_icon));
    }

    /**
     * Every id passed here must name a TextView, because the view is cast without a check.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
