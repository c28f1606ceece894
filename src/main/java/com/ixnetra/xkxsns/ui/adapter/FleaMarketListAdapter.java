/*
 * Shows flea-market listings in a list, one row per entry: the seller's round avatar, name and
 * city, up to three photos, title, description, time, condition text and two prices. getView
 * reuses recycled rows and keeps a ViewHolder in each row's tag, so view lookups happen once per
 * row. It then refills every field from the entry at that position. The list passed in is held by
 * reference, so the caller's edits appear after notifyDataSetChanged.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.MarketList;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class FleaMarketListAdapter extends BaseAdapter {
    private Context context;

    private List<MarketList.MarketListDetail> items;

    public FleaMarketListAdapter(Context context, List<MarketList.MarketListDetail> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns null for a null or empty list, otherwise the itemId at the last index; with three
     * entries it reads index 2.
     */
    public String getLastItemId() {
        return items != null && items.size() > 0 ? items.get(items.size() - 1).itemId : null;
    }

    public String getFirstItemId() {
        return items != null && items.size() > 0 ? items.get(0).itemId : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MarketList.MarketListDetail getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The position serves as the id, so ids move when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled convertView keeps its views and its tagged
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_market_topic, null);
        }

        ViewHolder holder = ViewHolder.fromView(convertView);

        MarketList.MarketListDetail item = getItemAt(position);

        ImageLoader.loadCircleImage(context, item.photo, holder.ivIcon);

        holder.tvNickname.setText(item.userName);

        // tvInPrice carries the price and is drawn struck through by the holder, while tvOutPrice
        // below carries the discount.
        holder.tvInPrice.setText("¥" + item.price);

        // A null or empty URL hides the slot with INVISIBLE, which keeps its layout space, and
        // drops the bitmap so a recycled row shows no earlier photo. Otherwise the photo is loaded
        // with 20 passed to loadRoundedImage. The second and third slots repeat this.
        if (TextUtils.isEmpty(item.imgUrl)) {
            holder.ivImg1.setVisibility(View.INVISIBLE);
            holder.ivImg1.setImageBitmap(null);
        } else {
            holder.ivImg1.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(context, item.imgUrl, holder.ivImg1, 20);
        }

        if (TextUtils.isEmpty(item.imgUrlTwo)) {
            holder.ivImg2.setVisibility(View.INVISIBLE);
            holder.ivImg2.setImageBitmap(null);
        } else {
            holder.ivImg2.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(context, item.imgUrlTwo, holder.ivImg2, 20);
        }

        if (TextUtils.isEmpty(item.imgUrlThree)) {
            holder.ivImg3.setVisibility(View.INVISIBLE);
            holder.ivImg3.setImageBitmap(null);
        } else {
            holder.ivImg3.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(context, item.imgUrlThree, holder.ivImg3, 20);
        }

        holder.tvTitle.setText(item.topicTitle);

        holder.tvDesc.setText(item.topicDesc);

        holder.tvOutPrice.setText("¥" + item.discount);

        holder.tvTime.setText(item.postTime);

        holder.tvOld.setText(item.old);

        holder.tvAddress.setText(item.city);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon) ImageView ivIcon;
        @Bind(R.id.tv_out_price) TextView tvOutPrice;
        @Bind(R.id.tv_in_price) TextView tvInPrice;
        @Bind(R.id.tv_nickname) TextView tvNickname;
        @Bind(R.id.tv_address) TextView tvAddress;
        @Bind(R.id.tv_old) TextView tvOld;
        @Bind(R.id.tv_time) TextView tvTime;
        @Bind(R.id.iv_img1) ImageView ivImg1;
        @Bind(R.id.iv_img2) ImageView ivImg2;
        @Bind(R.id.iv_img3) ImageView ivImg3;
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_desc) TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Runs once per inflated row, so the strike-through survives recycling; setFlags
            // replaces the paint's whole flag set with this one flag.
            tvInPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Reuses the holder in the view's plain tag, or creates and tags one the first time a view
         * is seen.
         */
        public static ViewHolder fromView(View view) {
            ViewHolder holder = ((ViewHolder) view.getTag());
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
