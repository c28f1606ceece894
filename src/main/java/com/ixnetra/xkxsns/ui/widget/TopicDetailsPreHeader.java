/*
 * A preview header for a post that is still being composed, filled from a PostTopic whose image
 * sections point at local files. After onFinishInflate finds the content container and summary
 * text, setData shows zero likes and zero comments. addContents then turns each section into a
 * text row or an image row. Once an image is measured, addLabels builds its ImageLabelViews from
 * that section's labels. Rows are appended to the container, not replaced.
 */
package com.ixnetra.xkxsns.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Label;
import com.ixnetra.xkxsns.bean.PostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.SpannableBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailsPreHeader extends LinearLayout {
    private Context context;
    private LinearLayout contentLayout;
    private PostTopic postTopic;
    private TextView goodCommentView;
    private int grayColor, blackColor, redColor;
    private int currentUserId;
    /**
     * Local paths of the image sections, in order. The list is rebuilt on every addContents call.
     */
    private ArrayList<String> imagePaths;
    /**
     * 默认尺寸
     */
    private int labelTextSize = 13;
    /**
     * Converted to pixels in the constructor and used for the count summary line.
     */
    private int summaryTextSize = 13;
    /**
     * The constructor does not convert this value, so the image height calculation subtracts it as
     * 16 raw pixels.
     */
    private int horizontalPadding = 16;

    public TopicDetailsPreHeader(Context context) {
        this(context, null);
    }

    public TopicDetailsPreHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts the two sp defaults to pixels and caches the colors and current user id. Both
     * shorter constructors end here.
     */
    public TopicDetailsPreHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // 初始化尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        summaryTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                summaryTextSize, dm);
        labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                labelTextSize, dm);
        // 初始化颜色
        blackColor = getResources().getColor(R.color.my_black);
        grayColor = getResources().getColor(R.color.my_gray);
        redColor = getResources().getColor(R.color.my_red);
        currentUserId = GlobalApplication.getInstance().getCurrentUserId();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.ll_topic_content);
        goodCommentView = (TextView) findViewById(R.id.tv_good_comment);

    }

    /**
     * 显示点赞跟评论数量，两个参数均是数量，不需要附加字符
     * 
     * @param goodCount
     * @param commentCount
     */
    private void showCounts(String goodCount, String commentCount) {
        int size = summaryTextSize;
        SpannableBuilder sb = new SpannableBuilder();
        sb.add("总共有", size, grayColor);
        sb.add(goodCount, size, redColor);
        sb.add("个赞，", size, grayColor);
        sb.add(commentCount, size, redColor);
        sb.add("条评论", size, grayColor);
        sb.applyTo(goodCommentView);
    }

    /**
     * 设置数据
     */
    public void setData(PostTopic postTopic) {
        // The preview has no server data yet, so both counts are fixed at zero. A null topic
        // clears the stored bean and adds nothing.
        this.postTopic = postTopic;
        if (postTopic == null)
            return;
        // 显示点赞数跟评论数量都为0
        String goodCount = "0";
        String commentCount = "0";
        showCounts(goodCount, commentCount);

        // 设置内容
        addContents(postTopic.contents);

    }

    private void addContents(List<SectionData> contents) {
        if (contents != null) {
            imagePaths = new ArrayList<String>();
            for (int i = 0; i < contents.size(); i++) {
                final SectionData content = contents.get(i);
                int type = content.type;
                // Type 0 is a text section and type 1 an image section whose text holds a local
                // file path. Any other type, or an empty text, adds nothing.
                switch (type) {
                    // 文字
                    case 0:
                        String text = content.text;
                        if (!TextUtils.isEmpty(text)) {
                            TextView textView = new TextView(getContext());
                            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(params);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView.setTextColor(blackColor);
                            textView.setText(text);
                            contentLayout.addView(textView);
                        }
                        break;
                    // 图片
                    case 1:
                        text = content.text;
                        if (!TextUtils.isEmpty(text)) {
                            imagePaths.add(text);
                            View imageView = View.inflate(context, R.layout.topic_details_image,
                                    null);
                            final ImageView imageViewTarget = (ImageView) imageView
                                    .findViewById(R.id.iv);
                            final RelativeLayout labelsLayout = (RelativeLayout) imageView
                                    .findViewById(R.id.rl_labels);
                            // The image's position in imagePaths; only type 1 sections with a
                            // non-empty path count.
                            final int index = imagePaths.size() - 1;
                            // 设置尺寸
                            if (content.width != 0 && content.height != 0) {
                                // 图片宽度是页面宽度减去内间距
                                // 高度根据比例进行换算
                                final int height = (int) ((GlobalApplication.getInstance().getScreenWidth() - horizontalPadding)
                                        / content.width * content.height);
                                // The height follows the stored aspect ratio, as in the details
                                // header. For example, 1000 px available and a stored 500 by 300
                                // size give 600 px. It applies only when both stored sizes are
                                // non-zero, which also avoids dividing by zero.
                                imageViewTarget.getLayoutParams().height = height;
                            }

                            // 图片测量完成后再按实际尺寸放置标签
                            imageViewTarget.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {
                                            // 获取图片的实际高度宽度
                                            float measuredHeight = imageViewTarget
                                                    .getMeasuredHeight();
                                            float measuredWidth = imageViewTarget
                                                    .getMeasuredWidth();
                                            // The listener waits for a pass where both measured
                                            // sizes are non-zero, then removes itself so each
                                            // image's labels are added only once.
                                            if (measuredHeight > 0 && measuredWidth > 0) {
                                                imageViewTarget.getViewTreeObserver()
                                                        .removeGlobalOnLayoutListener(this);
                                                LogUtils.logError("IntrinsicHeight : "
                                                        + (measuredHeight)
                                                        + " ,IntrinsicWidth "
                                                        + (measuredWidth));

                                                List<Label> labels = content.labels;
                                                addLabels(labelsLayout, labels, measuredWidth,
                                                        measuredHeight);
                                            }
                                        }
                                    });
                            // 图片是本地文件
                            ImageLoader.loadImageFile(context, new File(text), imageViewTarget);
                            // The row is added after the listener is registered, so its first
                            // layout pass is observed.
                            contentLayout.addView(imageView);
                        }

                        break;
                }
            }
        }

    }

    /**
     * 加载标签
     * 
     * @param labelsLayout
     * @param labels
     * @param imageWidth
     * @param imageHeight
     */
    private void addLabels(RelativeLayout labelsLayout, List<Label> labels, float imageWidth,
            float imageHeight) {
        // Each non-null label becomes at most one ImageLabelView with up to three texts: A is
        // brand plus goods, B currency plus price, C nation plus address. Each pair is joined with
        // a space, so brand B1 and goods bag give B1 bag, while a brand alone leaves a trailing
        // space. A label with all six fields empty is skipped.
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                Label label = labels.get(i);
                if (label != null) {
                    Map<String, ImageLabelView.LabelText> textMap = new HashMap<String, ImageLabelView.LabelText>();
                    // 添加品牌跟品类
                    StringBuilder sb = new StringBuilder();
                    String brandLabel = label.brandLabel;
                    if (!TextUtils.isEmpty(brandLabel)) {
                        sb.append(brandLabel).append(" ");
                    }
                    String goodsLabel = label.goodsLabel;
                    if (!TextUtils.isEmpty(goodsLabel)) {
                        sb.append(goodsLabel);
                    }
                    String brandAndGoodsText = sb.toString();
                    if (!TextUtils.isEmpty(brandAndGoodsText)) {
                        // All three texts use labelTextSize, in pixels as converted by the
                        // constructor.
                        textMap.put("A", new ImageLabelView.LabelText(labelTextSize, brandAndGoodsText));
                    }

                    // 添加货币与价格
                    sb = new StringBuilder();
                    String currencyLabel = label.currencyLabel;
                    if (!TextUtils.isEmpty(currencyLabel)) {
                        sb.append(currencyLabel).append(" ");
                    }
                    String price = label.price;
                    if (!TextUtils.isEmpty(price)) {
                        sb.append(price);
                    }

                    String priceText = sb.toString();
                    if (!TextUtils.isEmpty(priceText)) {
                        textMap.put("B", new ImageLabelView.LabelText(labelTextSize, priceText));
                    }

                    // 添加国家与地址
                    sb = new StringBuilder();
                    String nationLabel = label.nationLabel;
                    if (!TextUtils.isEmpty(nationLabel)) {
                        sb.append(nationLabel).append(" ");
                    }
                    String addressLabel = label.addressLabel;
                    if (!TextUtils.isEmpty(addressLabel)) {
                        sb.append(addressLabel);
                    }
                    String addressText = sb.toString();
                    if (!TextUtils.isEmpty(addressText)) {
                        textMap.put("C", new ImageLabelView.LabelText(labelTextSize, addressText));
                    }
                    if (textMap.size() > 0) {
                        LogUtils.logError("label-style: " + label.style);
                        ImageLabelView imageLabel = new ImageLabelView(context, textMap,
                                label.style);
                        imageLabel.setFlashEnable(true);
                        imageLabel.setCanTouch(false);
                        // Unlike the details header, positions are used as given, without
                        // Math.abs, and the style is already an int. No click listener is attached
                        // to these labels.
                        imageLabel.attachTo(labelsLayout, label.xloc * imageWidth, label.yloc
                                * imageHeight, 0);

                    }

                }
            }

        }
    }
}
