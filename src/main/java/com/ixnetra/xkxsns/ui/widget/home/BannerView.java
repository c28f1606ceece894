/*
 * Shows an auto-scrolling image carousel filled from the banners endpoint, and opens a topic's
 * details when a page is tapped. The pager adapter reports a huge page count and maps each page to
 * a banner by taking the position modulo the list size. Loading starts on a page in the middle of
 * that range that maps to the first banner, so the user can swipe either way for a long time. A
 * self-reposting handler message moves one page forward every few seconds. A user drag pauses this
 * chain, and it resumes once the pager settles; detaching from the window stops it and attaching
 * restarts it.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.Banners;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout pointsLayout;

    private BannerPagerAdapter pagerAdapter;
    private List<Banners.BannerData> banners;
    /**
     * Count reported by the adapter; positions across this whole range wrap onto the banner list.
     */
    private int loopCount = 1000000;

    /**
     * Delay in milliseconds between automatic page moves, and before auto-scroll resumes after a
     * drag.
     */
    private final int scrollDelay = 3500;
    private int currentPosition = 0;
    private int selectedPosition = currentPosition;

    /**
     * Set when a drag starts, so only the idle state after a user drag restarts the chain.
     * Automatic page moves also pass through idle, and restarting there would queue a second tick.
     */
    private boolean isDragging;

    private Context context;

    public static final int MSG_SCROLL = 1;

    /**
     * Each MSG_SCROLL advances one page and posts the next one, so the chain keeps itself going.
     * Pending messages are removed before a new chain is started, which keeps only one tick
     * queued. The chain stops while the view is detached from the window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    // currentPosition is kept up to date by onPageSelected, so each tick moves one
                    // page past the page last shown.
                    viewPager.setCurrentItem(currentPosition + 1);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);
                    break;
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The adapter is created here but only attached once data arrives, and the first load starts
     * right away.
     */
    public void init() {
        View.inflate(context, R.layout.view_banner, this);

        viewPager = (ViewPager) findViewById(R.id.vp_photo);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_points);

        banners = new ArrayList<>();

        // The adapter holds the same list instance, so the clear and addAll in loadBanners change
        // what it shows.
        pagerAdapter = new BannerPagerAdapter(banners);

        viewPager.setOnPageChangeListener(this);

        loadBanners(null);
    }

    /**
     * An empty or failed response leaves the shown banners and the scroll chain as they were, and
     * the listener is not called.
     */
    public void loadBanners(final BannerLoadListener listener) {
        Ion.with(context).load(ApiUrls.indexBannersUrl).as(Banners.class).setCallback(new FutureCallback<Banners>() {
            @Override
            public void onCompleted(Exception e, Banners banners) {
                LogUtils.logError("" +banners);
                if (banners != null) {
                    List<Banners.BannerData> loaded = banners.banners;
                    if (loaded != null && loaded.size() > 0) {
                        // Drops any pending tick before the data is swapped, so the chain is
                        // restarted exactly once below.
                        handler.removeMessages(MSG_SCROLL);
                        BannerView.this.banners.clear();
                        BannerView.this.banners.addAll(loaded);
                        // The adapter is attached only after the list is non-empty, because
                        // instantiateItem divides by the list size.
                        viewPager.setAdapter(pagerAdapter);
                        //设置当前页在最中间
                        int position = loopCount / 2 - loopCount / 2 % BannerView.this.banners.size();
                        viewPager.setCurrentItem(position);
                        handler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);

                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain only when there is data to show; before the first load the pager has
        // no adapter.
        if (banners.size() > 0) {
            handler.removeMessages(MSG_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both swipes and automatic moves, keeping the handler's next target correct.
        currentPosition = position;
        selectedPosition = currentPosition;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.logError("state:"+state);
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (isDragging) {
                    handler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);
                    isDragging = false;
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                isDragging = true;
                // Stops the pending tick so the carousel does not move under the user's finger.
                handler.removeMessages(MSG_SCROLL);
                break;
            default:
                break;
        }
    }

    private class BannerPagerAdapter extends PagerAdapter implements OnClickListener {

        private List<Banners.BannerData> banners;

        public BannerPagerAdapter(List<Banners.BannerData> banners) {
            this.banners = banners;
        }

        // a very large count lets the banner loop endlessly
        @Override
        public int getCount() {
            return loopCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, position 499999 with 3 banners gives index 1.
            int index = position % banners.size();
            View item = View.inflate(context, R.layout.list_item_simple_image, null);
            item.setOnClickListener(this);
            // The list index is stored on the view so that onClick can find the banner without the
            // pager position.
            item.setTag(index);
            ImageView iv = (ImageView) item.findViewById(R.id.iv);
            ImageLoader.loadImage(context, banners.get(index).imgUrl, iv);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not recycled; each is inflated fresh in instantiateItem and removed here.
            container.removeView((View) object);
        }

        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();

            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            context.startActivity(new Intent(context, TopicDetailsActivity.class)
                    .putExtra("topicId", banners.get(index).topicId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Called after each load that returns at least one banner, once the pager has been reset to
     * the new data.
     */
    public interface BannerLoadListener {
        void onLoaded();
    }
}
