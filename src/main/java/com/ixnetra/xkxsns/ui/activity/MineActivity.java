/*
 * Shows the logged-in user's profile and routes taps to the follow, fan, collection, settings and
 * details screens. Profile data comes from UserPrefs. Most click listeners and the topic pager are
 * attached only after that load succeeds. Until then only the settings icon reacts to taps.
 * onActivityResult handles the login, settings and edit screens by their own result codes, and the
 * image steps only on RESULT_OK. photoFile is shared between openCamera and the camera result, and
 * it is kept across recreation through the saved state.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soundcloud.android.crop.Crop;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.BitmapUtils;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseNoTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.MyTopicPagerAdapter;
import com.ixnetra.xkxsns.ui.widget.popup.ActionPopup;
import com.ixnetra.xkxsns.ui.widget.popup.DegreeItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Profile screen for the logged-in user. Both popups report a choice through onDegreeSelected. A
 * new avatar goes from camera or gallery, then to a square crop, then to upload.
 */
public class MineActivity extends BaseNoTitleBarActivity implements View.OnClickListener, ActionPopup.OnDegreeSelectedListener {


    /**
     * Request codes matched in onActivityResult together with Crop.REQUEST_CROP, so each must
     * differ from that value and from the others.
     */
    private static final int REQUEST_LOGIN = 327;
    private static final int REQUEST_CAMERA = 318;
    private static final int REQUEST_GALLERY = 319;
    private static final int REQUEST_SETTING = 328;
    private static final int REQUEST_EDIT = 329;
    /**
     * Filled by MineActivity$$ViewBinder during ButterKnife.bind in onCreate; left package-private
     * because the binder assigns them directly.
     */
    @Bind(R.id.iv_user_bg)
    ImageView ivUserBg;
    @Bind(R.id.iv_my_setting)
    ImageView ivMySetting;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager vpPager;
    @Bind(R.id.tv_my_focus)
    TextView tvFocus;
    @Bind(R.id.tv_my_fans)
    TextView tvFans;
    @Bind(R.id.tv_my_collection)
    TextView tvCollection;

