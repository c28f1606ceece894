/*
 * Shows a read-only preview of a draft topic passed as JSON in the "topic" extra, and uploads it
 * when the title bar's post text is tapped. onCreate parses the draft and adds two headers over a
 * list that has no data adapter: an author row filled from the logged-in user's prefs, and a
 * content header. postTopic sends the draft JSON and each image section as multipart data, and
 * upload progress passes through the handler into the loading dialog. When the upload completes,
 * the draft is either cleared with result 344 or saved back under its type id with result 345, and
 * the activity finishes.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;
import com.google.gson.Gson;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.PostTopic;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.widget.LoadingDialog;
import com.ixnetra.xkxsns.ui.widget.TopicDetailsPreHeader;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.util.TopicPrefs;

import java.io.File;
import java.util.List;

public class TopicPreviewActivity extends BaseTitleBarActivity implements XListView.ListViewListener {
	@Bind(R.id.lv_topic_preview)  XListView mListView;

	/**
	 * Copied from the parsed draft; TopicPrefs removes or re-saves this draft under this key after
	 * posting.
	 */
	private String topicTypeId;// 分类id

	private PostTopic topic;
	private TextView tvTitle;
	private ImageView ivIcon;
	private TextView tvNickname;
	private TextView tvLevel;
	private TextView tvTime;
	private TextView tvNation;
	private ImageView ivAttention;
	private TopicDetailsPreHeader preHeader;
	private LoadingDialog loadingDialog;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Each of the three checks finishes the activity before setContentView, so a missing
		// intent, an empty extra or unparseable JSON never reaches the header setup that reads
		// topic.
		if(intent == null){
			finish();
			return;
		}
		String json = intent.getStringExtra("topic");
		if(TextUtils.isEmpty(json)){
			finish();
			return;
		}
		topic = TopicPrefs.parseJson(json, PostTopic.class);
		if(topic == null){
			finish();
			return;
		}
		topicTypeId = topic.typeId;

		setContentView(R.layout.activity_topic_preview);
		ButterKnife.bind(this);

		titleBar.setTitle("帖子预览");
		titleBar.setLeftIcon(R.drawable.icon_title_back);
		TextView post = titleBar.setRightText(R.string.post);
		post.setTextColor(getResources().getColor(R.color.my_black));
		post.setOnClickListener(
				new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Posting sends the stored loginUserId and token, so a logged-out user is
						// sent to LoginActivity instead.
						if(UserPrefs.isLoggedIn()){
							postTopic();
						} else{
							ToastHelper.show("请登录");
							startActivity(new Intent(TopicPreviewActivity.this, LoginActivity.class));
						}
					}
				}
		);

		// Load-more is on, but onLoadMore stops it at once; refresh is off.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);

		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);

		View headerView = View.inflate(this, R.layout.topic_details_user, null);
		tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
		ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
		tvNickname = (TextView) headerView.findViewById(R.id.tv_nickname);
		tvTime = (TextView) headerView.findViewById(R.id.tv_time);
		tvNation = (TextView) headerView.findViewById(R.id.tv_nation);
		tvLevel = (TextView) headerView.findViewById(R.id.tv_level);
		ivAttention = (ImageView) headerView.findViewById(R.id.iv_add_attention);
		// Both headers are added as non-selectable, and the author row is added first so it sits
		// above the content header.
		mListView.addHeaderView(headerView, null, false);
		//帖子详情头
		preHeader = (TopicDetailsPreHeader) View.inflate(getApplicationContext(), R.layout.topic_details_pre_header, null);
		mListView.addHeaderView(preHeader, null, false);

		// When logged out, the author row keeps its layout defaults; when logged in, the level
		// view is selected only if the stored sex is "1".
		if(UserPrefs.isLoggedIn()){
			tvNickname.setText(UserPrefs.getString("userName"));
			tvLevel.setText(String.format(getContext().getString(R.string.level), UserPrefs.getString("level")));
			tvLevel.setSelected("1".equals(UserPrefs.getString("sex")));
			UserPrefs.loadIcon(this, ivIcon);
		}

		tvTime.setText("0分钟前");
		tvTitle.setText(topic.title);
		tvNation.setText(topic.postCity);
		preHeader.setData(topic);
		// The list gets no data adapter, so the two headers are its only content.
		mListView.setAdapter(null);
	}

	public void postTopic() {
		showLoading();
		Builders.Any.B request = Ion.with(this).load(
				ApiUrls.postTopicUrl).uploadProgress(new ProgressCallback() {
			@Override public void onProgress(long transferred, long total) {
				// Integer percent: 512 of 2048 bytes gives 25 and the text "(25/100)".
				int progress = (int) ((transferred * 100) / total);
				// The dialog text is updated through the handler rather than directly from the
				// progress callback.
				Message msg = handler.obtainMessage();
				msg.what = PostTopicActivity.UPLOAD_PROGRESS_MSG;
				msg.obj = "(" + progress + "/100" + ")";
				handler.sendMessage(msg);
			}
		});
		// Kept final so that the failure branches in the callback can save the exact uploaded JSON
		// back as the draft.
		final String json = topicToJson();
		LogUtils.logError(json);
		request.setTimeout(30000);
		request.setMultipartParameter("loginUserId", UserPrefs.getString("loginUserId"))
				.setMultipartParameter("token", UserPrefs.getString("token"))
				.setMultipartParameter("topicDetail", json);
		List<SectionData> list = topic.contents;
		// Image sections hold a file path in text and are named by their index in contents, so for
		// [text, image, image] the parts are img1 and img2.
		for(int i = 0; i < list.size(); i++){
			SectionData part = list.get(i);
			if(part.type == 1){// 如果是图片
				request.setMultipartFile("img" + i, new File(part.text));
			}
		}
		request.as(BaseBean.class).setCallback(new FutureCallback<BaseBean>() {
			@Override public void onCompleted(Exception e, BaseBean baseBean) {
				dismissLoading();
				LogUtils.logError("" + baseBean);
				if(baseBean != null){
					// On success, the stored draft for this type and the whole app cache directory
					// are deleted.
					if(baseBean.checkData()){// 发帖成功
						TopicPrefs.removeKey(TopicPreviewActivity.this, topicTypeId);
						CommonUtils.deleteRecursively(AppInfo.getCacheDir());
						ToastHelper.show(R.string.post_success);
						// 344 tells the caller the post succeeded and 345 that it failed; both
						// paths finish afterwards.
						setResult(344);
					} else{
						ToastHelper.show(baseBean.resmsg);
						TopicPrefs.saveString(TopicPreviewActivity.this, json, topicTypeId);
						setResult(345);
					}
				} else{
					ToastHelper.show(R.string.post_failed);
					// A null response keeps the draft, just as a rejection by the server does.
					TopicPrefs.saveString(TopicPreviewActivity.this, json, topicTypeId);
					setResult(345);
				}
				finish();
			}
		});
	}

	private String topicToJson() {
		return new Gson().toJson(topic);
	}

	private void showLoading() {
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.createLoadingDialog(this);
			loadingDialog.setProgressText(R.string.uploading);
		}
		loadingDialog.show();
	}

	private void dismissLoading() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
			// Nulling the field makes late progress messages skip the dialog, and makes the next
			// showLoading build a new one.
			loadingDialog = null;
		}
	}

	/**
	 * Built while the activity is constructed, so it runs on that thread's looper; its only
	 * message replaces the dialog text with the progress suffix.
	 */
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case PostTopicActivity.UPLOAD_PROGRESS_MSG:// 上传进度
					if(loadingDialog != null){
						loadingDialog.setProgressText("正在上传" + msg.obj.toString());
					}
					break;
			}
		}
	};

	@Override public void onRefresh() {

	}

	/**
	 * Stops the footer right away, since the preview has nothing more to load.
	 */
	@Override public void onLoadMore() {
		mListView.stopLoadMore(true);
	}
}
