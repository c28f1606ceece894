/*
 * Shows a grid of local image files, one per SectionData. Each is drawn as a square whose side is
 * a quarter of the screen width less 12dp. The constructor writes that side into the static
 * imageSize, which each new ViewHolder reads to size its ImageView. getView then loads the file
 * named by the section's text into that view.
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
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.io.File;
import java.util.List;

public class LabelEditImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Static so that ViewHolder can read it, and each new adapter overwrites it. Example: a 1080
     * px wide screen at density 3 gives (1080 - 36) / 4 = 261 px.
     */
    private static int imageSize;
    private List<SectionData> sections;

    public LabelEditImageAdapter(Context context, List<SectionData> sections) {
        this.context = context;
        this.sections = sections;

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        imageSize = (GlobalApplication.getInstance().getScreenWidth() - padding) / 4;
    }


    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    /**
     * The section's text is used as a file path.
     */
    public String getItemPath(int position) {
        return sections.get(position).text;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_post_image, null);
        }

        ViewHolder holder = ViewHolder.obtainHolder(convertView);
        ImageLoader.loadImageFile(context, new File(getItemPath(position)), holder.iv);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv)
        ImageView iv;

        /**
         * The size is applied only when the holder is made, so a reused row keeps the size set by
         * whichever adapter was current then.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            iv.getLayoutParams().height = imageSize;
            iv.getLayoutParams().width = imageSize;
        }

        public static ViewHolder obtainHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
