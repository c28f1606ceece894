/*
 * Lets the user step through the images of a topic, edit the text that follows each image, and
 * place, edit, drag and delete tag labels on them, then hands the edited section list back to the
 * caller. onCreate moves each text section that directly follows an image out of sections into
 * textSections, keyed by the image's index, so the strip lists images only. loadSection shows one
 * image with its text and labels. saveState must run before switching images or finishing, because
 * it writes the on-screen text and label positions back into the data. On completion the texts are
 * spliced back in after their images and the list is returned through setResult.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Label;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.LabelEditImageAdapter;
import com.ixnetra.xkxsns.ui.widget.HorizontalListView;
import com.ixnetra.xkxsns.ui.widget.label.ImageLabelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicLabelEditActivity extends BaseTitleBarActivity implements View.OnClickListener, View.OnTouchListener, ImageLabelView.LabelClickListener, ImageLabelView.LongClickListener, ImageLabelView.TouchListener {

    /**
     * Joins two chosen values, such as brand and product name, into one 'content' extra, and
     * onActivityResult splits results on it. String.split treats it as a regex, and it contains no
     * special characters.
     */
    public static String labelSeparator = "&splitRegex";
    @Bind(R.id.iv)
    ImageView ivImage;
    @Bind(R.id.rl_labels)
    RelativeLayout rlLabels;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rl)
    RelativeLayout rlRoot;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;//是否有标签的提示
    @Bind(R.id.tv_text)
    TextView tvText;//编辑的文字
    @Bind(R.id.list_view)
    HorizontalListView listView;
    /**
     * Hints shown in tvTitle1: the first when the current image has no labels, the second once it
     * has at least one.
     */
    private String addLabelHint = "点击图片添加标签";
    private String editHint = "点击○可改变标签样式，长按可删除标签";
    /**
     * Starts as 13 sp and is converted to pixels in onCreate before any label is built.
     */
    private int labelTextSize = 13;
    @OnClick(R.id.iv_delete)
    void deleteImage() {
        showDeleteImageDialog();
    }
    /**
     * 标题栏是否已隐藏
     */
    boolean titleHidden;
    private Dialog deleteImageDialog;
    /**
     * 删除标签
     */
    private Dialog deleteLabelDialog;
    /**
     * 编辑标签
     */
    private Dialog labelEditDialog;
    /**
     * 品牌
     */
    private TextView brandText;
    /**
     * 币种
     */
    private TextView currencyText;
    /**
     * 国家
     */
    private TextView nationText;
    /**
     * 商品
     */
    private TextView tradeNameText;
    /**
     * 价格
     */
    private EditText priceEdit;
    /**
     * 地点
     */
    private TextView addressText;
    /**
     * 草稿的dialog
     */
    private Dialog draftDialog;
    /**
     * 标签
     */
    private List<Label> labels;
    /**
     * 标签View集合
     */
    private List<ImageLabelView> labelViews;
    /**
     * 标签View和标签的对应关系
     */
    private Map<ImageLabelView, Label> viewLabelMap;
    /**
     * 是添加标签还是编辑标签
     */
    private boolean isNewLabel;
    /**
     * Where the last press on the image began, in the image's coordinates. On a tap it is replaced
     * by the lift point and becomes the new label's position.
     */
    private float touchX;
    private float touchY;
    /**
     * Maximum finger travel, in pixels, for a press on the image to still count as a tap; set in
     * initView.
     */
    private float touchSlop;

    private LabelEditImageAdapter imageAdapter;
    /**
     * 图片section列表
     */
    private ArrayList<SectionData> sections;
    /**
     * 图片下标和其后紧跟的文字section的对应关系
     */
    private Map<Integer, SectionData> textSections;
    /**
     * 是否有变更
     */
    private boolean changed = false;
    /**
     * 当前遍历的下标
     */
    private int currentPosition;
    /**
     * Created once in onCreate with the sections list under 'contents', and passed to setResult by
     * both save paths.
     */
    private Intent resultIntent;
    /**
     * The label view targeted by the delete dialog or by an edit. Those dialogs' listeners are
     * built once and read this field, so it must be set before each is shown.
     */
    private ImageLabelView editingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent, or with an empty 'contents' list, no layout is set and nothing is
        // bound, so none of the views or collections exist.
        if (intent != null) {
            sections = intent.getParcelableArrayListExtra("contents");
            if (sections != null && sections.size() != 0) {
                // 'change' lets the caller open the screen already marked as changed, so leaving
                // prompts to save even before any edit here.
                changed = intent.getBooleanExtra("change", false);
                setContentView(R.layout.activity_topic_label_edit);
                ButterKnife.bind(this);
                ivImage.getLayoutParams().height = GlobalApplication.getInstance().getTopicImageHeight();
                //将sp转为px
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Example: at a scaled density of 2.0, 13 sp becomes 26 px; the cast truncates any
                // fraction.
                labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSize, metrics);
                labelViews = new ArrayList<>();
                viewLabelMap = new HashMap<>();
                textSections = new HashMap<>();
                //将 图片 其后紧跟的文字section放到另一个map中，这样不显示在图片列表中
                for (int i = 0; i < sections.size(); i++) {
                    SectionData data = sections.get(i);
                    if (data.type == 1) {
                        if (i + 1 < sections.size() && sections.get(i + 1).type == 0) {
                            textSections.put(i, sections.remove(i + 1));
                        }
                    }
                }
                resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("contents", sections);
                initView();
            }
        }
    }

    /**
     * 有变更时不允许按下返回键直接退出
     */
    @Override
    public void onBackPressed() {
        if (changed) {//有变更提示保存
            showSaveDialog();
        } else {//直接返回
            super.onBackPressed();
        }
    }

    /**
     * Builds the save prompt once and reuses it. Its yes and no buttons are handled in onClick
     * under draft_yes and draft_no. The view's minimum width is 60% of screenWidth.
     */
    private void showSaveDialog() {
        if (draftDialog == null) {
            draftDialog = new Dialog(this, R.style.FullHeightDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_label, null);
            TextView yes = (TextView) view.findViewById(R.id.draft_yes);
            TextView no = (TextView) view.findViewById(R.id.draft_no);
            no.setOnClickListener(this);
            yes.setOnClickListener(this);
            view.setMinimumWidth((int) (screenWidth * 0.6));
            draftDialog.setContentView(view);
        }
        draftDialog.show();
    }

    /**
     * Built once; its confirm handler acts on currentPosition as it stands when the button is
     * pressed, not when the dialog was built.
     */
    private void showDeleteImageDialog() {
        if (deleteImageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您确定要删除这张图片吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the text bound to the deleted position is dropped. Keys of later images
                    // move down one, with their images.
                    textSections.remove(currentPosition);
                    sections.remove(currentPosition);
                    // Runs up to the new size inclusive, because the old last key equals the new
                    // size. Example: with four images, keys {0,2,3} and position 1 deleted, key 2
                    // moves to 1 and key 3 moves to 2.
                    for (int i = currentPosition + 1; i <= sections.size(); i++) {
                        SectionData text = textSections.remove(i);
                        if (text != null) {
                            textSections.put(i - 1, text);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    changed = true;
                    // Shows the image now at the same index, or the previous one when the last was
                    // deleted. When none remain, the touch and text click handlers are detached,
                    // the title row is hidden and the image is cleared.
                    if (currentPosition < sections.size()) {
                        loadSection(currentPosition);
                    } else {
                        if (currentPosition - 1 >= 0) {
                            currentPosition--;
                            loadSection(currentPosition);
                        } else {
                            //没有数据文字背景也要为空
                            ivImage.setOnTouchListener(null);
                            tvText.setOnClickListener(null);
                            rlTitle.setVisibility(View.INVISIBLE);
                            titleHidden = true;
                            ivImage.setImageDrawable(new ColorDrawable());
                        }
                    }
                }
            });
            deleteImageDialog = builder.create();
        }
        deleteImageDialog.show();
    }

    private void initView() {
        // 4 dp in pixels; at density 3.0 this is 12 px.
        touchSlop = getResources().getDisplayMetrics().density * 4;
        titleBar.setTitle("编辑");
        titleBar.setRightText(R.string.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without changes it finishes without setting a result. Otherwise saveState stores
                // the current image, then each text goes back after its image. The offset grows by
                // one per inserted text, so keys 0 and 1, visited in ascending order, put the
                // texts at indices 1 and 3. The splice depends on entries arriving in that order.
                if (changed) {
                    saveState();
                    int index = 1;
                    for (Map.Entry<Integer, SectionData> entry : textSections.entrySet()) {
                        sections.add(entry.getKey() + index, entry.getValue());
                        index++;
                    }
                    setResult(RESULT_OK, resultIntent);//将标签关联的sections的数据输出出去
                }
                finish();
            }
        });
        titleBar.setLeftIcon(R.drawable.icon_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changed) {//有变更提示保存
                    showSaveDialog();//显示的确定会finish
                } else {//直接返回
                    finish();
                }
            }
        });
        ivImage.setOnTouchListener(this);
        tvText.setOnClickListener(this);
        // The strip's adapter gets the same sections list, so deletions show once
        // notifyDataSetChanged is called.
        imageAdapter = new LabelEditImageAdapter(this, sections);
        listView.setAdapter(imageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the image already shown does nothing, so its unsaved edits are not
                // reloaded over.
                if (position != currentPosition) {
                    //切换显示的前将数据保存
                    saveState();
                    //重新载入对应下标的data
                    loadSection(position);
                }
            }
        });
        //intent有一个初始显示的position
        loadSection(getIntent().getIntExtra("position", 0));
    }

    /**
     * 加载和初始化position对应的图片和文字的显示
     */
    private void loadSection(final int position) {
        // Set first so that saveState, the delete dialog and the list click all refer to the image
        // now shown.
        currentPosition = position;
        tvText.setText("");
        SectionData data = textSections.get(position);
        if (data != null) {
            tvText.setText(data.text);
        }
        // Keeps the first child of the label layer and removes every view after it, which clears
        // the previous image's labels.
        while (1 < rlLabels.getChildCount()) {
            rlLabels.removeViewAt(1);
        }
        final SectionData section = sections.get(position);
        //为避免拿到数值为0的错误，在onGlobalLayout()方法里重新去拿
        float w = ivImage.getWidth();
        float h = ivImage.getHeight();
        // Label positions are fractions multiplied by the image's width and height, so labels wait
        // until both are non-zero. The listener removes itself after the first layout that gives a
        // size.
        if (h > 0 && w > 0) {
            showLabels(section);
        } else {//添加布局改变的监听
            ivImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float h = ivImage.getHeight();
                    float w = ivImage.getWidth();
                    if (h > 0 && w > 0) {
                        ivImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LogUtils.logError("IntrinsicHeight : " + h + " ,IntrinsicWidth " + w);
                        showLabels(section);
                    }
                }
            });
        }
        // For image sections the text field holds the file path.
        ImageLoader.loadImageFile(this, new File(section.text), ivImage);
    }

    private void showLabels(SectionData section) {
        // labels refers to the section's own list, so adding, removing or repositioning labels
        // changes the section in place.
        labels = section.labels;
        labelViews.clear();
        viewLabelMap.clear();
        LogUtils.logError("initLabel:" + labels.size());
        if (labels != null && labels.size() > 0) {
            tvTitle1.setText(editHint);
            // Each label becomes up to three lines keyed A, B and C: brand and goods, currency and
            // price, nation and address. A missing second part leaves a trailing space, so brand
            // 'b' alone gives 'b '. A label with all six parts empty gets no view.
            for (int i = 0; i < labels.size(); i++) {
                Label label = labels.get(i);
                if (label != null) {
                    Map<String, ImageLabelView.LabelText> textMap = new HashMap<>();
                    StringBuilder builder;
                    //brandLabel A
                    builder = new StringBuilder();
                    String brandLabel = label.brandLabel;
                    if (!TextUtils.isEmpty(brandLabel)) {
                        builder.append(brandLabel);
                        builder.append(" ");
                    }
                    String goodsLabel = label.goodsLabel;
                    if (!TextUtils.isEmpty(goodsLabel)) {
                        builder.append(goodsLabel);
                    }
                    String brand = builder.toString();
                    if (!TextUtils.isEmpty(brand)) {
                        textMap.put("A", new ImageLabelView.LabelText(labelTextSize, brand));
                    }
                    //currencyLabel +" " + price B
                    builder = new StringBuilder();
                    String currencyLabel = label.currencyLabel;
                    if (!TextUtils.isEmpty(currencyLabel)) {
                        builder.append(currencyLabel);
                        builder.append(" ");
                    }
                    String price = label.price;
                    if (!TextUtils.isEmpty(price)) {
                        builder.append(price);
                    }
                    String currency = builder.toString();
                    if (!TextUtils.isEmpty(currency)) {
                        textMap.put("B", new ImageLabelView.LabelText(labelTextSize, currency));
                    }
                    //nationLabel+" "+addressLabel C
                    builder = new StringBuilder();
                    String nationLabel = label.nationLabel;
                    if (!TextUtils.isEmpty(nationLabel)) {
                        builder.append(nationLabel);
                        builder.append(" ");
                    }
                    String addressLabel = label.addressLabel;
                    if (!TextUtils.isEmpty(addressLabel)) {
                        builder.append(addressLabel);
                    }
                    String nation = builder.toString();
                    if (!TextUtils.isEmpty(nation)) {
                        textMap.put("C", new ImageLabelView.LabelText(labelTextSize, nation));
                    }
                    if (textMap.size() > 0) {
                        ImageLabelView labelView = new ImageLabelView(this, textMap, label.style);
                        labelView.setMyLongClickListener(this);
                        labelView.setMyClickListener(this);
                        labelView.setMyTouchListener(this);
                        // The tag records the label's index in labels.
                        labelView.setTag(i);
                        // xloc and yloc are fractions here; for example, xloc 0.25 on an 800 px
                        // wide image places the label at x 200.
                        labelView.attachTo(rlLabels, label.xloc * ivImage.getWidth(), label.yloc * ivImage.getHeight(), 0);
                        labelViews.add(labelView);
                        viewLabelMap.put(labelView, label);
                    }
                }
            }
        } else {
            tvTitle1.setText(addLabelHint);
        }
    }

    /**
     * 长按对标签的删除
     */
    private void showDeleteLabelDialog(ImageLabelView labelView) {
        editingView = labelView;
        if (deleteLabelDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您确定要删除这个标签吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.logError("删除标签");
                    // viewLabelMap.remove returns the view's Label, which is then removed from
                    // labels by equality. The list, the view list, the map and the layer therefore
                    // all drop the same label.
                    labels.remove(viewLabelMap.remove(editingView));
                    labelViews.remove(editingView);
                    rlLabels.removeView(editingView);
                    if (labels.size() == 0) {
                        tvTitle1.setText(addLabelHint);
                    }
                    changed = true;
                }
            });
            deleteLabelDialog = builder.create();
        }
        deleteLabelDialog.show();
    }

    /**
     * 为标签编辑界面确定好控件
     */
    private void showLabelEditDialog(ImageLabelView labelView) {
        // The dialog and its field views are created once, and the activity's onClick handles
        // every button. onDismiss clears all six fields, so the next opening starts blank.
        if (labelEditDialog == null) {
            labelEditDialog = new Dialog(this, R.style.Dialog_FullScreen);
            View view = View.inflate(this, R.layout.dialog_label_edit, null);
            brandText = (TextView) view.findViewById(R.id.tv_brand);//品牌
            currencyText = (TextView) view.findViewById(R.id.tv_currency);//币种
            nationText = (TextView) view.findViewById(R.id.tv_nation);//国家
            brandText.setOnClickListener(this);
            currencyText.setOnClickListener(this);
            nationText.setOnClickListener(this);

            tradeNameText = (TextView) view.findViewById(R.id.tv_trade_name);//商品

            priceEdit = (EditText) view.findViewById(R.id.et_price);//价格
            addressText = (TextView) view.findViewById(R.id.tv_address);//地点
            tradeNameText.setOnClickListener(this);
            addressText.setOnClickListener(this);

            ImageView ivBrandDelete = (ImageView) view.findViewById(R.id.iv_brand_delete);
            ImageView ivTradeDelete = (ImageView) view.findViewById(R.id.iv_trade_delete);
            ImageView ivCurrencyDelete = (ImageView) view.findViewById(R.id.iv_currency_delete);
            ImageView ivPriceDelete = (ImageView) view.findViewById(R.id.iv_price_delete);
            ImageView ivNationDelete = (ImageView) view.findViewById(R.id.iv_nation_delete);
            ImageView ivAddressDelete = (ImageView) view.findViewById(R.id.iv_address_delete);
            ivBrandDelete.setOnClickListener(this);
            ivTradeDelete.setOnClickListener(this);
            ivCurrencyDelete.setOnClickListener(this);
            ivPriceDelete.setOnClickListener(this);
            ivNationDelete.setOnClickListener(this);
            ivAddressDelete.setOnClickListener(this);


            TextView tvOk = (TextView) view.findViewById(R.id.edit_complete);
            TextView tvCancel = (TextView) view.findViewById(R.id.edit_cancel);
            tvCancel.setOnClickListener(this);
            tvOk.setOnClickListener(this);
            labelEditDialog.setContentView(view);
            labelEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    brandText.setText("");
                    currencyText.setText("");
                    nationText.setText("");
                    tradeNameText.setText("");
                    priceEdit.setText("");
                    addressText.setText("");
                }
            });
        }
        // A null view means a new label placed at the last tap; otherwise the existing label's
        // values are loaded into the cleared fields.
        isNewLabel = labelView == null;
        if (!isNewLabel) {
            LogUtils.logError("不是新的");
            editingView = labelView;
            fillLabelEditFields();
        } else {
            LogUtils.logError("是新的");
        }
        labelEditDialog.show();
    }

    /**
     * 为编辑已有标签把标签信息填充到编辑框中
     */
    private void fillLabelEditFields() {
        // editingView must already be a key in viewLabelMap. The price is set only when non-empty,
        // and the cursor goes to its end.
        Label label = viewLabelMap.get(editingView);
        brandText.setText(label.brandLabel);
        tradeNameText.setText(label.goodsLabel);
        currencyText.setText(label.currencyLabel);
        if (!TextUtils.isEmpty(label.price)) {
            priceEdit.setText(label.price);
            priceEdit.setSelection(label.price.length());
        }
        nationText.setText(label.nationLabel);
        addressText.setText(label.addressLabel);
    }

    /**
     * Opens the chooser with the current value and the label type. The request code tells
     * onActivityResult which fields to fill.
     */
    private void startLabelChoose(String content, int labelType, int requestCode) {
        startActivityForResult(new Intent(this, LabelChooseActivity.class).putExtra("content", content).putExtra(LabelChooseActivity.EXTRA_LABEL_TYPE, labelType), requestCode);
    }

    @Override
    public void onClick(View v) {
        // Used only by edit_complete for an existing label. It stays false when all six fields are
        // empty, and that deletes the label.
        boolean editEnable = false;//标签是否还有内容
        switch (v.getId()) {
            case R.id.tv_text:
                // 331 marks the text editor's result in onActivityResult.
                startActivityForResult(new Intent(this, TopicTextEditActivity.class).putExtra("content", ((TextView) v).getText().toString().trim()), 331);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_brand:
                startLabelChoose(brandText.getText().toString(), LabelChooseActivity.TYPE_BRAND, 335);
                break;
            case R.id.iv_brand_delete:
                brandText.setText("");
                break;
            case R.id.iv_trade_delete:
                tradeNameText.setText("");
                break;
            case R.id.iv_currency_delete:
                currencyText.setText("");
                break;
            case R.id.iv_price_delete:
                priceEdit.setText("");
                break;
            case R.id.iv_nation_delete:
                nationText.setText("");
                break;
            case R.id.iv_address_delete:
                addressText.setText("");
                break;
            case R.id.tv_trade_name: {
                String tradeName = tradeNameText.getText().toString();
                String brand = brandText.getText().toString();
                // Brand and product name travel together, joined by labelSeparator, and so do
                // nation and address below; the chooser returns them in the same form.
                startLabelChoose(brand + labelSeparator + tradeName, LabelChooseActivity.TYPE_PRODUCT_NAME, 338);
                break;
            }
            case R.id.tv_currency:
                // The currency chooser always starts with empty content.
                startLabelChoose("", LabelChooseActivity.TYPE_CURRENCY, 336);
                break;
            case R.id.tv_nation:
                startLabelChoose(nationText.getText().toString(), LabelChooseActivity.TYPE_NATION, 337);
                break;
            case R.id.tv_address: {
                String address = addressText.getText().toString();
                String nation = nationText.getText().toString();
                startLabelChoose(nation + labelSeparator + address, LabelChooseActivity.TYPE_ADDRESS, 339);
                break;
            }
            case R.id.edit_complete: {
                String brand = brandText.getText().toString().trim();//品牌
                String currency = currencyText.getText().toString().trim();//币种
                String nation = nationText.getText().toString().trim();//国家
                String tradeName = tradeNameText.getText().toString().trim();//商品
                String price = priceEdit.getText().toString().trim();//价格
                String address = addressText.getText().toString().trim();//位置
                // A new label is built with style 1 and its parts are joined by one space. A
                // second part alone gets a leading space, so price '9' with no currency shows '
                // 9'. If every field is empty no label is created.
                if (isNewLabel) {//新建标签
                    Map<String, ImageLabelView.LabelText> labelMap = new HashMap<>();
                    Label label = new Label();
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(currency)) {
                        builder.append(currency);
                        label.currencyLabel = currency;
                    }
                    if (!TextUtils.isEmpty(price)) {
                        builder.append(" ");
                        builder.append(price);
                        label.price = price;
                    }
                    String labelB = builder.toString();
                    if (!TextUtils.isEmpty(labelB)) {
                        labelMap.put("B", new ImageLabelView.LabelText(labelTextSize, labelB));
                    }
                    builder = new StringBuilder();
                    if (!TextUtils.isEmpty(brand)) {
                        builder.append(brand);
                        label.brandLabel = brand;
                    }
                    if (!TextUtils.isEmpty(tradeName)) {
                        builder.append(" ");
                        builder.append(tradeName);
                        label.goodsLabel = tradeName;
                    }
                    String labelA = builder.toString();
                    if (!TextUtils.isEmpty(labelA)) {
                        labelMap.put("A", new ImageLabelView.LabelText(labelTextSize, labelA));
                    }
                    builder = new StringBuilder();
                    if (!TextUtils.isEmpty(nation)) {
                        builder.append(nation);
                        label.nationLabel = nation;
                    }
                    if (!TextUtils.isEmpty(address)) {
                        builder.append(" ");
                        builder.append(address);
                        label.addressLabel = address;
                    }
                    String labelC = builder.toString();
                    if (!TextUtils.isEmpty(labelC)) {
                        labelMap.put("C", new ImageLabelView.LabelText(labelTextSize, labelC));
                    }
                    if (labelMap.size() > 0) {
                        ImageLabelView labelView = new ImageLabelView(this, labelMap, 1);
                        labelView.setMyLongClickListener(this);
                        labelView.setMyClickListener(this);
                        labelView.setMyTouchListener(this);
                        // New labels store the tap's position on the image, not fractions.
                        // saveState later rewrites xloc and yloc for every label as a fraction of
                        // the label layer's size.
                        label.xloc = Math.round(touchX);//更新了该label的数据和坐标
                        label.yloc = Math.round(touchY);
                        labelView.attachTo(rlLabels, label.xloc, label.yloc, 0);
                        labels.add(label);
                        labelViews.add(labelView);
                        changed = true;
                        tvTitle1.setText(editHint);
                        viewLabelMap.put(labelView, label);
                    }
                } else {//修改标签
                    // For an existing label all six values are overwritten, including empty ones,
                    // and the view's lines are rebuilt from scratch.
                    Label label = viewLabelMap.get(editingView);
                    label.brandLabel = brand;
                    label.currencyLabel = currency;
                    label.nationLabel = nation;
                    label.goodsLabel = tradeName;
                    label.price = price;
                    label.addressLabel = address;
                    editingView.clearLabels();
                    final StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(brand)) {
                        builder.append(brand);
                    }
                    if (!TextUtils.isEmpty(tradeName)) {
                        builder.append(" ");
                        builder.append(tradeName);
                        editEnable = true;
                    }
                    String labelA = builder.toString();
                    if (!TextUtils.isEmpty(labelA)) {
                        editingView.addLabel("A", new ImageLabelView.LabelText(labelTextSize, labelA));
                        editEnable = true;
                    }
                    builder.delete(0, builder.length());
                    if (!TextUtils.isEmpty(currency)) {
                        builder.append(currency);
                        editEnable = true;
                    }
                    if (!TextUtils.isEmpty(price)) {
                        builder.append(" ");
                        builder.append(price);
                        editEnable = true;
                    }
                    String labelB = builder.toString();
                    if (!TextUtils.isEmpty(labelB)) {
                        editingView.addLabel("B", new ImageLabelView.LabelText(labelTextSize, labelB));
                        editEnable = true;
                    }
                    builder.delete(0, builder.length());
                    if (!TextUtils.isEmpty(nation)) {
                        builder.append(nation);
                        editEnable = true;
                    }
                    if (!TextUtils.isEmpty(address)) {
                        builder.append(" ");
                        builder.append(address);
                        editEnable = true;
                    }
                    String labelC = builder.toString();
                    if (!TextUtils.isEmpty(labelC)) {
                        editingView.addLabel("C", new ImageLabelView.LabelText(labelTextSize, labelC));
                        editEnable = true;
                    }
                    // With all six fields empty, the label is removed exactly as the delete dialog
                    // removes it.
                    if (!editEnable) {//标签内容全为空时删除该标签
                        labels.remove(viewLabelMap.remove(editingView));
                        labelViews.remove(editingView);
                        rlLabels.removeView(editingView);
                        if (labels.size() == 0) {
                            tvTitle1.setText(addLabelHint);
                        }
                    } else {
                        editingView.relayoutAndLog();
                    }
                    changed = true;
                }
                labelEditDialog.dismiss();//不管是否保存都隐藏窗口
                break;
            }
            case R.id.edit_cancel:
                labelEditDialog.dismiss();
                break;
            // Discards the edits and finishes without setting a result.
            case R.id.draft_no:
                draftDialog.dismiss();
                finish();
                break;
            // Same save path as the title bar's complete button, after which the prompt closes
            // along with the activity.
            case R.id.draft_yes: {
                saveState();
                int index = 1;
                for (Map.Entry<Integer, SectionData> entry : textSections.entrySet()) {
                    sections.add(entry.getKey() + index, entry.getValue());
                    index++;
                }
                setResult(RESULT_OK, resultIntent);//将标签关联的sections的数据输出出去
                draftDialog.dismiss();
                finish();
                break;
            }
        }
    }

    /**
     * Writes the shown image's state back into the data. An existing text section takes the
     * trimmed text and is dropped from the map when empty, and a new type 0 section is created
     * only for non-empty text. The i-th label takes the i-th view's position as a fraction of the
     * label layer's size, plus its current style, so labels and labelViews must be in the same
     * order. Example: x 200 in an 800 px layer gives 0.25.
     */
    private void saveState() {
        //保存当前文字状态
        SectionData textSection = textSections.get(currentPosition);
        String text = tvText.getText().toString().trim();
        if (textSection != null) {
            textSection.text = text;
            if (TextUtils.isEmpty(text)) {
                textSections.remove(currentPosition);
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                textSection = new SectionData();
                textSection.type = 0;
                textSection.text = text;
                textSections.put(currentPosition, textSection);
            }
        }
        //保存当前标签的情况
        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            ImageLabelView labelView = labelViews.get(i);
            label.xloc = labelView.getX() / rlLabels.getWidth();
            label.yloc = labelView.getY() / rlLabels.getHeight();
            label.style = labelView.getStyle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; any other result leaves the fields unchanged.
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            if (requestCode == 331) {//是编辑文字返回的结果
                // For the text editor's result, any non-null content, even an empty one, replaces
                // the text and marks a change.
                if (content != null) {
                    tvText.setText(content);
                    changed = true;
                }
                return;
            }
            if (!TextUtils.isEmpty(content)) {
                LogUtils.logError(content);
                switch (requestCode) {
                    case 335://选择的品牌
                    case 338://选择的商品
                        // split drops trailing empty strings. 'b' plus the separator gives one
                        // part and sets only the brand, while the separator plus 'n' gives ['',
                        // 'n'] and sets only the product name. Content without the separator is
                        // taken as a product name.
                        if (content.contains(labelSeparator)) {
                            String[] split = content.split(labelSeparator);
                            if (split.length == 1) {
                                if (!TextUtils.isEmpty(split[0])) {
                                    brandText.setText(split[0]);
                                }
                            } else if (split.length == 2) {
                                if (!TextUtils.isEmpty(split[0])) {
                                    brandText.setText(split[0]);
                                }
                                if (!TextUtils.isEmpty(split[1])) {
                                    tradeNameText.setText(split[1]);
                                }
                            }
                        } else {//只有商品名，没有品牌
                            tradeNameText.setText(content);
                        }
                        break;
                    case 336://选择的币种
                        currencyText.setText(content);
                        break;
                    case 337://选择的国家
                    case 339://选择的地址
                        // Same scheme as brand and product: the first part is the nation, the
                        // second is the address, and content without the separator is an address.
                        if (content.contains(labelSeparator)) {
                            String[] split = content.split(labelSeparator);
                            if (split.length == 1) {
                                if (!TextUtils.isEmpty(split[0])) {
                                    nationText.setText(split[0]);
                                }
                            } else if (split.length == 2) {
                                if (!TextUtils.isEmpty(split[0])) {
                                    nationText.setText(split[0]);
                                }
                                if (!TextUtils.isEmpty(split[1])) {
                                    addressText.setText(split[1]);
                                }
                            }
                        } else {//只有商品地点，没有国家
                            addressText.setText(content);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Consumes every event on the image so MOVE and UP keep arriving after DOWN. A press that ends
     * within touchSlop of where it began counts as a tap and opens the new-label dialog. Any move
     * hides the title bar until the finger lifts or the gesture is cancelled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float curX = event.getX();
                float curY = event.getY();
                // Both axes must stay within touchSlop. With a slop of 12 px, lifting 5 px right
                // and 3 px down still counts as a tap.
                if (Math.abs(curX - touchX) <= touchSlop && Math.abs(curY - touchY) <= touchSlop) {
                    // The lift point becomes the new label's position if the dialog is confirmed.
                    touchX = curX;
                    touchY = curY;
                    showLabelEditDialog(null);
                }
                rlTitle.setVisibility(View.VISIBLE);
                titleHidden = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                rlTitle.setVisibility(View.VISIBLE);
                titleHidden = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!titleHidden) {
                    rlTitle.setVisibility(View.INVISIBLE);
                    titleHidden = true;
                }
                break;
        }
        return true;
    }

    /**
     * Clicks on a label's text or icon take no action; the editor opens through onViewClick.
     */
    @Override
    public void onLabelClick(ImageLabelView labelView, String text) {
    }

    @Override
    public void onIconClick(ImageLabelView labelView, boolean isAdd) {
    }

    @Override
    public void onViewClick(ImageLabelView view) {
        //点击显示编辑框
        showLabelEditDialog(view);
    }

    @Override
    public void onLongClick(ImageLabelView view) {
        //长按显示删除Dialog
        showDeleteLabelDialog(view);
    }

    /**
     * Handles touches on a label view. Moving one marks the edit as changed and hides the title
     * bar until the finger lifts or the gesture is cancelled. The new position is read from the
     * view in saveState.
     */
    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                changed = true;
                if (!titleHidden) {
                    rlTitle.setVisibility(View.INVISIBLE);
                    titleHidden = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rlTitle.setVisibility(View.VISIBLE);
                titleHidden = false;
                break;
        }
    }
}
