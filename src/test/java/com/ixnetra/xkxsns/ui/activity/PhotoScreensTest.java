/*
 * Robolectric tests of the photo side of topic posting. They cover picking and cropping photos
 * listed by a media store provider, camera capture, placing, moving, restyling and deleting labels
 * on a photo, the brand, currency and place pickers, captions, the local album, and the
 * full-screen and paged viewers. photo writes a one-colour JPEG into the app's camera directory,
 * and mediaStore registers a provider that lists those files in a single folder. The label tests
 * pass results by hand: picker builds LabelChooseActivity from the editor's pending intent, choose
 * clicks an item, and answer feeds the picker's result back to the editor. labelEditor and
 * completed open and finish TopicLabelEditActivity around a list of SectionData.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap drawing, JPEG compression and decoding real, and the crop and
 * size checks depend on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes a width×height JPEG of one flat colour at quality 90. The differing sizes used below,
     * such as 600×400 and 400×600, are what the square crop has to even out.
     */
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
        // Every query returns one row per photo, in the order given, whatever its URI, selection
        // or sort order.
        ContentProvider provider = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (File photo : photos) {
                    // Each row holds two values, the path and then the folder name. The caller's
                    // projection must therefore ask for exactly two columns in that order, or
                    // MatrixCursor.addRow throws.
                    cursor.addRow(new Object[]{photo.getAbsolutePath(), "Camera"});
                }
                return cursor;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle scanned = new Bundle(); // the camera intent has its output file scanned: it keeps its path
                scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return scanned;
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
        };
        // The provider is given MediaStore's authority and registered under it, so resolver calls
        // for that authority reach it.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        provider.attachInfo(GlobalApplication.getContext(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
    }

    /**
     * Sends a down and an up at the same point 50 ms apart with one shared down time. That is
     * short enough to count as a tap rather than a long press or a drag.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void photosPickedFromAFolderComeBackCroppedSquare() throws Exception {
        File wide = photo("wide.jpg", 600, 400);
        File tall = photo("tall.jpg", 400, 600);
        mediaStore(wide, tall);
        final ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
                new Intent().putExtra("isNeedLabels", false)).setup().get();
        final GridView grid = (GridView) clip.findViewById(R.id.grid_view);
        // Three cells: a camera cell at position 0 plus the two photos. The next test's tap on
        // cell 0 is what starts the camera.
        await(() -> grid.getChildCount() == 3);

        // the folder list offers all photos and the folder; choosing the folder shows its photos
        clip.findViewById(R.id.tv_center_action).performClick();
        final ListView folders = (ListView) shadowOf(clip.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.local_album_list);
        // Two folder rows: all photos, labelled 所有图片(2), and then Camera.
        await(() -> folders.getChildCount() == 2);
        assertEquals("所有图片(2)", ((TextView) folders.getChildAt(0).findViewById(R.id.textview)).getText().toString());
        // Picking row 1 switches the grid to the Camera folder, whose name then appears in the
        // title action.
        folders.performItemClick(folders.getChildAt(1), 1, 0);
        assertEquals("Camera", text(clip, R.id.tv_center_action));
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        grid.getChildAt(2).findViewById(R.id.checkbox).performClick();
        // Selecting a photo crops it. This waits until the wide photo's entry holds a path in the
        // plain-image directory, which happens once its crop is saved.
        await(() -> clip.selectedImages.get(wide.getPath()).text.startsWith(AppInfo.getPlainImageDir().getPath()));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the crop's finish message shows the second photo
        // 2/9 means two photos are chosen out of a limit of nine, since no maxSize extra was
        // given.
        assertEquals("完成(2/9)", text(clip, R.id.tv_right_action));

        clip.findViewById(R.id.tv_right_action).performClick();
        await(clip::isFinishing);
        ArrayList<SectionData> contents = shadowOf(clip).getResultIntent().getParcelableArrayListExtra("contents");
        assertEquals(2, contents.size());
        for (SectionData data : contents) {
            // Each result is an image section (type 1) with an existing file whose width equals
            // its height, so both the 600×400 and 400×600 inputs came back square.
            assertEquals(1, data.type);
            assertTrue(new File(data.text).exists());
            assertTrue(data.width > 0);
            assertEquals(data.width, data.height, 0);
        }
    }

    @Test
    public void aCameraPhotoJoinsItsFolderAndThePickStopsAtTheLimit() throws Exception {
        mediaStore(photo("old.jpg", 500, 500));
        final ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
                new Intent().putExtra("isNeedLabels", false).putExtra("maxSize", 1)).setup().get();
        final GridView grid = (GridView) clip.findViewById(R.id.grid_view);
        // Two cells: the camera cell and the one listed photo.
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("完成(1/1)", text(clip, R.id.tv_right_action));

        // External storage is marked mounted before the camera cell is tapped, so the screen goes
        // on to start the capture intent.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent capture = shadowOf(clip).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target comes from EXTRA_OUTPUT. photo writes a 300×200 file of the same name
        // into the camera directory, so this relies on the target being in that directory.
        final File shot = new File(output.getPath());
        photo(shot.getName(), 300, 200);
        // The result carries no data intent, so the screen has to find the shot through the output
        // path it chose.
        shadowOf(clip).receiveResult(capture, Activity.RESULT_OK, null);
        // After the result, the folder label reads camera and the grid again has two cells. The
        // new shot is also first in the all-photos list.
        await(() -> "camera".equals(text(clip, R.id.tv_center_action)) && grid.getChildCount() == 2);
        assertEquals(shot.getPath(), AlbumManager.getInstance().getImages("所有图片").get(0).getImagePath());

        // Cell 1 is now the new shot. Ticking it while one photo is already chosen hits the limit:
        // a toast appears and the counter stays at 1/1.
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("最多选择1张图片", toastText());
        assertEquals("完成(1/1)", text(clip, R.id.tv_right_action));
    }

    /**
     * Returns the index of the first adapter item equal to item, or -1 if none matches. Items are
     * compared with equals, so they are expected to be strings.
     */
    private static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static LabelChooseActivity picker(Activity from) {
        // peek leaves the intent queued, so answer can later take it with getNextStartedActivity
        // as the request its result belongs to.
        return Robolectric.buildActivity(LabelChooseActivity.class, shadowOf(from).peekNextStartedActivity()).setup().get();
    }

    private static void choose(final LabelChooseActivity choose, final String item) throws Exception {
        final ListView list = (ListView) choose.findViewById(R.id.lv_list);
        // Waits until the item appears, because suggestions can arrive after typing. The click
        // passes no view and uses the position as the id.
        await(() -> position(list, item) >= 0);
        int position = position(list, item);
        list.performItemClick(null, position, position);
    }

    /** Hands the picker's result to the screen that started it. */
    private static void answer(Activity from, LabelChooseActivity choose) {
        assertTrue(choose.isFinishing());
        // The picker must already be finishing. Its result code and intent are delivered to the
        // editor as the answer to the queued request.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    private static TopicLabelEditActivity labelEditor(SectionData... sections) {
        TopicLabelEditActivity edit = Robolectric.buildActivity(TopicLabelEditActivity.class, new Intent()
                .putParcelableArrayListExtra("contents", new ArrayList<>(Arrays.asList(sections)))).setup().get();
        // Idling runs posted main-thread work, so the photo and any labels are laid out before the
        // test reads views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return edit;
    }

    private static SectionData image(File file) {
        SectionData data = new SectionData();
        // Type 1 marks a photo section and type 0 a text caption, as the caption tests check.
        data.type = 1;
        data.text = file.getAbsolutePath();
        return data;
    }

    private static ArrayList<SectionData> completed(TopicLabelEditActivity edit) {
        // The right action must finish the editor with RESULT_OK, and the returned list is that
        // result's contents extra.
        edit.findViewById(R.id.tv_right_action).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return shadowOf(edit).getResultIntent().getParcelableArrayListExtra("contents");
    }

    @Test
    public void aLabelIsPutWhereThePhotoWasTappedWithBrandProductPriceAndPlace() throws Exception {
        final TopicLabelEditActivity edit = labelEditor(image(photo("label.jpg", 400, 400)));
        View iv = edit.findViewById(R.id.iv);
        int[] at = new int[2];
        iv.getLocationInWindow(at);
        // Taps 60 px right of and 80 px below the image's top-left corner. Window coordinates are
        // used because the touch goes to the decor view.
        tap(edit.getWindow().getDecorView(), at[0] + 60, at[1] + 80);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap on a free spot of the photo opens the label dialog.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_brand).performClick();
        LabelChooseActivity brand = picker(edit);
        type(brand, R.id.et_content, "耐");
        // Choosing a brand keeps the picker open and shows the brand in tv_brand. A product is
        // then chosen next, before the picker finishes.
        choose(brand, "耐克");
        assertEquals("耐克", text(brand, R.id.tv_brand));
        choose(brand, "运动鞋");
        answer(edit, brand);

        dialog.findViewById(R.id.tv_currency).performClick();
        LabelChooseActivity currency = picker(edit);
        type(currency, R.id.et_content, "usd");
        // Typing usd in lower case still finds USD 美元.
        choose(currency, "USD 美元");
        answer(edit, currency);
        ((TextView) dialog.findViewById(R.id.et_price)).setText("99");

        dialog.findViewById(R.id.tv_nation).performClick();
        LabelChooseActivity nation = picker(edit);
        // One picker takes a country first, then a place within it that is typed and chosen
        // afterwards.
        choose(nation, "日本");
        type(nation, R.id.et_content, "银座");
        choose(nation, "银座");
        answer(edit, nation);

        dialog.findViewById(R.id.edit_complete).performClick();
        // Two children: the new label plus the one other child that rl_labels holds, which in the
        // next test sits before the labels.
        assertEquals(2, ((android.view.ViewGroup) edit.findViewById(R.id.rl_labels)).getChildCount());
        Label label = completed(edit).get(0).labels.get(0);
        assertEquals(Arrays.asList("耐克", "运动鞋", "USD 美元", "99", "日本", "银座"), Arrays.asList(label.brandLabel,
                label.goodsLabel, label.currencyLabel, label.price, label.nationLabel, label.addressLabel));
        // The label's position is stored as a fraction of the image size. For example, 60 px
        // across a view 400 px wide would be stored as 0.15.
        assertEquals(60f / iv.getWidth(), label.xloc, 0.01);
        assertEquals(80f / iv.getHeight(), label.yloc, 0.01);
    }

    @Test
    public void labelsAreMovedRestyledAndDeleted() throws Exception {
        SectionData section = image(photo("two.jpg", 400, 400));
        Label shoe = new Label();
        shoe.brandLabel = "耐克";
        shoe.xloc = 0.1f;
        shoe.yloc = 0.1f;
        shoe.style = 1;
        Label place = new Label();
        place.nationLabel = "日本";
        place.xloc = 0.5f;
        place.yloc = 0.6f;
        place.style = 1;
        section.labels.add(shoe);
        section.labels.add(place);
        final TopicLabelEditActivity edit = labelEditor(section);
        android.view.ViewGroup labels = (android.view.ViewGroup) edit.findViewById(R.id.rl_labels);
        // Three children: one other child at index 0, then the two labels in the order they were
        // added.
        assertEquals(3, labels.getChildCount());
        View shoeView = labels.getChildAt(1);
        View placeView = labels.getChildAt(2);
        float startX = shoeView.getX();
        float startY = shoeView.getY();

        long now = SystemClock.uptimeMillis();
        // Dragging from (10,10) to (50,40) in the label's own coordinates moves it 40 px across
        // and 30 px down, which the final position check expects.
        shoeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shoeView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 40, 0));
        shoeView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 40, 0));
        shoeView.measure(0, 0);
        // A tap 2 px inside the label's right edge, at half its height, switches its style from 1
        // to 2.
        tap(shoeView, shoeView.getMeasuredWidth() - 2, shoeView.getMeasuredHeight() / 2f);

        // A down with no up, held for a second by idleFor, counts as a long press and brings up
        // the delete confirmation.
        placeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming removes the place label, leaving the other child and the shoe label.
        assertEquals(2, labels.getChildCount());

        ArrayList<SectionData> contents = completed(edit);
        assertEquals(1, contents.get(0).labels.size());
        Label moved = contents.get(0).labels.get(0);
        assertEquals("耐克", moved.brandLabel);
        assertEquals(2, moved.style);
        // The stored position is the label's new position divided by the label area's size. For
        // example, a label starting at 40 px in a 400 px wide area moves to 80 px and is stored as
        // 0.2.
        assertEquals((startX + 40) / labels.getWidth(), moved.xloc, 0.01);
        assertEquals((startY + 30) / labels.getHeight(), moved.yloc, 0.01);
    }

    @Test
    public void theBrandAndProductPickersSuggestForTheLatestTextAndAddWhatIsTyped() throws Exception {
        LabelChooseActivity brand = Robolectric.buildActivity(LabelChooseActivity.class,
                new Intent().putExtra("labelType", LabelChooseActivity.TYPE_BRAND)).setup().get();
        final ListView list = (ListView) brand.findViewById(R.id.lv_list);
        final int[] changes = {0};
        // Counts every data change of the list's adapter, so the test can tell how many updates
        // one keystroke causes.
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        type(brand, R.id.et_content, "耐");
        // The position must be above 0 because index 0 holds the typed text itself, as the check
        // of 跑 at index 0 shows later.
        await(() -> position(list, "耐克") > 0);
        type(brand, R.id.et_content, "阿");
        await(() -> position(list, "阿迪达斯") > 0);
        // The suggestion for 耐 is gone, so the list follows the latest text rather than mixing
        // both replies.
        assertEquals(-1, position(list, "耐克"));

        choose(brand, "阿迪达斯");
        // Once a brand is picked, the list drops to a single entry, the step where a product is
        // chosen.
        await(() -> list.getAdapter().getCount() == 1);
        changes[0] = 0;
        type(brand, R.id.et_content, "跑");
        // One keystroke must cause exactly two changes: the typed entry first, then the
        // suggestions filling the list. Any more would mean duplicate or stale updates.
        await(() -> changes[0] == 2); // the typed entry, then the reply
        assertEquals(Arrays.asList("跑", "跑步鞋"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        assertEquals(2, list.getAdapter().getCount());

        LabelChooseActivity currency = Robolectric.buildActivity(LabelChooseActivity.class,
                new Intent().putExtra("labelType", LabelChooseActivity.TYPE_CURRENCY)).setup().get();
        type(currency, R.id.et_content, "THB 泰铢");
        // For currency, choosing the typed text as it stands finishes the picker and returns that
        // text in the content extra.
        choose(currency, "THB 泰铢");
        assertTrue(currency.isFinishing());
        assertEquals("THB 泰铢", shadowOf(currency).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aDeletedPhotoLeavesTheNextPhotosCaptionUnderIt() throws Exception {
        SectionData caption = new SectionData();
        caption.text = "第二张的说明";
        TopicLabelEditActivity edit = labelEditor(image(photo("first.jpg", 400, 400)), image(photo("second.jpg", 400, 400)), caption);
        // iv_delete matches the first photo's delete button, and the dialog's positive button
        // confirms the deletion.
        edit.findViewById(R.id.iv_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The caption, which followed the second photo, stays with that photo and is now shown
        // under the first remaining photo.
        assertEquals("第二张的说明", text(edit, R.id.tv_text));

        ArrayList<SectionData> contents = completed(edit);
        assertEquals(2, contents.size());
        // Only the second photo and its caption remain, in that order.
        assertTrue(contents.get(0).text.endsWith("second.jpg"));
        assertEquals("第二张的说明", contents.get(1).text);
    }

    @Test
    public void aCaptionIsWrittenUnderThePhoto() throws Exception {
        TopicLabelEditActivity edit = labelEditor(image(photo("caption.jpg", 400, 400)));
        edit.findViewById(R.id.tv_text).performClick();
        // Tapping the caption area starts the text editor. The same request is used below both to
        // build the editor and to hand back its result.
        Intent request = shadowOf(edit).getNextStartedActivity();
        TopicTextEditActivity text = Robolectric.buildActivity(TopicTextEditActivity.class, request).setup().get();
        type(text, R.id.et_content, "限量款，九成新");
        text.findViewById(R.id.tv_right_action).performClick();
        assertTrue(text.isFinishing());
        shadowOf(edit).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals("限量款，九成新", text(edit, R.id.tv_text));

        ArrayList<SectionData> contents = completed(edit);
        assertEquals(2, contents.size());
        // The caption becomes its own text section (type 0), placed after the photo.
        assertEquals(0, contents.get(1).type);
        assertEquals("限量款，九成新", contents.get(1).text);
    }

    @Test
    public void photosAreChosenInTheLocalAlbum() throws Exception {
        File chosen = photo("album.jpg", 300, 300);
        mediaStore(chosen);
        final LocalAlbumActivity album = Robolectric.setupActivity(LocalAlbumActivity.class);
        final ListView folders = (ListView) album.findViewById(R.id.local_album_list);
        // Two rows: all photos, then Camera, the only folder the provider reports.
        await(() -> folders.getChildCount() == 2);
        folders.performItemClick(folders.getChildAt(1), 1, 0);
        Intent open = shadowOf(album).getNextStartedActivity();
        // The folder row opens the details screen and passes the folder name as local_folder_name.
        assertEquals("Camera", open.getStringExtra("local_folder_name"));

        final LocalAlbumDetailsActivity details = Robolectric.buildActivity(LocalAlbumDetailsActivity.class, open).setup().get();
        final GridView grid = (GridView) details.findViewById(R.id.gridview);
        // The details grid has no camera cell, so its single child is the one photo.
        await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals("完成(1/9)", text(details, R.id.tv_right_action));
        details.findViewById(R.id.tv_right_action).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The choice is read from AlbumManager's selected list, not from the result intent.
        assertEquals(chosen.getAbsolutePath(), AlbumManager.getInstance().getSelectedImages().get(0).getImagePath());
    }

    @Test
    public void aFullScreenPhotoClosesOnATap() throws Exception {
        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class,
                new Intent().putExtra("photoUrl", "/topic/none.jpg")).setup().get();
        View photo = big.findViewById(R.id.photo);
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        // Idling for a second lets any delayed single-tap handling run before the test checks that
        // the screen is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(big.isFinishing());
    }

    @Test
    public void photosOfAListAreSwipedFromTheTappedOne() throws Exception {
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, new Intent()
                .putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("index", 2)).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at the given index 2, the last of the three photos.
        assertEquals(2, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 200, 0));
        // Drags right from x=20 to x=300 in 20 px steps over about 320 ms, which pages back one
        // photo to index 1.
        for (int x = 40; x <= 300; x += 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 320, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());

        // A tap in the middle closes the viewer, as it does on the single-photo screen.
        tap(pager, pager.getWidth() / 2f, pager.getHeight() / 2f);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }
}