    /**
     * Replaced by a new adapter on every bindUserInfo call.
     */
    private MyTopicPagerAdapter pagerAdapter;
    /**
     * Both popups are created lazily on first use and then reused.
     */
    private ActionPopup photoPopup;
    private ActionPopup iconPopup;
    /**
     * Set by openCamera before the camera starts and read when its result returns; kept in the
     * saved state, as the screen may be recreated meanwhile. If the photo had to be rotated, it is
     * replaced by the rotated copy.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // Restored before anything else runs, so a camera result delivered after the activity was
        // recreated still finds the file the camera wrote to.
        if (savedInstanceState != null)
            photoFile = (File) savedInstanceState.getSerializable("photoFile");

        initViews();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no photo is pending; getSerializable then gives null back on restore.
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * Only the settings icon is wired here; the other listeners depend on loaded user data and are
     * set in bindUserInfo.
     */
    public void initViews() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
        }
        ivMySetting.setOnClickListener(this);
        loadUserData();
    }

    /**
     * On success the views are filled; on failure the error is only logged, so the profile stays
     * blank and only settings is clickable.
     */
    private void loadUserData() {
        UserPrefs.loadUserInfo(this, new UserPrefs.UserInfoCallback() {
            @Override
            public void onSuccess() {
                bindUserInfo();
            }

            @Override
            public void onFailure(String error) {
                LogUtils.logError(error);
            }
        });
    }

    /**
     * Runs after a successful load and again when the details screen reports a change. Each run
     * re-reads UserPrefs, re-attaches the listeners and rebuilds the pager.
     */
    private void bindUserInfo() {
        tvNickname.setText(UserPrefs.getString("userName"));
        // The stored level string is inserted into the R.string.level format.
        tvLevel.setText(String.format(getString(R.string.level), UserPrefs.getString("level")));
        // Selected only when sex is exactly "1"; a missing value gives null, which "1".equals
        // treats as false.
        tvLevel.setSelected("1".equals(UserPrefs.getString("sex")));
        UserPrefs.loadIcon(this, ivIcon);

        // Depends on the selected state set two lines above. For example, sex "1" gives the
        // icon_bg_man background, and any other value gives icon_bg_woman.
        ivUserBg.setImageResource(tvLevel.isSelected() ? R.drawable.icon_bg_man : R.drawable.icon_bg_woman);

        tvMore.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        setupPager();
    }

    /**
     * The adapter is set before setupWithViewPager so the tabs can be built from its pages.
     */
    private void setupPager() {
        pagerAdapter = new MyTopicPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(vpPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logError("MY onActivityResult");
        Uri uri = null;

        // Runs before the RESULT_OK check because these screens answer with their own result codes
        // rather than RESULT_OK.
        switch (requestCode) {
            case REQUEST_LOGIN:
                // 登录页返回 324 时显示新登录的用户
                if (resultCode == LoginActivity.RESULT_LOGGED_IN)
                    loadUserData();
                break;
            case REQUEST_SETTING:
                // 设置页返回 321 时打开登录页
                if (resultCode == SettingActivity.RESULT_LOGGED_OUT) {
                    openLogin();
                }
                break;
            case REQUEST_EDIT:
                // 资料页返回 340 时刷新用户信息
                if (resultCode == UserDetailsActivity.RESULT_PROFILE_CHANGED)
                    bindUserInfo();
                break;
        }

        // Only the crop, gallery and camera steps below need RESULT_OK; a cancelled pick or crop
        // stops here.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case Crop.REQUEST_CROP:// 裁剪图片，上传头像
                LogUtils.logError("裁剪图片，上传头像");
                // The output is the file Uri passed as destination in cropImage, so getPath yields
                // a local file path for the upload.
                uri = Crop.getOutput(data);
                String path = uri.getPath();
                Map<String, String> map = new HashMap<>();
                map.put("IconPath", path);
                // On success the avatar is reloaded into ivIcon; on failure only a toast is shown
                // and the old icon stays.
                UserPrefs.uploadIcon(this, map, new UserPrefs.ApiCallback() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        UserPrefs.loadIcon(MineActivity.this, ivIcon);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastHelper.show(getResources().getString(R.string.upload_img_error));
                    }
                });

                break;
            case REQUEST_GALLERY:// 从相册选取的照片
                // No data or no Uri means nothing was picked, and no crop is started.
                if (data != null) {
                    // 得的相册图片的URI
                    uri = data.getData();
                    if (uri != null) {
                        cropImage(uri);
                    }
                }
                LogUtils.logError("发送本地图片!!!!!!!!!!!!!");
                break;
            case REQUEST_CAMERA:// 拍照，返回的图片保存在本地文件中
                // photoFile is null or missing when the camera was not started through openCamera
                // or wrote nothing; the result is then dropped.
                if (photoFile == null || !photoFile.exists()) {
                    return;
                }
                // Stays 0 if reading the orientation throws, so the photo is then cropped as
                // taken.
                int degree = 0;
                try {
                    degree = BitmapUtils.readPictureDegree(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = null;
                try {
                    // Only a nonzero degree decodes and rotates. For example, 90 gives a rotated
                    // copy saved as a new UUID-named jpg in the image folder, and photoFile then
                    // points to that copy.
                    if (degree != 0) {
                        Bitmap originBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        bitmap = BitmapUtils.rotateBitmap(originBitmap, degree);
                        if (bitmap != null) {
                            File rotatedFile = BitmapUtils.saveBitmap(bitmap, AppInfo.getImageDir() + File.separator + UUID.randomUUID().toString() + ".jpg");
                            if (rotatedFile != null && rotatedFile.exists()) {
                                photoFile = rotatedFile;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The rotated bitmap is already saved to a file at this point, so its memory
                    // is released whether saving worked or threw.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                LogUtils.logError("发送照片!!!!!!!!!!!!!" + degree);
                // Crops a compressed copy written to a new UUID-named path in the image folder,
                // not the camera file itself.
                cropImage(Uri.fromFile(BitmapUtils.compressImageFile(photoFile.getAbsolutePath(), AppInfo.getImageDir().getAbsolutePath() + File.separator + UUID.randomUUID().toString())));// 裁剪系统相机图片
                break;
        }
    }

    /**
     * Built once and reused.
     */
    private void showPhotoMenu() {
        // On first use the popup gets two items, take photo and pick from album, which report
        // TAKE_PHOTO and SELECT_FROM_ALBUM.
        if (photoPopup == null) {
            photoPopup = new ActionPopup(this, this);
            List<DegreeItem> degreeItemList = new ArrayList<>();
            degreeItemList.add(new DegreeItem(getResources().getString(R.string.take_pic), TAKE_PHOTO));
            degreeItemList.add(new DegreeItem(getResources().getString(R.string.select_from_album), SELECT_FROM_ALBUM));
            photoPopup.setItems(degreeItemList);

            // The content view must be focusable in touch mode to receive key events; the MENU key
            // then closes the open popup and consumes the event.
            photoPopup.getContentView().setFocusable(true);
            photoPopup.getContentView().setFocusableInTouchMode(true);
            photoPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_MENU && photoPopup.isShowing()) {
                        photoPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        photoPopup.show();
    }

    private void showIconMenu() {
        // Same build-once pattern as showPhotoMenu, with items reporting UPDATE_ICON and
        // USER_SPACE.
        if (iconPopup == null) {
            iconPopup = new ActionPopup(this, this);
            List<DegreeItem> degreeItemList = new ArrayList<>();
            degreeItemList.add(new DegreeItem("修改头像", UPDATE_ICON));
            degreeItemList.add(new DegreeItem("个人空间", USER_SPACE));

            iconPopup.setItems(degreeItemList);
            iconPopup.getContentView().setFocusable(true);
            iconPopup.getContentView().setFocusableInTouchMode(true);
            iconPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_MENU && iconPopup.isShowing()) {
                        iconPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        iconPopup.show();
    }

    /**
     * The item ids of both popups, as onDegreeSelected reads them.
     */
    private static final int UPDATE_ICON = 0;
    private static final int USER_SPACE = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int SELECT_FROM_ALBUM = 3;

    @Override
    public void onDegreeSelected(int action) {
        switch (action) {
            // Changing the avatar goes through the second popup rather than straight to camera or
            // gallery.
            case UPDATE_ICON:
                showPhotoMenu();
                break;
            case TAKE_PHOTO:
                openCamera();
                break;
            case SELECT_FROM_ALBUM:
                openGallery();
                break;
            case USER_SPACE:
                // Opens the current user's own space, passing the stored loginUserId as userId.
                startActivity(new Intent(this, UserSpaceActivity.class).putExtra("userId", UserPrefs.getString("loginUserId")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * Without a mounted SD card only a toast is shown, and photoFile keeps its previous value.
     */
    public void openCamera() {
        if (!CommonUtils.isSdCardMounted()) {
            Toast.makeText(this, getResources().getString(R.string.sd_card_does_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        // mkdirs creates the snsapp folder and any missing parents, and leaves an existing folder
        // as it is.
        File dir = new File(GlobalApplication.getInstance().getStorageDir() + "/snsapp");
        dir.mkdirs();
        /**
         * 自定义拍照图片保存
         */
        photoFile = new File(dir, UUID.randomUUID().toString() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent;
        // Below API 19 a GET_CONTENT picker filtered to images is used, otherwise PICK on external
        // images; both return under REQUEST_GALLERY.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void cropImage(Uri source) {
        // A fresh UUID name is used each time, so one crop never overwrites another's output.
        Uri destination = Uri.fromFile(new File(AppInfo.getImageDir(), UUID.randomUUID().toString() + ".jpg"));
        // asSquare fixes a 1:1 ratio. The result comes back under Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    @Override
    public void onClick(View view) {
        // Settings and details open for a result, so onActivityResult can react to logout and
        // profile changes; the other screens need no result.
        switch (view.getId()) {
            case R.id.iv_icon:
                showIconMenu();
                break;
            case R.id.tv_my_focus:
                startActivity(new Intent(this, MyFocusActivity.class));
                break;
            case R.id.tv_my_fans:
                startActivity(new Intent(this, MyFansActivity.class));
                break;
            case R.id.tv_my_collection:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.iv_my_setting:
                startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
                break;
            case R.id.tv_more:
                startActivityForResult(new Intent(this, UserDetailsActivity.class), REQUEST_EDIT);
                break;
        }
    }

    /**
     * Reached only from a logout result; a later login result then reloads the profile.
     */
    private void openLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }
}
