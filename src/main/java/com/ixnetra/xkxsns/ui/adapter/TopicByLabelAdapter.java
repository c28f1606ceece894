/*
 * Supplies grid cells for a list of TopicByIdData, each showing the topic's first image URL and
 * its title. A cell is inflated only when no recycled view is offered. The ViewHolder in the
 * view's tag is reused, so each cell view's children are looked up only once.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.TopicById;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class TopicByLabelAdapter extends BaseAdapter {
	private List<TopicById.TopicByIdData> topics;
	private Context context;

	public TopicByLabelAdapter(Context context,
							List<TopicById.TopicByIdData> topics) {
		this.context = context;
		this.topics = topics;
	}

	public String getLastTopicId() {
		// Returns the id of the last topic, or null when the list is null or empty.
		// getFirstTopicId does the same for the first topic.
		return (topics != null && topics.size() > 0) ? topics.get(topics.size() - 1).topicId : null;
	}
	public String getFirstTopicId(){
		return (topics != null && topics.size() > 0) ? topics.get(0).topicId : null;
	}

	@Override
	public int getCount() {
		// Unlike the end lookups, the count reads the list without a null check, so a list must be
		// supplied.
		return topics.size();
	}

	public TopicById.TopicByIdData getTopicAt(int position) {
		return topics.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTopicAt(position);
	}


	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.gride_item_label, null);
		}

		TopicById.TopicByIdData data = getTopicAt(position);
		ViewHolder vHolder = ViewHolder.obtain(convertView);
		ImageLoader.loadImage(context, data.imgUrl1, vHolder.ivImg);
		vHolder.tvTitle.setText(data.title);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_img)
		ImageView ivImg;
		@Bind(R.id.tv_title)
		TextView tvTitle;

		ViewHolder(View view) {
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
