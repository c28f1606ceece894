/*
 * Lets a user write a topic with a title, an optional leading text, up to nine images and an
 * optional located city, then posts it as one multipart upload. The editor state lives in one
 * PostTopic. Its contents list holds a type 0 text section at index 0 when there is text, followed
 * by type 1 image sections, and imageSections mirrors only the image ones for the grid.
 * collectTopicJson writes the screen back into that object and serializes it for preview, draft
 * saving and submission. Drafts are keyed by topic type id: loaded in onCreate, saved on leaving
 * or on failure, removed after success or a discard.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.PostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.util.TopicPrefs;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.PostTopicImgAdapter;
import com.ixnetra.xkxsns.ui.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class PostTopicActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Intent extra key for the topic type id. onCreate finishes at once without it, and the same
     * id keys the stored draft.
     */
    public static final String TYPE_ID = "typeId";
    /**
     * Message code that the upload progress callback sends to handler.
     */
    public static final int UPLOAD_PROGRESS_MSG = 7;
    @Bind(R.id.title_editor)
    EditText titleEditor;
    @Bind(R.id.et_content)
    EditText etContent; // 文章开头的文字
    @Bind(R.id.grid_view)
    GridView gridView;
    @Bind(R.id.loc_city)
    TextView loc_city;
    @Bind(R.id.disable_loc_city)
    ImageView close_city;
    /**
     * Created on the first back attempt that has unsaved input, then reused.
     */
    private Dialog draftDialog;
    private PostTopicImgAdapter imgAdapter;
    private LoadingDialog uploadDialog;
    /**
     * The type 0 section that holds the leading text. It is kept so collectTopicJson can update or
     * remove this same object inside topic.contents.
     */
    private SectionData textSection;
    /**
     * Only the type 1 sections of topic.contents, in order. Their text field is the image file
     * path used for upload.
     */
    private ArrayList<SectionData> imageSections;
    private PostTopic topic;
    private String topicTypeId;
    /**
     * Set only by a successful location fix or a restored draft, and cleared whenever the user
     * turns the city off.
     */
    private String postCity;
    /**
     * A title shorter than this after trimming blocks both preview and posting.
     */
    private int minTitleLength = 4;
    /**
     * Upper bound on images. The clip screen is asked for no more than the room left.
     */
    private int maxImageCount = 9;
    // 上传时更新进度对话框的文字
    private Handler handler = new Handler() {
        // The Handler is bound to the thread that created the activity, so the dialog text changes
        // there. The null check drops progress messages that arrive after dismissUploadDialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PROGRESS_MSG:
                    if (uploadDialog != null)
                        uploadDialog.setProgressText("正在上传" + msg.obj.toString());
                    break;
            }
        }
    };
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;
    /**
     * True once a city is shown; a tap on the city label then clears it instead of locating again.
     */
    private boolean locationReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicTypeId = getIntent().getStringExtra(TYPE_ID);
        // 发帖的时候typeId不能为空
        if (TextUtils.isEmpty(topicTypeId)) {
            // Finishing before setContentView means no views are bound, so the rest of onCreate
            // must not run.
            finish();
            return;
        }
        setContentView(R.layout.activity_post_topic);
        ButterKnife.bind(this);
        titleBar.setTitle("发帖");
        // The back icon, the preview text and the post text all go to onClick, which tells them
        // apart by view id.
        titleBar.setLeftIcon(R.drawable.icon_title_back).setOnClickListener(this);
        TextView preview = titleBar.setPreRightAction(getString(R.string.preview));
        preview.setTextColor(getResources().getColor(R.color.my_black));
        preview.setOnClickListener(this);
        TextView postTopic = titleBar.setRightText(R.string.post);
        postTopic.setTextColor(getResources().getColor(R.color.my_black));
        postTopic.setOnClickListener(this);

        // Sets options on the shared location client and hooks up the city label and its close
        // icon.
        initLocation();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The grid shows one cell per image plus an add cell at the end, so a position
                // equal to imageSections.size() is the add cell. For example, with 3 images,
                // positions 0 to 2 open label editing and position 3 adds.
                if (position != imageSections.size()) {
                    // 编辑话题标签（照片裁剪后的）
                    if (topic.contents.get(0).type == 0)
                        topic.contents.remove(0); // 编辑时先去掉文字
                    // 进入标签编辑界面时，把编辑好的图片列表放进去，退出时再放进来
                    startActivityForResult(new Intent(PostTopicActivity.this, TopicLabelEditActivity.class)
                            .putParcelableArrayListExtra("contents", topic.contents)
                            .putExtra("position", position)
                            , 348);
                } else {
                    // 添加按钮
                    if (imageSections.size() >= maxImageCount) {
                        ToastHelper.show("最多选择" + maxImageCount + "张图片");
                        return;
                    }
                    Intent intent = new Intent(PostTopicActivity.this, ClipPictureActivity.class).putExtra("isNeedLabels", true);
                    // maxSize is the room left: with 3 images the clip screen may return at most
                    // 6.
                    startActivityForResult(intent.putExtra("maxSize", maxImageCount - imageSections.size()), 347);
                }
            }
        });

        // 加载保存在本地的草稿
        loadDraft(topicTypeId);
        // loadDraft has to run first because it builds imageSections, which is handed to the
        // adapter.
        imgAdapter = new PostTopicImgAdapter(PostTopicActivity.this, imageSections);
        gridView.setAdapter(imgAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loc_city:
                // Tapping the label while a city is shown works as a toggle that clears it.
                if (locationReady) {
                    loc_city.setText(R.string.display_city);
                    loc_city.setTextColor(getResources().getColor(R.color.black));
                    close_city.setVisibility(View.GONE);
                    postCity = null;
                    locationReady = false;
                    return;
                }
                loc_city.setTextColor(getResources().getColor(R.color.black));
                close_city.setVisibility(View.VISIBLE);
                // The close icon shows at once, so locating can be cancelled before a fix arrives.
                startLocating(loc_city);
                break;
            // Clearing locationReady makes the next label tap start a new location request.
            case R.id.disable_loc_city:
                postCity = null;
                locationReady = false;
                close_city.setVisibility(View.GONE);
                loc_city.setText(R.string.display_city);
                loc_city.setTextColor(getResources().getColor(R.color.black));
                break;
            // 预览
            case R.id.tv_pre_right_action:
                // Preview and posting are guarded by the same title length and image count checks.
                if (titleEditor.getText().toString().trim().length() < minTitleLength) {
                    ToastHelper.showMessage(String.format(getString(R.string.title_hint), minTitleLength));
                    return;
                }
                if (imageSections.size() == 0) {
                    ToastHelper.show("请至少选择一张图片吧！");
                    return;
                }
                // The preview screen gets the serialized topic. A result code 344 from it also
                // finishes this screen in onActivityResult.
                startActivityForResult(new Intent(PostTopicActivity.this, TopicPreviewActivity.class)
                        .putExtra("topic", collectTopicJson()), 343);
                break;
            case R.id.draft_yes: // 保存文章草稿
                // Saved under the type id, so the next visit with the same id restores it in
                // loadDraft.
                TopicPrefs.saveString(PostTopicActivity.this, collectTopicJson(), topicTypeId);
                draftDialog.dismiss();
                finish();
                break;
            case R.id.draft_no: // 不保存文章草稿
                draftDialog.dismiss();
                TopicPrefs.removeKey(PostTopicActivity.this, topicTypeId);
                CommonUtils.deleteRecursively(AppInfo.getTempDir());
                finish();
                break;
            case R.id.iv_left_action: // 返回
                // Leaves without asking only when the title, the text and the contents are all
                // empty, also removing any stored draft. Otherwise the draft dialog decides.
                if (TextUtils.isEmpty(titleEditor.getText().toString().trim())
                        && TextUtils.isEmpty(etContent.getText().toString().trim())
                        && topic.contents.size() <= 0) {
                    TopicPrefs.removeKey(this, topicTypeId);
                    CommonUtils.deleteRecursively(AppInfo.getTempDir());
                    finish();
                } else
                    showSaveDraftDialog();
                break;
            case R.id.tv_right_action: // 提交文章
                if (titleEditor.getText().toString().trim().length() < minTitleLength) {
                    ToastHelper.showMessage(String.format(getString(R.string.title_hint), minTitleLength));
                    return;
                }
                if (imageSections.size() == 0) {
                    ToastHelper.show("请至少选择一张图片吧！");
                    return;
                }
                // A logged-out user is sent to login, and the input stays on this screen for
                // another try.
                if (UserPrefs.isLoggedIn())
                    submitTopic();
                else {
                    ToastHelper.show("请登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Restores the saved topic for typeId into the views, or starts a new topic for the logged-in
     * user. Either way it rebuilds imageSections from topic.contents.
     */
    private void loadDraft(String typeId) {
        topic = TopicPrefs.loadObject(this, typeId, PostTopic.class);
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.title)) {
                titleEditor.setText(topic.title);
                titleEditor.setSelection(topic.title.length());
            }
            if (!TextUtils.isEmpty(topic.postCity)) {
                loc_city.setText(topic.postCity);
                close_city.setVisibility(View.VISIBLE);
                postCity = topic.postCity;
                // Marks the restored city as shown, so tapping the label clears it rather than
                // locating.
                locationReady = true;
            }
            if (topic.contents != null && topic.contents.size() > 0) {
                SectionData firstSection = topic.contents.get(0);
                // Only a non-empty type 0 first section counts as the leading text. It is shown in
                // etContent and remembered as textSection.
                if (firstSection.type == 0 && !TextUtils.isEmpty(firstSection.text)) {
                    textSection = firstSection;
                    etContent.setText(firstSection.text);
                    etContent.setSelection(firstSection.text.length());
                }
            }
        } else {
            topic = new PostTopic();
            topic.typeId = typeId;
            topic.userId = UserPrefs.getString("loginUserId");
        }
        // A new list is built each time, so the grid only holds images from the loaded or new
        // topic.
        imageSections = new ArrayList<SectionData>();
        for (SectionData section : topic.contents)
            if (section.type == 1)
                imageSections.add(section);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logError("onSaveInstanceState");
        // Writes the current input as a draft whenever the system saves state, so loadDraft
        // restores it if the activity is recreated.
        TopicPrefs.saveString(PostTopicActivity.this, collectTopicJson(), topicTypeId);
    }

    private void showSaveDraftDialog() {
        if (draftDialog == null) {
            draftDialog = new Dialog(this, R.style.FullHeightDialog);
            View dialogView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_save_draft, null);
            TextView yes = (TextView) dialogView.findViewById(R.id.draft_yes);
            TextView no = (TextView) dialogView.findViewById(R.id.draft_no);
            // Both buttons go back to onClick, which handles them by their draft_yes and draft_no
            // ids.
            no.setOnClickListener(this);
            yes.setOnClickListener(this);
            // The dialog is at least 60 percent of the screen width; for example, 1080 px gives
            // 648.
            dialogView.setMinimumWidth((int) (screenWidth * 0.6));
            draftDialog.setContentView(dialogView);
        }
        draftDialog.show();
    }

    /**
     * 将所有界面信息转化为json字符串，供预览和提交使用
     */
    private String collectTopicJson() {
        topic.title = titleEditor.getText().toString().trim();
        topic.postCity = postCity;
        String content = etContent.getText().toString().trim();
        // Keeps the leading text as the first section. An existing textSection is updated, or
        // dropped when the text is cleared, and new text is inserted at index 0. For example, text
        // "hi" with contents [img1, img2] and no textSection gives [text, img1, img2].
        if (topic.contents.contains(textSection)) {
            if (TextUtils.isEmpty(content))
                topic.contents.remove(textSection);
            else
                textSection.text = content;
        } else if (!TextUtils.isEmpty(content)) {
            // The earlier object is reused when it was taken out of contents, such as after the
            // text was emptied or before label editing.
            if (textSection == null) {
                textSection = new SectionData();
                textSection.type = 0;
            }
            textSection.text = content;
            topic.contents.add(0, textSection);
        }
        return new Gson().toJson(topic);
    }

    /**
     * Uploads the topic JSON and every image file in one multipart request, then keeps or drops
     * the draft depending on the reply.
     */
    public void submitTopic() {
        showUploadDialog();
        Builders.Any.B request = Ion.with(this).load(ApiUrls.postTopicUrl)
                .uploadProgress(new ProgressCallback() {
                    @Override
                    public void onProgress(long bytesWritten, long count) {
                        // For example, 512 of 2048 bytes gives 25, shown as (25/100).
                        int percent = (int) (bytesWritten * 100 / count);
                        // The text goes through handler, which applies it on the activity's
                        // thread.
                        Message msg = handler.obtainMessage();
                        msg.what = UPLOAD_PROGRESS_MSG;
                        msg.obj = "(" + percent + "/100)";
                        handler.sendMessage(msg);
                    }
                });
        // Built once, so the JSON that is sent is also the one saved as a draft on failure.
        final String json = collectTopicJson();
        LogUtils.logError(json);
        // Timeout in milliseconds, here 30 seconds.
        request.setTimeout(30000);
        request
                .setMultipartParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setMultipartParameter("token", UserPrefs.getString("token"))
                .setMultipartParameter("topicDetail", json);// 上传文章json
        // Files are sent as img0, img1 and so on in grid order, each read from the path in its
        // section's text.
        for (int i = 0; i < imageSections.size(); i++) {
            File file = new File(imageSections.get(i).text);
            request.setMultipartFile("img" + i, file);
        }
        request.as(BaseBean.class).setCallback(new FutureCallback<BaseBean>() {

            @Override
            public void onCompleted(Exception e, BaseBean response) {
                // The dialog is dismissed before the reply is checked, so it closes on success and
                // failure alike.
                dismissUploadDialog();
                LogUtils.logError("" + response);
                if (response != null) {
                    // On success the draft and the temp directory are removed, and RESULT_OK goes
                    // back to the caller.
                    if (response.checkData()) {
                        TopicPrefs.removeKey(PostTopicActivity.this, topicTypeId);
                        CommonUtils.deleteRecursively(AppInfo.getTempDir());
                        ToastHelper.show(R.string.post_success);
                        setResult(RESULT_OK);
                        PostTopicActivity.this.finish();
                    } else {
                        // A rejected post shows the server's message and keeps the input as a
                        // draft.
                        ToastHelper.show(response.resmsg);
                        TopicPrefs.saveString(PostTopicActivity.this, json, topicTypeId);
                    }
                } else {
                    // With no response at all, the input is also kept as a draft.
                    ToastHelper.show(R.string.post_failed);
                    TopicPrefs.saveString(PostTopicActivity.this, json, topicTypeId);
                }
            }
        });
    }

    private void showUploadDialog() {
        // The dialog is reused while it exists; after dismissUploadDialog a new one starts again
        // from the uploading text.
        if (uploadDialog == null) {
            uploadDialog = LoadingDialog.createLoadingDialog(this);
            uploadDialog.setProgressText(R.string.uploading);
        }
        uploadDialog.show();
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            // Setting it to null turns late progress messages in handler into no-ops.
            uploadDialog = null;
        }
    }

    private void initLocation() {
        // The client comes from the application object, so this screen only sets options and
        // listeners on it.
        locationClient = ((GlobalApplication) getApplication()).locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Address data is requested so a fix can carry the city and street shown on the label.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);

        bindLocationClicks();
    }

    private void bindLocationClicks() {
        loc_city.setOnClickListener(this);
        close_city.setOnClickListener(this);
    }

    // 只保留一个监听：再次定位时先移除上一个，界面销毁时移除并停止定位
    private void startLocating(TextView locView) {
        if (locationReceiver != null)
            locationClient.unRegisterLocationListener(locationReceiver);
        locationReceiver = new LocationReceiver(locView);
        locationClient.registerLocationListener(locationReceiver);
        // start followed by requestLocation asks for a fresh fix; the result arrives in
        // LocationReceiver.
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        // The shared client is only stopped if this screen ever registered a receiver.
        if (locationReceiver != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the same emptiness rule as the title bar back icon, but leaves through the system
        // back handling.
        if (TextUtils.isEmpty(titleEditor.getText().toString().trim())
                && TextUtils.isEmpty(etContent.getText().toString().trim())
                && topic.contents.size() <= 0) {
            TopicPrefs.removeKey(this, topicTypeId);
            CommonUtils.deleteRecursively(AppInfo.getTempDir());
            super.onBackPressed();
        } else
            showSaveDraftDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is checked before resultCode is tested for RESULT_OK: code 344 from the preview
        // screen finishes this screen as well.
        if (requestCode == 343
                && resultCode == 344) {
            finish();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 347) {
                // 添加新照片，需要剪裁，并添加标签
                ArrayList<SectionData> newData = data.getParcelableArrayListExtra("contents");
                if (newData != null && newData.size() > 0) {
                    // New sections go after the existing ones. Only type 1 entries are added to
                    // the grid, and each one's file size is logged.
                    topic.contents.addAll(newData);
                    for (SectionData section : newData) {
                        if (section.type == 1) {
                            imageSections.add(section);
                            LogUtils.logError(Formatter.formatFileSize(this, new File(section.text).length()));
                        }
                    }
                    imgAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 348) {
                // 退出标签编辑页，简单地重置列表内容
                ArrayList<SectionData> newList;
                // The label editor returns the whole contents list, which replaces topic.contents.
                // imageSections is refilled in place, so the list given to the adapter stays the
                // same object.
                if ((newList = data.getParcelableArrayListExtra("contents")) != null) {
                    // The text section removed before label editing is not in this list;
                    // collectTopicJson puts it back from textSection.
                    topic.contents = newList;
                    imageSections.clear();
                    for (SectionData d : topic.contents) {
                        if (d.type == 1) {
                            imageSections.add(d);
                        }
                    }
                    imgAdapter.notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Handles location fixes for the label it was built with. A fix with a city fills the label,
     * stores postCity and stops the client; a fix without one shows a retry prompt in red.
     */
    public class LocationReceiver implements BDLocationListener {
        private TextView locationView;

        public LocationReceiver(TextView locationView) {
            this.locationView = locationView;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String city = bdLocation.getCity();
            if (city != null) {
                String addr = bdLocation.getStreet();
                // For example, city A with street B shows "A B", and that label text becomes
                // postCity.
                if (!TextUtils.isEmpty(addr))
                    locationView.setText(city + " " + addr);
                else
                    locationView.setText(city);
                locationView.setTextColor(getResources().getColor(R.color.black));
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
                locationReady = true;
                postCity = locationView.getText().toString();
            } else {
                // locationReady stays false, so the next tap on the label starts locating again.
                locationView.setText(R.string.retry_loc);
                locationView.setTextColor(getResources().getColor(R.color.red));
                locationReady = false;
            }
        }
    }

}
