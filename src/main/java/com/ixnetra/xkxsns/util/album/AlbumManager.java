/*
 * Reads the device's images from the media store into folder groups, and keeps one shared instance
 * that also holds the current gallery selection. loadImages queries the store newest first and
 * fills a local map and name list. Only then does it replace the shared folderMap and folderNames
 * and set ready, so callers should check isReady before reading folders. The 所有图片 group is always
 * first in folderNames and holds every image. Each other folder follows in the order its newest
 * image was met. selectedImages and the confirmed flag are kept here to be shared by callers.
 */
package com.ixnetra.xkxsns.util.album;

import android.database.Cursor;
import android.provider.MediaStore;

import com.ixnetra.xkxsns.global.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册：按文件夹列出设备上的图片（MediaStore），"所有图片"放在最前；并保存相册选择的结果。
 */
public class AlbumManager {
    private static final String ALL_IMAGES = "所有图片";
    private static final AlbumManager instance = new AlbumManager();

    /**
     * Keyed by folder name; the 所有图片 key maps to the list of every image.
     */
    private final Map<String, List<AlbumImage>> folderMap = new HashMap<String, List<AlbumImage>>();
    private final List<String> folderNames = new ArrayList<String>();
    private final List<AlbumImage> selectedImages = new ArrayList<AlbumImage>();
    private boolean ready;
    private boolean confirmed;

    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * 从媒体库读取图片，最新的在前，按所在文件夹分组
     */
    public synchronized void loadImages() {
        // Built locally and copied in at the end, so the shared collections are rewritten only
        // after the whole query has been read. A null cursor leaves just an empty 所有图片 group, and
        // ready still becomes true.
        Map<String, List<AlbumImage>> map = new HashMap<String, List<AlbumImage>>();
        List<String> names = new ArrayList<String>();
        List<AlbumImage> all = new ArrayList<AlbumImage>();
        map.put(ALL_IMAGES, all);
        names.add(ALL_IMAGES);
        // Column 0 is the file path and column 1 the folder name; DATE_MODIFIED DESC puts the
        // newest image first.
        Cursor cursor = GlobalApplication.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlbumImage image = new AlbumImage();
                image.setImagePath(cursor.getString(0));
                // The original file path also serves as the thumbnail path.
                image.setThumbnailPath(cursor.getString(0));
                String folder = cursor.getString(1);
                List<AlbumImage> images = map.get(folder);
                // A folder's first image adds its name, so names follow first appearance. For
                // example, newest-first images in Camera, Screenshots, Camera give the order 所有图片,
                // Camera, Screenshots.
                if (images == null) {
                    images = new ArrayList<AlbumImage>();
                    map.put(folder, images);
                    names.add(folder);
                }
                images.add(image);
                all.add(image);
            }
            cursor.close();
        }
        folderMap.clear();
        folderMap.putAll(map);
        folderNames.clear();
        folderNames.addAll(names);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public Map<String, List<AlbumImage>> getFolderMap() {
        return folderMap;
    }

    public List<String> getFolderNames() {
        return folderNames;
    }

    /**
     * 某个文件夹的图片，没有这个文件夹时为null
     */
    public List<AlbumImage> getImages(String folderName) {
        return folderMap.get(folderName);
    }

    public List<AlbumImage> getSelectedImages() {
        return selectedImages;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * 一张图片：原图路径和缩略图路径；两张图片路径相同即为同一张
     */
    public static class AlbumImage {
        private String imagePath;
        private String thumbnailPath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        @Override
        public boolean equals(Object o) {
            // Equality goes by image path alone, and an image whose path is null equals nothing;
            // hashCode hashes the same path, so the two agree.
            return o instanceof AlbumImage && imagePath != null && imagePath.equals(((AlbumImage) o).imagePath);
        }

        @Override
        public int hashCode() {
            return imagePath == null ? 0 : imagePath.hashCode();
        }
    }
}
