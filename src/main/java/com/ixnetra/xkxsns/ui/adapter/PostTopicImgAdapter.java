/*
 * Backs a grid of picked images. There is one cell per SectionData, whose text holds a local file
 * path loaded into the cell, plus one trailing cell showing an add-picture icon. Both kinds of
 * cell use the same layout and share the ViewHolder cached in the view's tag.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class PostTopicImgAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SectionData> sections;

	public PostTopicImgAdapter(Context context, ArrayList<SectionData> sections) {
		this.context = context;
		this.sections = sections;
	}

	@Override
	public int getCount() {
		// One extra slot follows the images: with 3 sections the count is 4, and position 3 is the
		// add tile. A null list yields no cells at all, not even the add tile.
		return sections == null ? 0 : sections.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is an image cell and type 1 is the add tile. Only the position equal to the list
		// size reaches type 1.
		return (position < sections.size()) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gride_item_topic_image, null);
		}
		ViewHolder vHolder = ViewHolder.obtain(convertView);
		// Both branches set the image, so a recycled cell never keeps the picture from its
		// previous position.
		switch (getItemViewType(position)) {
			case 0:
				SectionData data = sections.get(position);
				ImageLoader.loadImageFile(context, new File(data.text), vHolder.iv);
				break;
			case 1:
				vHolder.iv.setImageResource(R.drawable.icon_add_picture);
				break;
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv)
		ImageView iv;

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
