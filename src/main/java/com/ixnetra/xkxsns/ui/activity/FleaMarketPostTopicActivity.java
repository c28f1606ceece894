/*
 * Collects the images, title, condition and description of a flea market item, then passes them on
 * to a second step screen. Images come back from a picker started with request 347 and are
 * appended to contents, which the horizontal list's adapter displays. The next-step button runs
 * validateInput, which copies the fields into the shared MarketPostTopic before it is sent as the
 * topicInfo extra. When the second step returns RESULT_OK under request 330, this screen closes as
 * well. Leaving with any input entered, by the back key or the title bar icon, first shows a
 * discard confirmation dialog.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.MarketPostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.FleaMarketPostTopicImageAdapter;
import com.ixnetra.xkxsns.ui.widget.HorizontalListView;
import com.ixnetra.xkxsns.ui.widget.popup.ActionPopup;
import com.ixnetra.xkxsns.ui.widget.popup.DegreeItem;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class FleaMarketPostTopicActivity extends BaseTitleBarActivity implements View.OnClickListener, ActionPopup
        .OnDegreeSelectedListener {

    @Bind(R.id.lv_img_list)
    HorizontalListView lvImgList;

    /**
     * The same list object is given to imageAdapter, so it is only changed in place and always
     * followed by a notify call.
     */
    private ArrayList<SectionData> contents;

    /**
     * The picker is asked only for the remaining free slots, so with 9 allowed and 4 chosen it may
     * return 5.
     */
    private int maxPhotoCount = 9;

    private FleaMarketPostTopicImageAdapter imageAdapter;

    /**
     * validateInput fills this field by field up to the first failing check, so after a failed
     * attempt it can hold partial values.
     */
    private MarketPostTopic topic;

    /**
     * The title must be at least this many characters after trimming; the description has its own
     * minimum below.
     */
    private int minTitleLength = 6;

    private int minDescLength = 8;

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_old)
    TextView tvOld;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;

    private ActionPopup degreePicker;
    /**
     * Set when the picker is first built; onDegreeSelected uses the index it receives to look up
     * the name here.
     */
    private String[] degreeNames;

    private Dialog draftDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_post_topic);
        ButterKnife.bind(this);

        titleBar.setTitle("发布信息");
        titleBar.setLeftIcon(R.drawable.icon_title_back).setOnClickListener(this);

        contents = new ArrayList<>();
        topic = new MarketPostTopic();

        lvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position contents.size(), one past the last image, opens the picker; clicks
                // on existing images do nothing here.
                if (position == contents.size()) {
                    if (contents.size() >= maxPhotoCount) {
                        ToastHelper.show("最多选择" + maxPhotoCount + "张图片");
                        return;
                    }
                    Intent intent = new Intent(FleaMarketPostTopicActivity.this, ClipPictureActivity.class)
                            .putExtra("isNeedLabels", false);
                    // The maxSize extra caps the picker at the free slots, e.g. 9 allowed minus 7
                    // chosen gives 2.
                    startActivityForResult(intent.putExtra("maxSize", maxPhotoCount - contents.size()), 347);
                }
            }
        });

        imageAdapter = new FleaMarketPostTopicImageAdapter(this, contents);
        lvImgList.setAdapter(imageAdapter);

        tvOld.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_old://选择程度
                showDegreePicker();
                break;
            case R.id.btn_next_step:
                // A failed validation has already shown its toast, so nothing more happens here.
                if (validateInput()) {
                    Intent intent = new Intent(this, FleaMarketPostTopic2Activity.class).putExtra("topicInfo", topic);
                    // Request 330 is matched in onActivityResult, where a RESULT_OK from the
                    // second step closes this screen too.
                    startActivityForResult(intent, 330);
                }
                break;

            case R.id.iv_left_action:
                // The title bar back icon follows the same rule as the back key: any input first
                // asks for confirmation.
                if (hasContent()) {
                    showDraftDialog();
                    return;
                }
                CommonUtils.md5(AppInfo.getCacheKey());
                finish();
                break;

            // draft_no and draft_yes are the dialog's buttons, which use this activity as their
            // click listener.
            case R.id.draft_no:
                draftDialog.dismiss();
                break;

            case R.id.draft_yes:
                // Confirming discards the input: the dialog is dismissed first, then the screen
                // closes without saving anything.
                draftDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * True when any image is chosen or any of the three text views is non-blank after trimming;
     * tvOld counts once a condition has been picked.
     */
    private boolean hasContent() {
        return contents.size() > 0 || !TextUtils.isEmpty(etTitle.getText().toString().trim()) || !TextUtils
                .isEmpty(tvOld.getText().toString().trim()) || !TextUtils.isEmpty(etDesc.getText().toString().trim());
    }

    /**
     * Runs the checks in a fixed order: images, title present, title length, condition,
     * description present, description length. It stops at the first failure and shows that
     * failure's message as a toast. Each passing value is written into topic as it goes. Example:
     * with one image and a five-character title, topic.contents is set, the title check fails with
     * the minimum-length message, and false is returned.
     */
    private boolean validateInput() {
        boolean validateOk = false;
        String msg = "";
        if (contents.size() > 0) {
            topic.contents = contents;
            String title = etTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                if (title.length() >= minTitleLength) {
                    topic.topicTitle = title;
                    String old = tvOld.getText().toString().trim();
                    if (!TextUtils.isEmpty(old)) {
                        topic.old = old;
                        String desc = etDesc.getText().toString().trim();
                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.length() >= minDescLength) {
                                topic.topicDesc = desc;
                                validateOk = true;
                            } else {
                                msg = "对宝贝的描述至少" + minDescLength + "个字哦！";
                            }
                        } else {
                            msg = "请描述下您的宝贝吧";
                        }
                    } else {
                        msg = "请选择新旧程度";
                    }
                } else {
                    msg = "标题至少" + minTitleLength + "个字";
                }
            } else {
                msg = "请输入标题";
            }
        } else {
            msg = "您至少应该选择一张图片";
        }
        if (!validateOk) {
            ToastHelper.show(msg);
        }
        return validateOk;
    }

    /**
     * Builds the popup only once and then reuses it. Each item carries its array index as its
     * degree, which onDegreeSelected maps back to the name.
     */
    private void showDegreePicker() {
        if (degreePicker == null) {
            degreePicker = new ActionPopup(this, this);
            degreeNames = getResources().getStringArray(R.array.old_degree);
            List<DegreeItem> items = new ArrayList<>();
            for (int i = 0; i < degreeNames.length; i++) {
                items.add(new DegreeItem(degreeNames[i], i));
            }
            degreePicker.setItems(items);
        }
        degreePicker.show();
    }

    /**
     * degreeNames is set before the popup can first show, and degree is the index given to
     * DegreeItem, so the lookup stays within the array.
     */
    @Override
    public void onDegreeSelected(int degree) {
        tvOld.setText(degreeNames[degree]);
    }

    /**
     * Builds the dialog on first use, wires both buttons to onClick, and gives it a minimum width
     * of 60% of the screen, e.g. 648 px on a 1080 px wide screen; later calls only show it again.
     */
    private void showDraftDialog() {
        if (draftDialog == null) {
            draftDialog = new Dialog(this, R.style.FullHeightDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_draft, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("您确定要放弃编辑吗？");
            TextView tvYes = (TextView) view.findViewById(R.id.draft_yes);
            view.findViewById(R.id.draft_no).setOnClickListener(this);
            tvYes.setOnClickListener(this);
            view.setMinimumWidth((int) ((0.6) * GlobalApplication.getInstance().getScreenWidth()));
            draftDialog.setContentView(view);
        }
        draftDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Any unsaved input triggers the discard confirmation instead of the default back action.
        if (hasContent()) {
            showDraftDialog();
            return;
        }
        CommonUtils.md5(AppInfo.getCacheKey());
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave everything unchanged.
        if (resultCode == RESULT_OK) {
            // New picker images are added after the existing ones; a missing or empty list changes
            // nothing.
            if (requestCode == 347) {
                ArrayList<SectionData> newContents = data.getParcelableArrayListExtra("contents");
                if (newContents != null && newContents.size() > 0) {
                    contents.addAll(newContents);
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 348) {
                ArrayList<SectionData> newContents = data.getParcelableArrayListExtra("contents");
                if (newContents != null) {
                    contents.clear();
                    contents.addAll(newContents);
                    imageAdapter.notifyDataSetInvalidated();
                }
            } else if (requestCode == 330) {
                // The second step finished with RESULT_OK, so this screen closes as well.
                finish();
            }
        }
    }
}
