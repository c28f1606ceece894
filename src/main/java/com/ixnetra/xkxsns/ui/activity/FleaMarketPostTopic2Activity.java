/*
 * Second step of posting a flea-market item: takes the topic passed in the intent, collects
 * prices, buy date, purchase platform, phone and a located city, and uploads everything as one
 * multipart request. onClick routes every button, the title-bar back icon and the draft dialog's
 * two buttons. The location SDK listener writes the located text into address and addressLocated,
 * which validateInput and hasUnsavedInput read later. submitTopic runs only after validateInput
 * has copied the form values into topic. Upload progress reaches the loading dialog through
 * uploadHandler.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.MarketPostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.widget.LoadingDialog;
import com.ixnetra.xkxsns.ui.widget.popup.ActionPopup;
import com.ixnetra.xkxsns.ui.widget.popup.DegreeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FleaMarketPostTopic2Activity extends BaseTitleBarActivity implements View.OnClickListener,
        ActionPopup.OnDegreeSelectedListener {
    /**
     * Message code that onProgress sends and uploadHandler matches; other codes are ignored.
     */
    public static final int UPLOAD_PROGRESS_WHAT = 7;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.et_out_price)
    EditText etOutPrice;
    @Bind(R.id.et_in_price)
    EditText etInPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_buy_address)
    TextView tvBuyAddress;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.btn_post)
    Button btnPost;
    /**
     * Built on first use; buyAddresses is filled at the same time, and onDegreeSelected indexes
     * into it.
     */
    private ActionPopup buyAddressPicker;
    private String[] buyAddresses;
    private DatePickerDialog buyTimePicker;
    private Dialog draftDialog;
    private MarketPostTopic topic;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_del_address)
    ImageView ivDelAddress;
    private LoadingDialog uploadDialog;
    private LocationClient locationClient;
    private AddressLocationListener addrListener;
    /**
     * Set true only by a location fix that has a city; address then holds the text shown in
     * tvAddress.
     */
    private boolean addressLocated = false;
    private String address;
    /**
     * Created during field initialisation, so it handles messages on the activity's thread. The
     * upload callback goes through it so that it never sets the dialog text directly.
     */
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PROGRESS_WHAT:
                    // Messages that arrive after dismissUploadDialog has nulled the dialog are
                    // dropped.
                    if (null != uploadDialog) {
                        uploadDialog.setProgressText("正在上传" + msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous step's topic is required; without it the activity closes before any layout
        // is set.
        topic = getIntent().getParcelableExtra("topicInfo");
        if (null == topic) {
            finish();
            return;
        }
        setContentView(R.layout.activity_market_post_topic2);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        initLocationClient();
        titleBar.setTitle("发布");
        titleBar.setLeftIcon(R.drawable.icon_title_back).setOnClickListener(this);
        tvTitle.setText(topic.topicTitle);
        tvDesc.setText(topic.topicDesc);
        // The first content entry's text is used as a local image file path, so contents must have
        // at least one entry.
        ImageLoader.loadImageFile(this, new File(topic.contents.get(0).text), ivImg);
        tvBuyTime.setOnClickListener(this);
        tvBuyAddress.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        ivDelAddress.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_time:
                showBuyTimePicker();
                break;
            case R.id.tv_buy_address:
                showBuyAddressPicker();
                break;
            case R.id.tv_address:
                // tvAddress toggles. A located address is cleared back to the prompt; otherwise a
                // new locating run starts and the delete icon is shown while it runs.
                if (addressLocated) {
                    tvAddress.setText(R.string.display_city);
                    tvAddress.setTextColor(getResources().getColor(R.color.black));
                    ivDelAddress.setVisibility(View.GONE);
                    address = null;
                    addressLocated = false;
                } else {
                    tvAddress.setTextColor(getResources().getColor(R.color.black));
                    ivDelAddress.setVisibility(View.VISIBLE);
                    startLocating(tvAddress);
                }
                break;
            case R.id.iv_del_address:
                address = null;
                addressLocated = false;
                ivDelAddress.setVisibility(View.GONE);
                tvAddress.setText(R.string.display_city);
                tvAddress.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.btn_post:
                // Posting needs both a logged-in user and a complete form; validateInput also
                // fills topic's fields.
                if (!needLogin() && validateInput()) {
                    submitTopic();
                }
                break;
            // These ids belong to the draft dialog's buttons, which use this activity as their
            // listener. "Yes" closes the page and "no" stays.
            case R.id.draft_no:
                draftDialog.dismiss();
                break;
            case R.id.draft_yes:
                draftDialog.dismiss();
                finish();
                break;
            // The title-bar back icon follows the same rule as onBackPressed.
            case R.id.iv_left_action:
                if (hasUnsavedInput()) {
                    showDraftDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * A field counts as filled when it is non-blank after trimming; a located address counts too.
     * Any one is enough to ask before leaving.
     */
    private boolean hasUnsavedInput() {
        return !TextUtils.isEmpty(etOutPrice.getText().toString().trim())
                || !TextUtils.isEmpty(etInPrice.getText().toString().trim())
                || !TextUtils.isEmpty(tvBuyTime.getText().toString().trim())
                || !TextUtils.isEmpty(tvBuyAddress.getText().toString().trim())
                || !TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()) ||
                !TextUtils.isEmpty(address);
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap, toasting that field's
     * message. Each value that passes is written into topic at once. For example, with a price of
     * 100 and an empty transfer price, topic.price becomes "100", the transfer-price message is
     * shown, and false is returned. Note that etInPrice supplies price and etOutPrice supplies
     * discount.
     */
    private boolean validateInput() {
        boolean validateOk = false;
        String err = "";
        // 原价
        final String price = etInPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(price)) {
            topic.price = price;
            // 转让价
            String discount = etOutPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(discount)) {
                topic.discount = discount;
                // 购买时间
                String buyTime = tvBuyTime.getText().toString().trim();
                if (!TextUtils.isEmpty(buyTime)) {
                    topic.buyTime = buyTime;
                    // 购买平台
                    String platform = tvBuyAddress.getText().toString().trim();
                    if (!TextUtils.isEmpty(platform)) {
                        topic.platform = platform;
                        // 联系电话
                        String phoneNumber = etPhoneNumber.getText().toString().trim();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            // An empty phone and a malformed one get different messages; only a
                            // number that passes CommonUtils.isValidPhone is stored.
                            if (CommonUtils.isValidPhone(phoneNumber)) {
                                topic.mobile = phoneNumber;
                                // The city is taken only from a successful location fix, never
                                // typed in, so posting needs one.
                                if (!TextUtils.isEmpty(address)) {
                                    validateOk = true;
                                    topic.city = address;
                                } else {
                                    err = "请定位位置";
                                }
                            } else {
                                err = "请填写正确的电话号码";
                            }
                        } else {
                            err = "请填写电话号码";
                        }
                    } else {
                        err = "请填写购买平台";
                    }
                } else {
                    err = "请填写购买时间";
                }
            } else {
                err = "请填写转让价";
            }
        } else {
            err = "请填写原价";
        }
        // err is always set on every failing branch, so the toast never shows the empty initial
        // text.
        if (!validateOk) {
            ToastHelper.show(err);
        }
        return validateOk;
    }

    private void showBuyAddressPicker() {
        if (null == buyAddressPicker) {
            buyAddressPicker = new ActionPopup(this, this);
            buyAddresses = getResources().getStringArray(R.array.buy_address);
            List<DegreeItem> items = new ArrayList<>();
            // Each item's id is its array index, which is what onDegreeSelected later receives.
            for (int i = 0; i < buyAddresses.length; i++) {
                items.add(new DegreeItem(buyAddresses[i], i));
            }
            buyAddressPicker.setItems(items);
        }
        buyAddressPicker.show();
    }

    /**
     * i is the index given to the DegreeItem, so it selects the same string that was shown in the
     * popup.
     */
    @Override
    public void onDegreeSelected(int i) {
        tvBuyAddress.setText(buyAddresses[i]);
    }

    private void showBuyTimePicker() {
        // Created once and opened on today's date; after that it opens on whatever date its dialog
        // last held.
        if (null == buyTimePicker) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            buyTimePicker = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // DatePicker months start at 0, hence the +1. With month 2 and day 5,
                            // the result ends in "-03-05".
                            String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                            tvBuyTime.setText(date);
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        }
        buyTimePicker.show();
    }


    @Override
    public void onBackPressed() {
        if (hasUnsavedInput()) {
            showDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built once and reused. Its buttons route to onClick, and its width is at least 60% of the
     * screen; for a 1080-pixel screen that is 648.
     */
    private void showDraftDialog() {
        if (null == draftDialog) {
            draftDialog = new Dialog(this, R.style.FullHeightDialog);
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_save_draft, null);
            TextView title = (TextView) root.findViewById(R.id.tv_title);
            title.setText("是否返回上一步？");
            TextView yes = (TextView) root.findViewById(R.id.draft_yes);
            TextView no = (TextView) root.findViewById(R.id.draft_no);
            no.setOnClickListener(this);
            yes.setOnClickListener(this);
            root.setMinimumWidth((int) (0.6 * GlobalApplication.getInstance().getScreenWidth()));
            draftDialog.setContentView(root);
        }
        draftDialog.show();
    }

    /**
     * Uses the application's shared location client, so these options also apply to other users of
     * that client.
     */
    private void initLocationClient() {
        locationClient = ((GlobalApplication) getApplication()).locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Asks for address data, which the listener reads as city and street.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);
    }

    private void startLocating(TextView locAddressView) {
        // Each call replaces the previous listener with a new one. It removes itself and stops the
        // client after a fix that has a city; onDestroy removes it and stops the client otherwise.
        if (addrListener != null) {
            locationClient.unRegisterLocationListener(addrListener);
        }
        addrListener = new AddressLocationListener(locAddressView);
        locationClient.registerLocationListener(addrListener);
        locationClient.start();
        // 开始定位之后再调用
        locationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        if (addrListener != null) {
            locationClient.unRegisterLocationListener(addrListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 提交上帖子
     */
    public void submitTopic() {
        // Shown before the request starts, so the first progress messages find the dialog.
        showUploadDialog();
        Builders.Any.B req = Ion.with(this)
                .load(ApiUrls.postMarketTopicJsonUrl)
                .uploadProgress(new ProgressCallback() {
                    @Override
                    public void onProgress(long cur, long total) {
                        // Computed in long before the cast. For 512 of 2048 bytes, 51200/2048 =
                        // 25, which is sent as "(25/100)".
                        int percent = (int) (cur * 100 / total);
                        Message msg = uploadHandler.obtainMessage();
                        msg.what = UPLOAD_PROGRESS_WHAT;
                        msg.obj = "(" + percent + "/100)";
                        uploadHandler.sendMessage(msg);
                    }
                });
        // Serialised after validateInput has filled the form fields, so the JSON includes price,
        // discount, buyTime, platform, mobile and city.
        final String json = new Gson().toJson(topic);
        LogUtils.logError(json);
        req.setTimeout(30 * 1000);
        // Credentials come from saved preferences, and the topic JSON goes beside them as a text
        // part.
        req.setMultipartParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setMultipartParameter("token", UserPrefs.getString("token"))
                .setMultipartParameter("marketTopic", json);
        List<SectionData> sections = topic.contents;
        // Each content entry's text is a file path, uploaded as img0, img1 and so on in list
        // order.
        for (int i = 0; i < sections.size(); i++) {
            req.setMultipartFile("img" + i, new File(sections.get(i).text));
        }
        // The callback dismisses the dialog on every outcome. A null response shows the generic
        // failure string. A response that passes checkData triggers the posted notification, sets
        // RESULT_OK and closes the page. Otherwise the server's message is shown and the user
        // stays on the form.
        req.as(BaseBean.class)
                .setCallback(new FutureCallback<BaseBean>() {
                    @Override
                    public void onCompleted(Exception e, BaseBean response) {
                        dismissUploadDialog();
                        LogUtils.logError(response + "");
                        if (null != response) {
                            if (response.checkData()) {
                                CommonUtils.notifyTopicPosted(AppInfo.getInstance());
                                ToastHelper.show(response.resmsg);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastHelper.show(response.resmsg);
                            }
                        } else {
                            ToastHelper.show(R.string.post_failed);
                        }
                    }
                });
    }


    private void showUploadDialog() {
        if (null == uploadDialog) {
            // A fresh dialog starts from the default uploading text, not from the last progress
            // text.
            uploadDialog = LoadingDialog.createLoadingDialog(this);
            uploadDialog.setProgressText(R.string.uploading);
        }
        uploadDialog.show();
    }

    private void dismissUploadDialog() {
        if (null != uploadDialog) {
            uploadDialog.dismiss();
            // Nulling it makes the next upload build a new dialog and makes late progress messages
            // no-ops.
            uploadDialog = null;
        }
    }

    /**
     * Keeps the view that it writes to, and updates address and addressLocated in the activity.
     */
    public class AddressLocationListener implements BDLocationListener {
        private TextView mAddrView;

        public AddressLocationListener(TextView tv) {
            mAddrView = tv;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            final String city = location.getCity();
            // A fix without a city leaves the listener registered, so a later fix can still fill
            // in the address.
            if (city != null) {
                String street = location.getStreet();
                if (!TextUtils.isEmpty(street)) {
                    // With street "Y" in city "X", the text is "X Y"; with an empty street, only
                    // the city is shown.
                    mAddrView.setText(city + " " + street);
                } else {
                    mAddrView.setText(city);
                }
                mAddrView.setTextColor(getResources().getColor(
                        R.color.black));
                // Stops after the first usable fix; onDestroy later unregisters the same listener
                // again.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
                addressLocated = true;
                // Read back from the view, so address matches exactly what the user sees.
                address = mAddrView.getText().toString();
            } else {
                // Shows the retry prompt in red and keeps addressLocated false, so validation
                // still asks for a location.
                mAddrView.setText(R.string.retry_loc);
                mAddrView.setTextColor(getResources().getColor(R.color.red));
                addressLocated = false;
            }

        }

    }
}
