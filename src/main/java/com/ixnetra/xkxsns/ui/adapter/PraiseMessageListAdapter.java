/*
 * Shows praise notifications in a list. Each row has the praising user's circular photo, name and
 * time, plus the praised topic's image, title and description. The adapter is also the click
 * listener for every avatar: getView records the row position on the avatar under a keyed tag, and
 * onClick reads it back to open that user's space. getFirstUserId and getLastUserId give the user
 * ids at the two ends of the list.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.NewPraise;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class PraiseMessageListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<NewPraise.NewPraiseData> praises;
	private Context context;

	public PraiseMessageListAdapter(Context context, List<NewPraise.NewPraiseData> praises) {
		this.context = context;
		this.praises = praises;
	}

	public String getLastUserId() {
		// Both end lookups return null for a null or empty list instead of failing.
		return (praises != null && praises.size() > 0) ? praises.get(praises.size() - 1).userId : null;
	}

	public String getFirstUserId() {
		return (praises != null && praises.size() > 0) ? praises.get(0).userId : null;
	}

	@Override
	public int getCount() {
		return praises.size();
	}

	public NewPraise.NewPraiseData getPraiseAt(int position) {
		return praises.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPraiseAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_new_praise, null);
		}
		ViewHolder vHolder = ViewHolder.obtain(convertView);
		NewPraise.NewPraiseData data = getPraiseAt(position);
		ImageLoader.loadCircleImage(context, data.photo, vHolder.ivIcon);
		vHolder.ivIcon.setOnClickListener(this);
		// The position goes under a separate key, so it does not overwrite the plain tag that
		// holds the ViewHolder. It is rewritten on every bind, so a recycled avatar always reports
		// its current row.
		vHolder.ivIcon.setTag(Integer.MAX_VALUE, position);
		vHolder.tvNickname.setText(data.userName);
		vHolder.tvTime.setText(data.postTime);
		vHolder.tvTitle.setText(data.topicTitle);
		vHolder.tvDesc.setText(data.topicDesc);
		ImageLoader.loadImage(context, data.topicImg, vHolder.ivImg);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(Integer.MAX_VALUE);
		// FLAG_ACTIVITY_NEW_TASK lets the launch go ahead even when the context is not an
		// Activity.
		context.startActivity(new Intent(context, UserSpaceActivity.class)
				.putExtra("userId", praises.get(position).userId)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}


	static class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView ivIcon;
		@Bind(R.id.tv_nickname)
		TextView tvNickname;
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.tv_content)
		TextView tvContent;
		@Bind(R.id.iv_img)
		ImageView ivImg;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_desc)
		TextView tvDesc;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public static ViewHolder obtain(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}

	}
}
