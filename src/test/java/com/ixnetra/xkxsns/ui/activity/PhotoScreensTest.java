package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ServerTestBase;
import com.ixnetra.xkxsns.bean.Label;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.album.AlbumManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File photo(String name, int width, int height) throws Exception {
        File file = new File(AppInfo.getCameraDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The device's media store holds these photos, all in the folder "Camera". */
    private static void mediaStore(final File... photos) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (File photo : photos) {
                    cursor.addRow(new Object[]{photo.getAbsolutePath(), "Camera"});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs a started label picker with the given input and taps the suggestion that reads choice. */
    private static Intent pickLabel(Intent request, String typed, final String choice) throws Exception {
        final LabelChooseActivity choose = Robolectric.buildActivity(LabelChooseActivity.class, request).setup().get();
        type(choose, R.id.et_content, typed);
        final ListView list = (ListView) choose.findViewById(R.id.lv_list);
        await(() -> position(list, choice) >= 0);
        int position = position(list, choice);
        list.performItemClick(null, position, position);
        return pickAgainOrResult(choose);
    }

    private static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static Intent pickAgainOrResult(LabelChooseActivity choose) {
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        return shadowOf(choose).getResultIntent();
    }

    @Test
    public void photosPickedFromAFolderComeBackCroppedSquare() throws Exception {
        File wide = photo("wide.jpg", 600, 400);
        File tall = photo("tall.jpg", 400, 600);
        mediaStore(wide, tall);
        final ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
                new Intent().putExtra("isNeedLabels", false)).setup().get();
        final GridView grid = (GridView) clip.findViewById(R.id.grid_view);
        await(() -> grid.getChildCount() == 3);

        // the folder list offers all photos and the folder; choosing the folder shows its photos
        clip.findViewById(R.id.tv_center_action).performClick();
        final ListView folders = (ListView) shadowOf(clip.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.local_album_list);
        await(() -> folders.getChildCount() == 2);
        assertEquals("所有图片(2)", ((TextView) folders.getChildAt(0).findViewById(R.id.textview)).getText().toString());
        folders.performItemClick(folders.getChildAt(1), 1, 0);
        assertEquals("Camera", text(clip, R.id.tv_center_action));
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        grid.getChildAt(2).findViewById(R.id.checkbox).performClick();
        await(() -> clip.selectedImages.get(wide.getPath()).text.startsWith(AppInfo.getPlainImageDir().getPath()));
        assertEquals("完成(2/9)", text(clip, R.id.tv_right_action));

        clip.findViewById(R.id.tv_right_action).performClick();
        await(clip::isFinishing);
        ArrayList<SectionData> contents = shadowOf(clip).getResultIntent().getParcelableArrayListExtra("contents");
        assertEquals(2, contents.size());
        for (SectionData data : contents) {
            assertEquals(1, data.type);
            assertTrue(new File(data.text).exists());
            assertTrue(data.width > 0);
            assertEquals(data.width, data.height, 0);
        }
    }
}
