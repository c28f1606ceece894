/*
 * Backs a picker over one album's images, with a fixed camera entry at position 0 and the images
 * at positions 1 to n. Rows are inflated once and reused through a ViewHolder kept in the view's
 * tag. Clicks are not acted on here: the camera cell posts a message with what 1, and each image
 * or checkbox posts what 2, both carrying the clicked view, to the handler passed in. Selection
 * lives in the shared selectedPaths map keyed by image path, which this adapter only reads to mark
 * and tint rows.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.album.AlbumManager;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ClipAlbumDetailsAdapter extends BaseAdapter implements View.OnClickListener {
    private String currentAlbum;
    private Context context;
    List<AlbumManager.AlbumImage> items;
    Map<String, SectionData> selectedPaths;
    /**
     * True until position 1 is bound after a load or album change; that bind then fires one click
     * on the first image, as if it had been tapped.
     */
    private boolean pendingAutoClick = true;
    private Handler clickHandler;

    public ClipAlbumDetailsAdapter(Context context, String albumName, Map<String, SectionData> selectedPaths, Handler handler) {
        this.context = context;
        this.currentAlbum = albumName;
        // A null list from getImages is allowed; getCount then reports zero rows, so not even the
        // camera entry shows.
        this.items = AlbumManager.getInstance().getImages(currentAlbum);
        this.selectedPaths = selectedPaths;
        this.clickHandler = handler;
    }

    public void changeAlbum(String albumName) {
        // A null or empty name leaves the current album and its list untouched.
        if (!TextUtils.isEmpty(albumName)) {
            this.items = AlbumManager.getInstance().getImages(albumName);
            // Re-arms the one-time click so the new album's first image is reported once drawn.
            this.pendingAutoClick = true;
            notifyDataSetInvalidated();
            this.currentAlbum = albumName;
        }
    }

    @Override
    public int getCount() {
        // One extra row for the camera entry, e.g. 5 images give 6 rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getAlbumItem(position);
    }

    public AlbumManager.AlbumImage getAlbumItem(int position) {
        // Shifts past the camera cell, so position 1 maps to index 0; position 0 would give index
        // -1 and throw, so only image positions may be passed.
        return items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera cell, type 1 every image; getViewTypeCount must stay 2 so recycled
        // views go back only to rows of the same type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_album_details, null);
        }

        ViewHolder holder = ViewHolder.fromView(convertView);
        ImageView imageView = holder.imageView;
        ImageView checkboxView = holder.checkBox;

        switch (getItemViewType(position)) {
            case 0:
                // The camera cell has no selection mark.
                checkboxView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_camera);
                // A new listener is set on each bind; what 1 marks a camera click.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = clickHandler.obtainMessage();
                        message.obj = v;
                        message.what = 1;
                        clickHandler.sendMessage(message);
                    }
                });
                break;
            case 1:
                AlbumManager.AlbumImage item = getAlbumItem(position);
                String path = item.getImagePath();
                // Prefers the thumbnail when it exists on disk, otherwise loads from the image
                // path.
                File thumbnailFile = new File(item.getThumbnailPath());
                if (thumbnailFile.exists()) {
                    ImageLoader.loadImageFile(context, thumbnailFile, imageView);
                } else {
                    ImageLoader.loadImageFile(context, new File(path), imageView);
                }
                // Both views carry the image path under key Integer.MAX_VALUE, so whichever one is
                // clicked, the receiver can read the path from the message's view.
                imageView.setTag(Integer.MAX_VALUE, path);
                checkboxView.setTag(Integer.MAX_VALUE, path);
                // Selected when the path is a key in selectedPaths; the tint is set or cleared
                // each time so a recycled view never keeps the previous image's tint.
                checkboxView.setSelected(selectedPaths.containsKey(path));
                if (checkboxView.isSelected()) {
                    applySelectionTint(imageView);
                } else {
                    clearSelectionTint(imageView);
                }
                imageView.setOnClickListener(this);
                checkboxView.setOnClickListener(this);
                // select the first image once after the album has been (re)loaded
                if (pendingAutoClick && position == 1) {
                    // Cleared before the call so later binds of position 1, such as after
                    // scrolling back, do not repeat the click.
                    pendingAutoClick = false;
                    onClick(imageView);
                }
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Message message = clickHandler.obtainMessage();
        message.obj = v;
        message.what = 2;
        clickHandler.sendMessage(message);
    }

    static class ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.checkbox)
        ImageView checkBox;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        public static ViewHolder fromView(View rootView) {
            // The holder is cached in the row view's tag, so the view lookup runs once per
            // inflated view.
            ViewHolder holder = (ViewHolder) rootView.getTag();
            if (holder == null) {
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            }

            return holder;
        }
    }

    /**
     * Marks a selected image with a multiply colour filter; falls back to the background drawable
     * when no image drawable is set, and does nothing if neither exists.
     */
    private void applySelectionTint(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            drawable.setColorFilter(Color.parseColor("#35FFFFFF"), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Removes the filter from the same drawable applySelectionTint would have picked.
     */
    private void clearSelectionTint(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

}
