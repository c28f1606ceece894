/*
 * Shows the images of one album folder as tiles with a check mark, and lets the user pick up to
 * maxSelectCount of them. The image list and the selected list both come from AlbumManager when
 * the adapter is built. Taps add to or remove from that selected list directly, and the optional
 * OnAlbumSelectListener hears the path of each image added or removed. Every bind sets the check
 * mark's selected state from the list. The mark's tag holds the bound image, so the click handler
 * acts on the image currently in that row.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.album.AlbumManager;

import java.io.File;
import java.util.List;

public class LocalAlbumDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Upper bound on the size of selectedImages, checked before each add. It is 9 unless
     * setMaxSelectCount changes it, and lowering it does not remove images already picked.
     */
    private int maxSelectCount = 9;
    private OnAlbumSelectListener listener;

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public LocalAlbumDetailsAdapter(Context context, String path) {
        this.context = context;
        images = AlbumManager.getInstance().getImages(path);
        // Taps change this list in place; the adapter keeps no copy of it.
        selectedImages = AlbumManager.getInstance().getSelectedImages();
    }

    @Override
    public int getCount() {
        // A null image list counts as empty.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public AlbumManager.AlbumImage getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_album_details, null);
        }

        ViewHolder holder = ViewHolder.obtainHolder(convertView);
        final AlbumManager.AlbumImage image = images.get(position);
        final ImageView imageView = holder.imageView;
        final ImageView checkBox = holder.checkBox;
        // Prefer the thumbnail if it exists, otherwise load the image itself
        File file = new File(image.getThumbnailPath());
        if (file.exists()) {
            ImageLoader.loadImageFile(context, file, imageView);
        } else {
            ImageLoader.loadImageFile(context, new File(image.getImagePath()), imageView);
        }
        // Ties the check mark to this row's current image, which the click handler reads back.
        checkBox.setTag(image);

        // Relies on AlbumImage's equals, so the mark shows only for an image equal to an entry in
        // the selected list.
        checkBox.setSelected(selectedImages.contains(image));
        // Each bind replaces the previous click listener with a new one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlbumManager.AlbumImage taggedImage = (AlbumManager.AlbumImage) checkBox.getTag();
                // Tapping a mark that is on turns it off. The list removal and onDeselected happen
                // only if the image was actually in the list.
                if (checkBox.isSelected()) {
                    checkBox.setSelected(false);
                    if (selectedImages.contains(taggedImage)) {
                        selectedImages.remove(taggedImage);
                        if (listener != null) {
                            listener.onDeselected(taggedImage.getImagePath());
                        }
                    }
                } else {
                    if (!selectedImages.contains(taggedImage)) {
                        // With a maximum of 9 and 9 already picked, tapping a tenth image shows a
                        // toast naming the limit and leaves the mark off.
                        if (selectedImages.size() >= maxSelectCount) {
                            Toast.makeText(context, "一次最多选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT)
                                    .show();
                            checkBox.setSelected(false);
                        } else {
                            checkBox.setSelected(true);
                            selectedImages.add(taggedImage);
                            if (listener != null) {
                                listener.onSelected(taggedImage.getImagePath());
                            }
                        }
                    }
                }
            }
        });
        return convertView;
    }

    List<AlbumManager.AlbumImage> images;
    List<AlbumManager.AlbumImage> selectedImages;

    static class ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.checkbox)
        ImageView checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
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

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the image path, not the AlbumImage, of each image picked or unpicked.
     */
    public interface OnAlbumSelectListener {
        void onSelected(String path);

        void onDeselected(String path);
    }

    private void tintImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            drawable.setColorFilter(Color.parseColor("#35FFFFFF"), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void clearTint(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }
}
