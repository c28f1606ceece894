/*
 * Lets the user tick one or more report reasons for a topic and sends them to the report endpoint.
 * Each reason view toggles its own selected state and check icon. submitReport joins the texts of
 * the selected reasons into one note and posts it with the user id and the topic id. A failed or
 * rejected report shows a toast and stays on the screen; success opens the success screen without
 * animation and finishes.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;

/**
 * 根据帖子id举报
 */
public class TopicReportActivity extends BaseTitleBarActivity implements View.OnClickListener {
    @Bind(R.id.tv_cheat)   TextView tvCheat;
    @Bind(R.id.tv_sex)   TextView tvSex;
    @Bind(R.id.tv_remor)   TextView tvRemor;
    @Bind(R.id.tv_marketing)   TextView tvMarketing;
    @Bind(R.id.tv_other)   TextView tvOther;
    @Bind(R.id.btn_send)   Button btnSend;

    /**
     * Read from the "topicId" extra and sent unchanged with the report.
     */
    private String topicId;
    /**
     * Loaded once and shared by every reason view as its right-side check icon.
     */
    private Drawable checkedIcon;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_report);
        ButterKnife.bind(this);

        topicId = getIntent().getStringExtra("topicId");

        titleBar.setTitle("举报");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        checkedIcon = getResources().getDrawable(R.drawable.icon_report_choose);

        tvCheat.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvRemor.setOnClickListener(this);
        tvMarketing.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    /**
     * The selected flag is the only record of a choice and is what buildReportNote reads back; the
     * icon just mirrors it.
     */
    private void toggleOption(TextView textView) {
        if(textView.isSelected()){
            textView.setSelected(false);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else{
            textView.setSelected(true);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedIcon, null);
        }
    }

    /**
     * Reason views toggle independently, so several can be chosen; only the send button starts a
     * request.
     */
    @Override public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_cheat:// 虚假信息
                toggleOption(tvCheat);
                break;
            case R.id.tv_sex:// 色情
                toggleOption(tvSex);
                break;
            case R.id.tv_remor:// 谣言
                toggleOption(tvRemor);
                break;
            case R.id.tv_marketing:// 营销
                toggleOption(tvMarketing);
                break;
            case R.id.tv_other:// 其他
                toggleOption(tvOther);
                break;
            case R.id.btn_send:
                submitReport();
                break;
        }
    }

    /**
     * Joins the trimmed texts of the selected reasons in a fixed order, each followed by a
     * full-width comma, then drops the last comma; with the first and last reasons chosen and
     * texts A and B, the result is "A，B".
     */
    private String buildReportNote() {
        StringBuilder builder = new StringBuilder();
        if(tvCheat.isSelected()){
            builder.append(tvCheat.getText().toString().trim()).append("，");
        }
        if(tvSex.isSelected()){
            builder.append(tvSex.getText().toString().trim()).append("，");
        }
        if(tvRemor.isSelected()){
            builder.append(tvRemor.getText().toString().trim()).append("，");
        }
        if(tvMarketing.isSelected()){
            builder.append(tvMarketing.getText().toString().trim()).append("，");
        }
        if(tvOther.isSelected()){
            builder.append(tvOther.getText().toString().trim()).append("，");
        }
        // Guards the empty case, so that a form with nothing selected yields an empty string
        // instead of deleting at index -1.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private void submitReport() {
        String notes = buildReportNote();
        // An empty note means no reason is selected, so the user is asked to pick at least one and
        // nothing is sent.
        if(TextUtils.isEmpty(notes)){
            ToastHelper.show("请选择举报的理由，至少选择一个");
        } else{
            LogUtils.logError(notes);
            // Sent as body parameters, with loginUserId taken from the stored user prefs.
            Builders.Any.B request = Ion.with(this).load(ApiUrls.findReportUrl);
            request.setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"));
            request.setBodyParameter("topicId", topicId);
            request.setBodyParameter("note", notes);
            request.as(BaseBean.class).setCallback(new FutureCallback<BaseBean>() {
                @Override public void onCompleted(Exception err, BaseBean baseBean) {
                    // A null result and a response that fails checkData are both shown as a failed
                    // report.
                    if(baseBean == null || !baseBean.checkData()){
                        ToastHelper.show("举报失败");
                    } else{
                        // 举报成功
                        Intent intent = new Intent(TopicReportActivity.this, TopicReportSuccessActivity.class);
                        startActivity(intent);
                        // Zero animations make the switch to the success screen immediate, and
                        // finishing removes this form from the back stack.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            });
        }
    }
}
