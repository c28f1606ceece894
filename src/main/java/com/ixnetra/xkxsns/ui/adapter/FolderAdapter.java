/*
 * Lists photo-album folders, one row per folder, with its first image as thumbnail and its name
 * plus image count as label. The name list and the name-to-images map are both taken once from the
 * AlbumManager singleton when the adapter is built. Rows are indexed through the name list and
 * resolved in the map. getItem and getItemId carry no data; the folder name is tagged on each row
 * view instead.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.album.AlbumManager;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    private Map<String, List<AlbumManager.AlbumImage>> folderMap;
    private List<String> folderNames;


    public FolderAdapter(Context context) {
        this.context = context;
        folderMap = AlbumManager.getInstance().getFolderMap();
        folderNames = AlbumManager.getInstance().getFolderNames();
    }


    /**
     * Rows are counted from the map but read by position from the name list, so both must hold the
     * same folders.
     */
    @Override
    public int getCount() {
        return folderMap.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_album_foler, null);
        }

        ViewHolder holder = ViewHolder.fromView(view);

        String folderName = folderNames.get(position);
        List<AlbumManager.AlbumImage> images = folderMap.get(folderName);
        // Stored under its own key so it does not overwrite the plain tag that holds the
        // ViewHolder.
        view.setTag(Integer.MAX_VALUE, folderName);
        // A folder named Camera holding 12 images reads Camera(12).
        holder.textView.setText(folderName + "(" + images.size() + ")");

        // No thumbnail is loaded for an empty folder, and its label shows (0); a recycled row's
        // thumbnail is cleared.
        if (images.size() > 0) {
            ImageLoader.loadImageFile(context, new File(images.get(0).getImagePath()), holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.textview) TextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Creates and tags a holder the first time a row view is seen, and returns the tagged one
         * afterwards.
         */
        public static ViewHolder fromView(View view) {
            ViewHolder holder = ((ViewHolder) view.getTag());
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
