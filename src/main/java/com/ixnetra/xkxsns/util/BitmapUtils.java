/*
 * Downscales image files into JPEG copies, writes bitmaps out as JPEG, and reads or applies EXIF
 * rotation. Both compress methods follow the same two-pass decode. A bounds-only decode fills
 * outWidth and outHeight, and calculateInSampleSize turns those into a sample size. A second
 * decode then loads the reduced bitmap, which is compressed into the output stream. In finally,
 * the decoded bitmap is recycled and the stream closed. saveBitmap and the rotation helpers work
 * on bitmaps the caller already holds.
 */
package com.ixnetra.xkxsns.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixnetra.xkxsns.bean.SectionData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图工具类
 *
 */
public class BitmapUtils{
    /**
     * 压缩图片
     *
     * @param oldPath 原图片路径
     * @param newPath 压缩后的图片路径
     * @return 新的文件对象
     */
    @Nullable
    public static File compressImageFile(String oldPath, String newPath) {
        File oldFile = null;
        File newFile = null;
        Bitmap bit = null;

        // An empty path or a missing file returns null here, because oldFile is still null at this
        // point.
        if (TextUtils.isEmpty(oldPath) || !(new File(oldPath)).exists()) {
            return oldFile;
        } else {
            oldFile = new File(oldPath);
        }

        BitmapFactory.Options options = null;// 创建一个bitmapFactory对象的引用
        options = new BitmapFactory.Options();// 创建一个bitmapFactory对象
        FileOutputStream os = null;

        // Files under 128 KB keep quality 100, but they are still downsampled and re-encoded as
        // JPEG.
        int quality = 100;
        if (oldFile.length() >= 128 * 1024) {// 图片大小不小于128K时，设置压缩质量60%
            quality = 60;
        }

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);// 解析图片的大小，但是并不把整张图片加载到内存中去
        // The sample size is set between the two decodes. inJustDecodeBounds must be false again
        // before the second decode, or it would return no bitmap.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;// 把整张图片加载到内存中

        // Opening the stream creates or truncates the file at newPath. If it cannot be opened,
        // null is returned before the full decode.
        newFile = new File(newPath);
        try {
            os = new FileOutputStream(newFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            bit = BitmapFactory.decodeFile(oldPath, options);// 解析刚才设置过压缩比的图片，并生成压缩Bit类
            // A source that does not decode gives null.
            if (bit == null) return null;
            bit.compress(Bitmap.CompressFormat.JPEG, quality, os);// 设置输出文件的格式，输出流，以及压缩比。
        } catch (OutOfMemoryError e) {// 尤其注意OOM这个异常，一定要try catch
            e.printStackTrace();
        } finally {
            // The JPEG bytes are already in the stream by now, so the bitmap can be freed. The
            // stream is closed on every path after it was opened, including the early return for a
            // null bitmap.
            if (bit != null && !bit.isRecycled()) {
                bit.recycle();
            }
            closeQuietly(os);
        }
        return newFile;
    }

    /**
     * Works like compressImageFile, with four differences. Files under 128 KB come back unchanged,
     * and sectionData is left untouched. Quality is always 60. Running out of memory returns null.
     * On success, sectionData receives the size of the new image and newPath.
     */
    @Nullable
    public static File compressImageForSection(String oldPath, String newPath, SectionData sectionData) {
        File oldFile = null;
        File newFile = null;
        Bitmap bit = null;
        if (TextUtils.isEmpty(oldPath) || !(new File(oldPath)).exists()) {
            return oldFile;
        } else {
            oldFile = new File(oldPath);
        }
        BitmapFactory.Options options = null;
        FileOutputStream os = null;
        if (oldFile.length() < 128 * 1024) {//只有当图片大小大于128K是才进行压缩，设置压缩质量60%
            return oldFile;
        }
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        newFile = new File(newPath);
        try {
            os = new FileOutputStream(newFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            bit = BitmapFactory.decodeFile(oldPath, options);
            if (bit == null) return null;
            bit.compress(Bitmap.CompressFormat.JPEG, 60, os);
            // These are the sizes of the sampled bitmap that was written, so they describe the new
            // file, not the source image.
            sectionData.width = bit.getWidth();
            sectionData.height = bit.getHeight();
            // text is set to the compressed file's path, which is the same file this method
            // returns.
            sectionData.text = newPath;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bit != null && !bit.isRecycled()) bit.recycle();
            closeQuietly(os);
        }
        return newFile;
    }

    /**
     * 压缩图片的核心方法，使用的是{@link BitmapFactory}压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的高宽
        int height = options.outHeight;
        int width = options.outWidth;
        // A value of 1 means no downsampling. It stays 1 while both sides fit within reqWidth by
        // reqHeight.
        int inSampleSize = 1;

        //判断是否需要压缩
        if (height > reqHeight || width > reqWidth) {
            //计算出实际高宽与我们期望的高宽的比，四舍五入取整
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // Taking the smaller rounded ratio means the side that fits best sets the factor.
            // Example: a 3000x4000 (w x h) image with a 480x800 request gives a width ratio of
            // round(6.25)=6 and a height ratio of 5, so the result is 5. A 500x700 image gives
            // round(1.04)=1 and round(0.875)=1, so the result is 1.
            int widthRatio = Math.round((float) width / (float) reqWidth);
            //图片的压缩比取两者中较小的一个
            inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 将Bitmap转换成jpg文件
     */
    public static File saveBitmap(Bitmap bitmap, String oldPath) {
        File savedFile = null;
        FileOutputStream fos = null;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            // The stream truncates any existing file at oldPath, and the bitmap is then written
            // over it.
            fos = new FileOutputStream(oldPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Overwrites the given path with a quality-80 JPEG. On success it recycles the input
        // bitmap, so callers must not use it afterwards. If the path cannot be opened or
        // compression fails it returns null.
        if (bitmap.compress(format, 80, fos)) {//压缩到80%
            if (!bitmap.isRecycled()) bitmap.recycle();
            savedFile = new File(oldPath);
        }
        // The stream is closed whether or not compress succeeded. When compress fails, the bitmap
        // is not recycled and stays usable.
        closeQuietly(fos);

        return savedFile;
    }

    /**
     * Close errors are only printed. Each caller passes only a stream that opened, since each
     * returns early when opening fails.
     */
    private static void closeQuietly(FileOutputStream os) {
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取照片的旋转角度（EXIF）
     */
    public static int readPictureDegree(String path) throws IOException {
        // A missing tag reads as ORIENTATION_NORMAL. That case, and any flipped, transposed or
        // unknown orientation, gives 0. The IOException from the ExifInterface constructor goes to
        // the caller.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 将图片旋转degree度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Rotates about the origin, and createBitmap re-fits the result, so 90 or 270 degrees
        // swaps width and height. The true flag turns on bilinear filtering. The input bitmap is
        // not recycled here.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
