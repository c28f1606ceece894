/*
 * Binds a list of TopicListDetail records to feed rows: author avatar, title, optional
 * description, level, city, time, comment count, a topic image, and tappable labels drawn over
 * that image. getView reuses convertView and gets its ViewHolder1 from the view tag. It fills the
 * text fields, then places labels with addLabels once the label layout has a size; when the layout
 * has no size yet, it waits for a layout pass. A label tap whose text matches a brand or place
 * opens TopicByLabelActivity with that label's id. setTopicList swaps the whole list and redraws,
 * and getFirstTopicId and getLastTopicId read the two ends of the current list.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetailsImgLabel;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.TopicByLabelActivity;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTopicListAdapter extends BaseAdapter {

    /**
     * GlobalApplication's topic image height. It is static so ViewHolder1 can read it, and every
     * new adapter overwrites it.
     */
    private static int topicImageHeight;
    private Context context;
    private List<TopicListDetail> topicList;
    /**
     * Starts as 13 in sp. The constructor replaces it with the same size in pixels, and addLabels
     * uses that pixel value for all label text.
     */
    private int labelTextSize = 13;

    public HomeTopicListAdapter(Context context, List<TopicListDetail> topicList) {
        this.context = context;
        this.topicList = topicList;
        topicImageHeight = GlobalApplication.getInstance().getTopicImageHeight();
        // Converts 13sp to pixels with the display's scaled density; for example, a scale of 3
        // makes the field 39. The int cast drops any fraction.
        labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSize, context.getResources().getDisplayMetrics());
    }

    /**
     * Stores the given list reference and asks the attached list view to rebind all rows. Passing
     * null makes getCount return 0.
     */
    public void setTopicList(List<TopicListDetail> topicList) {
        this.topicList = topicList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the topicId of the last item, or null when the list is null or empty.
     */
    public String getLastTopicId() {
        if (topicList != null && topicList.size() > 0)
            return topicList.get(topicList.size() - 1).topicId;
        return null;
    }

    /**
     * Returns the topicId of the first item, with the same null result for a null or empty list.
     */
    public String getFirstTopicId() {
        if (topicList != null && topicList.size() > 0)
            return topicList.get(0).topicId;
        return null;
    }

    @Override
    public int getCount() {
        return topicList != null ? topicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    /**
     * Reads straight from the list, so the list must be non-null and position must be in range.
     */
    public TopicListDetail getTopic(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_home_topic, null);
        }

        TopicListDetail t = topicList.get(position);
        final String photo = t.photo;
        final String title = t.title;
        final String topicDesc = t.topicDesc;
        final String sex = String.valueOf(t.sex);
        final int lv = t.lv;
        final String topicTime = t.topicTime;
        final int commentCount = t.commentCount;
        final String imgUrl1 = t.imgUrl1;

        // Returns the holder stored in the row's tag, creating and storing one the first time this
        // row view is seen.
        ViewHolder1 holder = ViewHolder1.obtainHolder(convertView);
        ImageLoader.loadCircleImage(context, photo, holder.ivIcon);

        holder.tvTitle.setText(title);
        if (TextUtils.isEmpty(topicDesc)) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(topicDesc);
        }
        // Marks the level view selected only when sex is "1", so its selected-state look depends
        // on that value.
        holder.tvLv.setSelected("1".equals(sex));
        // Fills the level string resource with lv through String.format.
        holder.tvLv.setText(String.format(context.getString(R.string.level), lv));
        holder.tvLocation.setText(t.postCity);
        holder.tvPostTime.setText(topicTime);
        holder.tvNumComments.setText(String.valueOf(commentCount));
        final ImageView ivTopic = holder.ivTopic;
        final RelativeLayout labelsLayout = holder.rlLabels;

        List<TopicDetailsImgLabel> imgLabels = t.imgLabels;

        // Remove labels added for a previous item, keeping only the first child
        while (1 < labelsLayout.getChildCount()){
            labelsLayout.removeViewAt(1);
        }
        // The tag names the labels still to add, so a listener left from an earlier bind adds none.
        labelsLayout.setTag(imgLabels);

        // A topic without an image hides the label layout and clears the image view, so a recycled
        // row does not keep the previous item's picture. Labels are placed only when there is an
        // image.
        if(!TextUtils.isEmpty(imgUrl1)){
            labelsLayout.setVisibility(View.VISIBLE);
            if (imgLabels != null && imgLabels.size() > 0) {
                // A recycled row that was already laid out reports its last size here, and that
                // size is used for the new item's labels straight away.
                float w = labelsLayout.getWidth();
                float h = labelsLayout.getHeight();
                // Wait until the label layout has been measured, otherwise its size is unknown.
                if (w > 0 && h > 0) {
                    LogUtils.logError("just add");
                    LogUtils.logError("IntrinsicHeight : " + h + " ,IntrinsicWidth " + w);
                    // Clears the tag before adding. A listener still waiting from an earlier bind
                    // of this row then finds a tag that is not its own list, and adds nothing.
                    labelsLayout.setTag(null);
                    addLabels(labelsLayout, imgLabels, w, h);
                } else {
                    LogUtils.logError("???? what");
                    // Runs after each layout pass until the layout has a non-zero size. It then
                    // removes itself, so it acts at most once.
                    labelsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            float h = labelsLayout.getHeight();
                            float w = labelsLayout.getWidth();
                            if (h > 0 && w > 0) {
                                labelsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                LogUtils.logError("IntrinsicHeight : " + h + " ,IntrinsicWidth " + w);
                                LogUtils.logError("waite add");
                                // Adds the labels only if the row has not been rebound to another
                                // item in the meantime. Clearing the tag also stops a second
                                // listener for the same list from adding them twice.
                                if (labelsLayout.getTag() == imgLabels) {
                                    labelsLayout.setTag(null);
                                    addLabels(labelsLayout, imgLabels, w, h);
                                }
                            }
                        }
                    });
                }
            }
            // The image loads whether the labels were placed now or are still waiting for layout.
            ImageLoader.loadImage(context, imgUrl1, ivTopic);
        }else {
            labelsLayout.setVisibility(View.GONE);
            ivTopic.setImageBitmap(null);
        }
        return convertView;
    }

    /**
     * Builds one ImageLabelView for each label that has at least one non-empty text, and attaches
     * it to labelsLayout. w and h are the layout's size in pixels.
     */
    private void addLabels(RelativeLayout labelsLayout, List<TopicDetailsImgLabel> imgLabels, float w, float h) {
        for (TopicDetailsImgLabel label : imgLabels) {
            // Key A holds the brand goods, B the price and C the nation address. A label with none
            // of the three adds no view.
            Map<String, ImageLabelView.LabelText> labelTextMap = new HashMap<>();
            if (!TextUtils.isEmpty(label.currencyPrice)) {
                labelTextMap.put("B", new ImageLabelView.LabelText(labelTextSize, label.currencyPrice));
            }
            final String nationAddress = label.nationAddress;
            if (!TextUtils.isEmpty(nationAddress)) {
                labelTextMap.put("C", new ImageLabelView.LabelText(labelTextSize, nationAddress));
            }
            final String brandGoods = label.brandGoods;
            if (!TextUtils.isEmpty(brandGoods)) {
                labelTextMap.put("A", new ImageLabelView.LabelText(labelTextSize, brandGoods));
            }
            if (labelTextMap.size() > 0) {
                // label.style must be decimal integer text. Otherwise Integer.parseInt throws
                // NumberFormatException, and the labels after this one are not added.
                ImageLabelView imageLabelView = new ImageLabelView(context, labelTextMap, Integer.parseInt(label.style));
                imageLabelView.setFlashEnable(true);
                imageLabelView.setCanTouch(false);
                // xloc and yloc are fractions of the layout size, taken as absolute values. For
                // example, xloc -0.25 with w 800 puts the label at x 200.
                imageLabelView.attachTo(labelsLayout, Math.abs(label.xloc) * w, Math.abs(label.yloc) * h, 0);
                final String brandLabelId = label.brandLabelId;
                final String nationLabelId = label.nationLabelId;
                // Only taps on label text do anything; taps on the view or the icon are ignored.
                imageLabelView.setMyClickListener(new ImageLabelView.LabelClickListener() {
                    @Override
                    public void onViewClick(ImageLabelView labelView) {

                    }

                    @Override
                    public void onIconClick(ImageLabelView labelView, boolean isSave) {

                    }

                    @Override
                    public void onLabelClick(ImageLabelView labelView, String t) {
                        LogUtils.logError(t);
                        // The tapped text is checked against the brand text before the place text,
                        // so if the two are equal the brand label id is used.
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an
                        // Activity.
                        if (t.equals(brandGoods)) {
                            context.startActivity(new Intent(context, TopicByLabelActivity.class)
                                    .putExtra("labelId", brandLabelId)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (t.equals(nationAddress)) {
                            context.startActivity(new Intent(context, TopicByLabelActivity.class)
                                    .putExtra("labelId", nationLabelId)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds one row's views; ButterKnife.bind fills its fields in the constructor.
     */
    static class ViewHolder1 {
        @Bind(R.id.num_comments)
        TextView tvNumComments;
        @Bind(R.id.post_time)
        TextView tvPostTime;
        @Bind(R.id.user_location)
        TextView tvLocation;
        @Bind(R.id.img_topic)
        ImageView ivTopic;
        @Bind(R.id.user_lv)
        TextView tvLv;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.topic_title)
        TextView tvTitle;
        @Bind(R.id.topic_des)
        TextView tvDesc;
        @Bind(R.id.rl_labels)
        RelativeLayout rlLabels;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            // Sets the topic image height only when the holder is created, using the static value
            // from the most recently built adapter at that moment. Reused rows keep the height
            // they got then.
            ivTopic.getLayoutParams().height = topicImageHeight;
        }

        public static ViewHolder1 obtainHolder(View convertView) {
            ViewHolder1 holder = (ViewHolder1) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder1(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
