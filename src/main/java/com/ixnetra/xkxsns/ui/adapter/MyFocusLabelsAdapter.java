/*
 * Feeds a list of FocusLabelData into a list view, with one row per label showing its logo as a
 * circular image and its title. getView inflates a row only when no recycled view is offered. It
 * then reuses the ViewHolder kept in the row's tag, so each row view's children are looked up only
 * once.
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
import com.ixnetra.xkxsns.bean.FocusLabel;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class MyFocusLabelsAdapter extends BaseAdapter {
	private List<FocusLabel.FocusLabelData> labels;
	private Context context;

	public MyFocusLabelsAdapter(Context context,
							List<FocusLabel.FocusLabelData> labels) {
		this.context = context;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// The list given to the constructor is held, not copied, so its current size is the row
		// count. It must be non-null.
		return labels.size();
	}

	public FocusLabel.FocusLabelData getLabelAt(int position) {
		return labels.get(position);
	}

	@Override
	public Object getItem(int position)  {
		return getLabelAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items are inserted before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.list_item_focus_label, null);
		}

		ViewHolder vHolder = ViewHolder.obtain(convertView);
		FocusLabel.FocusLabelData data = getLabelAt(position);
		ImageLoader.loadCircleImage(context, data.logo, vHolder.ivIcon);
		vHolder.tvName.setText(data.title);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView ivIcon;
		@Bind(R.id.tv_brand)
		TextView tvName;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Returns the holder stored in the view's tag. On the first call for a view, it creates
		 * the holder and stores it there.
		 */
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
