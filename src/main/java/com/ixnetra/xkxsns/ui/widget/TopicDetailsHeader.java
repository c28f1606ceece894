/*
 * A header view for a topic details page, filled from a TopicDetails bean after XML inflation.
 * onFinishInflate looks up the child containers. setData then writes the like and comment summary,
 * builds text and image rows with positioned image labels, adds up to maxGoodPhotos liker avatars
 * and appends clickable topic labels. The praise button toggles the like locally (count, status
 * and the user's avatar at userPhotoIndex) and then posts to the like endpoint.
 * increaseCommentCount lets the host bump the comment total. setData must run after
 * onFinishInflate, and it appends views to the containers without removing earlier ones.
 */
package com.ixnetra.xkxsns.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetails;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetailsGoodUser;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetailsImage;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetailsImgLabel;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicLabel;
import com.ixnetra.xkxsns.bean.TopicPraise;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.LoginActivity;
import com.ixnetra.xkxsns.ui.activity.PhotoViewActivity;
import com.ixnetra.xkxsns.ui.activity.TopicByLabelActivity;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.SpannableBuilder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailsHeader extends LinearLayout implements View.OnClickListener {

    // 内容
    private LinearLayout contentLayout;
    // 帖子内容中包含的图片
    private ArrayList<String> imageUrls;
    // 标签
    private LinearLayout labelLayout;
    // 点赞用户头像
    private LinearLayout goodPhotoLayout;
    // 好评跟评论数显示
    private TextView goodCommentView;
    // 点赞
    private TextView praiseView;
    // 标签包裹容器
    private LinearLayout labelWrapper;
    private Context context;
    private TopicDetails topicDetails;
    /**
     * These are resolved once in the constructor. Summary text uses gray and red, content text
     * uses black, and topic labels use red.
     */
    private int grayColor, blackColor, redColor;
    private int currentUserId;
    /**
     * The position in goodPhotoLayout of the logged-in user's avatar. The unlike branch of onClick
     * removes the child at this index, and the value is meaningful only while userPraised is true.
     */
    private int userPhotoIndex = 0;
    /**
     * The cap on avatar children in goodPhotoLayout. It is checked both when server likers are
     * loaded and when the user's own avatar is added on a like.
     */
    private int maxGoodPhotos = 8;
    /**
     * True while goodPhotoLayout holds an avatar known to be the logged-in user's, whether it came
     * from the server list or from a local like.
     */
    private boolean userPraised;

    /**
     * 默认尺寸
     */
    private int labelTextSize = 13;
    /**
     * Converted to pixels in the constructor. This size is used for every text inside image labels
     * in this class.
     */
    private int priceTextSize = 13;
    /**
     * 16 dp, converted to pixels in the constructor and subtracted from the screen width when an
     * image height is computed.
     */
    private int horizontalPadding = 16;

    public TopicDetailsHeader(Context context) {
        this(context, null);
    }

    public TopicDetailsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors both end here. The sp and dp defaults become pixels once; for
     * example, 13 sp at a scaled density of 2.0 becomes 26 px, truncated by the int cast.
     */
    public TopicDetailsHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // 初始化尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                labelTextSize, dm);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding, dm);
        priceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                priceTextSize, dm);
        // 初始化颜色
        blackColor = getResources().getColor(R.color.my_black);
        grayColor = getResources().getColor(R.color.my_gray);
        redColor = getResources().getColor(R.color.my_red);
        currentUserId = GlobalApplication.getInstance().getCurrentUserId();

    }

    /**
     * Child views can only be found once the XML content is inflated. Every container field stays
     * null until this runs, and setData depends on them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.ll_topic_content);
        labelLayout = (LinearLayout) findViewById(R.id.ll_topic_label);
        goodPhotoLayout = (LinearLayout) findViewById(R.id.ll_good_photo);
        goodCommentView = (TextView) findViewById(R.id.tv_good_comment);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        labelWrapper = (LinearLayout) findViewById(R.id.ll_label);
    }

    /**
     * 设置数据
     */
    public void setData(TopicDetails topicDetails) {
        // The bean is stored before the null check. A null argument therefore also replaces the
        // bean that onClick and increaseCommentCount later update.
        this.topicDetails = topicDetails;
        if (topicDetails == null)
            return;

        String goodCount = String.valueOf(topicDetails.goodCount);
        String commentCount = String.valueOf(topicDetails.commentCount);
        showCounts(goodCount, commentCount);
        // The button's initial selected state comes from the bean. onClick later flips this
        // selected state rather than re-reading the bean.
        boolean hasPraised = topicDetails.isPraise();
        // 设置点赞
        praiseView.setSelected(hasPraised);
        praiseView.setText(hasPraised ? "已赞" : "点赞");
        // This view is the listener for praiseView, and onClick switches on the clicked view's id.
        praiseView.setOnClickListener(this);
        // 设置内容
        addTopicImages(topicDetails.topicImgs);
        // 设置点赞的好友
        addGoodUserPhotos(topicDetails.goodUsers);
        // 设置标签
        addTopicLabels(topicDetails.topicLabels);
    }

    /**
     * 显示点赞跟评论数量，两个参数均是数量，不需要附加字符
     * 
     * @param goodCount
     * @param commentCount
     */
    private void showCounts(String goodCount, String commentCount) {
        // Builds one styled line from five pieces at labelTextSize. For example, counts 12 and 3
        // give 总共有12个赞，3条评论, with the two numbers in red and the rest in gray.
        int size = labelTextSize;
        SpannableBuilder sb = new SpannableBuilder();
        sb.add("总共有", size, grayColor);
        sb.add(goodCount, size, redColor);
        sb.add("个赞，", size, grayColor);
        sb.add(commentCount, size, redColor);
        sb.add("条评论", size, grayColor);
        sb.applyTo(goodCommentView);
    }

    /* 点赞用户图片列表 */
    private void addGoodUserPhotos(List<TopicDetailsGoodUser> goodUsers) {
        // A null or empty list hides the avatar row. onClick makes the row visible again when the
        // first avatar is added.
        if (goodUsers != null && goodUsers.size() > 0) {
            for (int i = 0; i < goodUsers.size(); i++) {
                final TopicDetailsGoodUser goodUser = goodUsers.get(i);
                // 如果数量达到最大值，则中断循环
                if (goodPhotoLayout.getChildCount() == maxGoodPhotos)
                    break;
                // Entries without a photo add no child, so they do not count toward the cap. The
                // loop stops once the row holds maxGoodPhotos children: with 10 likers who have
                // photos, only the first 8 appear.
                if (!TextUtils.isEmpty(goodUser.photo)) {
                    CircleImageView imageView = new CircleImageView(getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // 尺寸
                    int photoSize = context.getResources().getDimensionPixelSize(
                            R.dimen.small_icon_size);
                    // Every avatar gets the same square size and right margin from dimension
                    // resources; the like branch of onClick repeats this exactly.
                    params.height = params.width = photoSize;
                    // 右边margin
                    params.rightMargin = context.getResources().getDimensionPixelSize(
                            R.dimen.dp10);
                    imageView.setLayoutParams(params);
                    ImageLoader.loadCircleImage(context, goodUser.photo, imageView);
                    // 点击进入用户空间，并判断当前用户是否点过赞
                    final String userId = goodUser.userId;
                    imageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, UserSpaceActivity.class)
                                    .putExtra("userId", userId).setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    });
                    // The avatar is added before the match check below, so getChildCount() - 1 is
                    // this avatar's index.
                    goodPhotoLayout.addView(imageView);

                    // Matches against the stored login id string, so the child that the unlike
                    // branch removes belongs to the logged-in user. If that user lies beyond the
                    // cap, the loop has already stopped and nothing is recorded.
                    if (!TextUtils.isEmpty(userId)
                            && userId.equals(UserPrefs.getString("loginUserId"))) {
                        // 记录头像在布局中的位置
                        userPhotoIndex = goodPhotoLayout.getChildCount() - 1;
                        userPraised = true;
                    }
                }

            }
        } else {
            goodPhotoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 动态填充图片跟文字
     * 
     * @param topicImgs
     */
    private void addTopicImages(List<TopicDetailsImage> topicImgs) {
        // A fresh imageUrls list is shared by every image click listener created in this pass, so
        // each one opens PhotoViewActivity with the full list and its own start index. Each entry
        // can add a text row, an image row or both, with the text first.
        if (topicImgs != null) {
            imageUrls = new ArrayList<String>();
            for (int i = 0; i < topicImgs.size(); i++) {
                final TopicDetailsImage topicImg = topicImgs.get(i);
                String textContent = topicImg.text;
                String imageUrl = topicImg.url;
                // 填充文字
                if (!TextUtils.isEmpty(textContent)) {
                    TextView textView = new TextView(getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    // 设置行距，首先是处理行间距
                    int spacing = context.getResources().getDimensionPixelSize(R.dimen.dp3);
                    // 1.1为加的行间距的倍数
                    textView.setLineSpacing(spacing, 1.1f);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(blackColor);
                    textView.setText(textContent);
                    contentLayout.addView(textView);
                }
                // 填充图片
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrls.add(imageUrl);
                    // Each image row is inflated from topic_details_image, which supplies the
                    // ImageView and a RelativeLayout overlay that receives the labels.
                    View imageView = View.inflate(context, R.layout.topic_details_image, null);
                    final ImageView imageViewTarget = (ImageView) imageView.findViewById(R.id.iv);
                    final RelativeLayout labelsLayout = (RelativeLayout) imageView
                            .findViewById(R.id.rl_labels);
                    // The image's index in imageUrls, counting only entries that have a URL. For
                    // example, if the second entry is text-only, the third entry's image gets
                    // index 1.
                    final int index = imageUrls.size() - 1;
                    // 设置尺寸
                    if (topicImg.width != 0 && topicImg.height != 0) {
                        // 图片宽度是页面宽度减去内间距
                        // 高度根据比例进行换算
                        final int height = (int) ((GlobalApplication.getInstance().getScreenWidth() - horizontalPadding)
                                / topicImg.width * topicImg.height);
                        // The height is fixed only when the bean gives both dimensions: available
                        // width divided by stored width, times stored height. For example, 1000 px
                        // available and a 500 by 300 image give 600 px. Otherwise the height from
                        // the layout file stays.
                        imageViewTarget.getLayoutParams().height = height;
                    }

                    // 点击查看大图，可以向左向右滑动
                    imageViewTarget.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, PhotoViewActivity.class)
                                    .putStringArrayListExtra("photoList", imageUrls)
                                    .putExtra("index", index)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    });
                    // 图片测量完成后再按实际尺寸放置标签
                    imageViewTarget.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    // 获取图片的实际高度宽度
                                    float measuredHeight = imageViewTarget.getMeasuredHeight();
                                    float measuredWidth = imageViewTarget.getMeasuredWidth();
                                    // The listener fires on every layout pass until the image has
                                    // a non-zero measured size. It then unregisters itself, so
                                    // labels are added once and scaled to the image as laid out.
                                    if (measuredHeight > 0 && measuredWidth > 0) {
                                        imageViewTarget.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                        LogUtils.logError("IntrinsicHeight : "
                                                + (measuredHeight) + " ,IntrinsicWidth "
                                                + (measuredWidth));

                                        List<TopicDetailsImgLabel> imgLabels = topicImg.imgLabels;
                                        // The measured size, not the bean's stored size, is passed
                                        // on, because label positions are fractions of the size on
                                        // screen.
                                        addImageLabels(labelsLayout, imgLabels, measuredWidth,
                                                measuredHeight);
                                    }
                                }
                            });

                    ImageLoader.loadImage(context, imageUrl, imageViewTarget);
                    contentLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * 加载标签并且绑定点击事件
     * 
     * @param labelsLayout
     * @param imgLabels
     * @param imageWidth
     * @param imageHeight
     */
    private void addImageLabels(RelativeLayout labelsLayout, List<TopicDetailsImgLabel> imgLabels,
            float imageWidth, float imageHeight) {
        // Keys A, B and C carry the goods name, price and address texts into ImageLabelView, all
        // at priceTextSize. A label with none of the three is skipped.
        if (imgLabels != null && imgLabels.size() > 0) {
            for (final TopicDetailsImgLabel imgLabel : imgLabels) {
                Map<String, ImageLabelView.LabelText> textMap = new HashMap<String, ImageLabelView.LabelText>();
                if (!TextUtils.isEmpty(imgLabel.currencyPrice)) {
                    LogUtils.logError("add price");
                    textMap.put("B", new ImageLabelView.LabelText(priceTextSize, imgLabel.currencyPrice));
                }
                final String nationAddress = imgLabel.nationAddress;
                if (!TextUtils.isEmpty(nationAddress)) {
                    LogUtils.logError("add address");
                    textMap.put("C", new ImageLabelView.LabelText(priceTextSize, nationAddress));
                }
                final String brandGoods = imgLabel.brandGoods;
                if (!TextUtils.isEmpty(brandGoods)) {
                    LogUtils.logError("add name");
                    textMap.put("A", new ImageLabelView.LabelText(priceTextSize, brandGoods));
                }
                if (textMap.size() > 0) {
                    LogUtils.logError("label-style: " + imgLabel.style);
                    // style must be numeric text; otherwise Integer.parseInt throws
                    // NumberFormatException.
                    ImageLabelView imageLabel = new ImageLabelView(context, textMap,
                            Integer.parseInt(imgLabel.style));
                    imageLabel.setFlashEnable(true);
                    imageLabel.setCanTouch(false);
                    // xloc and yloc are fractions of the image size, taken as absolute values. For
                    // example, xloc 0.25 on an 800 px wide image puts the label at x 200.
                    imageLabel.attachTo(labelsLayout, Math.abs(imgLabel.xloc) * imageWidth,
                            Math.abs(imgLabel.yloc) * imageHeight, 0);
                    // 获取品牌与国家的标签id
                    final String brandLabelId = imgLabel.brandLabelId;
                    // The ids are captured here so the click listener below can open the label
                    // matching the text that was tapped.
                    final String nationLabelId = imgLabel.nationLabelId;
                    imageLabel.setMyClickListener(new ImageLabelView.LabelClickListener() {

                        @Override
                        public void onViewClick(ImageLabelView view) {

                        }

                        @Override
                        public void onIconClick(ImageLabelView view, boolean flashState) {
                        }

                        @Override
                        public void onLabelClick(ImageLabelView labelView, String clickString) {
                            LogUtils.logError(clickString);
                            // The tapped text is matched against the brand text and then the
                            // address text to choose the label id. Price text, or a field that was
                            // empty, matches neither, so nothing opens.
                            if (clickString.equals(brandGoods)) {
                                context.startActivity(new Intent(context, TopicByLabelActivity.class)
                                        .putExtra("labelId", brandLabelId).setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else if (clickString.equals(nationAddress)) {
                                context.startActivity(new Intent(context, TopicByLabelActivity.class)
                                        .putExtra("labelId", nationLabelId).setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    });
                }
            }

        }

    }

    /*
     * 添加标签
     */
    private void addTopicLabels(List<TopicLabel> topicLabels) {
        // Titles are appended after whatever labelLayout already holds. Empty titles are logged
        // but add no view. With a null or empty list, labelWrapper keeps its visibility from the
        // layout.
        if (topicLabels != null && topicLabels.size() > 0) {
            labelWrapper.setVisibility(View.VISIBLE);
            // 直接在末尾添加一个label
            for (final TopicLabel label : topicLabels) {
                LogUtils.logError("添加了标签：" + label.title);
                if (!TextUtils.isEmpty(label.title)) {
                    TextView textView = new TextView(getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Each title gets a left margin and vertical centring so the labels sit in a
                    // row inside labelLayout.
                    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp8);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(params);
                    textView.setTextColor(redColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setText(label.title);
                    // 点击直接跳转到指定标签的页面
                    textView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, TopicByLabelActivity.class)
                                    .putExtra("labelId", label.labelId)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    });
                    labelLayout.addView(textView);
                }
            }
        }
    }

    /**
     * Only praiseView is registered with this listener. A user who is not logged in is sent to
     * LoginActivity. Otherwise the selected state is flipped, the count, status and avatar row are
     * updated locally, and the like endpoint is called.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_praise:
                if (UserPrefs.isLoggedIn()) {
                    praiseView.setSelected(!praiseView.isSelected());
                    // The selection is flipped first and then read, so selected here means the
                    // user has just liked.
                    if (praiseView.isSelected()) {
                        // 点赞加
                        topicDetails.goodCount++;
                        // 更新点赞字段状态
                        topicDetails.goodStatus = "1";
                        // 头像添加
                        int childCount = goodPhotoLayout.getChildCount();
                        // 头像有时是显示有时隐藏
                        if (childCount == 0)
                            goodPhotoLayout.setVisibility(View.VISIBLE);
                        // The user's avatar is inserted at the current end of the row. When the
                        // row already holds maxGoodPhotos children, no avatar is added and
                        // userPraised keeps its previous value.
                        if (childCount < maxGoodPhotos) {
                            CircleImageView imageView = new CircleImageView(getContext());
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            // 尺寸
                            int photoSize = context.getResources().getDimensionPixelSize(
                                    R.dimen.small_icon_size);
                            params.height = params.width = photoSize;
                            // 右边margin
                            params.rightMargin = context.getResources().getDimensionPixelSize(
                                    R.dimen.dp10);
                            imageView.setLayoutParams(params);
                            // 设置当前登录用户的头像
                            UserPrefs.loadIcon(context, imageView);
                            imageView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context,
                                            UserSpaceActivity.class).putExtra("userId",
                                            UserPrefs.getString("loginUserId")).setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK));

                                }
                            });
                            // The index is recorded so the unlike branch removes exactly this
                            // child.
                            userPhotoIndex = childCount;
                            userPraised = true;
                            // 这里添加在当前的数量位置
                            goodPhotoLayout.addView(imageView, userPhotoIndex);
                        }
                    } else {
                        // 点赞减
                        topicDetails.goodCount--;
                        // 更新点赞字段状态
                        topicDetails.goodStatus = "0";
                        // 头像删除
                        if (userPraised) {
                            // Removes only an avatar this view knows to be the user's. If the
                            // user's like fell beyond the cap, only the count and status change.
                            goodPhotoLayout.removeViewAt(userPhotoIndex);
                            userPraised = false;
                        }
                    }
                    // 修改点赞显示
                    String text;
                    // The text follows isPraise() on the bean whose goodStatus was just set, not
                    // praiseView's selected state.
                    if (topicDetails.isPraise()) {
                        text = "已点赞";
                    } else {
                        text = "点赞";
                    }
                    praiseView.setText(text);
                    // The summary is redrawn from the bean's counts as updated above.
                    String goodCount = String.valueOf(topicDetails.goodCount);
                    String commentCount = String.valueOf(topicDetails.commentCount);
                    // 修改点赞跟评论数量的显示
                    showCounts(goodCount, commentCount);
                    // 访问点赞接口
                    Ion.with(context).load(ApiUrls.topicGoodUrl)
                            .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                            .setBodyParameter("token", UserPrefs.getString("token"))
                            .setBodyParameter("topicId", topicDetails.topicId).as(TopicPraise.class)
                            .setCallback(new FutureCallback<TopicPraise>() {

                                // Ion posts the login id, token and topic id as form body
                                // parameters. The response is only logged, so the count, status
                                // and avatar already changed above are not revisited, whatever the
                                // server returns.
                                @Override
                                public void onCompleted(Exception exception, TopicPraise t) {
                                    LogUtils.logError(t + "");

                                }
                            });
                } else {
                    // 未登录的情况下，点击点赞，跳转登陆页面
                    context.startActivity(new Intent(context, LoginActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK));

                }
                break;
        }

    }

    /**
     * The host calls this to add one comment to the bean's count and redraw the summary line. It
     * reads the bean set by setData, so setData must have received a non-null bean first.
     */
    public void increaseCommentCount() {
        // 评论数字加1
        topicDetails.commentCount++;
        String goodCount = String.valueOf(topicDetails.goodCount);
        String commentCount = String.valueOf(topicDetails.commentCount);
        // 修改点赞跟评论数量的显示
        showCounts(goodCount, commentCount);
    }
}
