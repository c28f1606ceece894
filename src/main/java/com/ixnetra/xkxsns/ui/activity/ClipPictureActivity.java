/*
 * Lets the user pick up to maxSize images from device albums or a new camera photo, adjust the
 * crop of each in a gesture view, and return them as SectionData entries. Grid taps reach the
 * handler as MSG_LOAD_IMAGE: a thumbnail tap shows that image, and a checkbox tap toggles it in
 * selectedImages, a map keyed by path that keeps selection order. Gestures on a selected image set
 * needSaveClip, and the next tap or the complete button first runs a CropSaveTask on the executor.
 * That task posts MSG_FINISH, which either shows the image just chosen or, once complete was
 * pressed, compresses every selection and passes the list to the label editor or back to the
 * caller.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.oldocrop.GestureImageView;
import com.ixnetra.oldocrop.GestureImageViewListener;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.CommonUtils;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.BitmapUtils;
import com.ixnetra.xkxsns.util.AppInfo;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.util.album.AlbumManager;
import com.ixnetra.xkxsns.util.album.AlbumManager.AlbumImage;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.ClipAlbumDetailsAdapter;
import com.ixnetra.xkxsns.ui.adapter.FolderAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClipPictureActivity extends BaseTitleBarActivity implements
        View.OnClickListener,GestureImageViewListener{

    @Bind(R.id.grid_view)
    GridView gridView;
    @Bind(R.id.image)
    GestureImageView gestureImageView;
    @Bind(R.id.progress_bar)
    ImageView pb;
    @Bind(R.id.rl)
    RelativeLayout cropLayout;
    @Bind(R.id.tv_error)
    TextView tvError;

    public static final int MSG_TAKE_PHOTO = 0x01;
    public static final int MSG_LOAD_IMAGE = 0x02;
    /**
     * Posted by each CropSaveTask and by the complete button; the handler uses pendingFinish to
     * choose between finishing and showing the newly chosen image.
     */
    public static final int MSG_FINISH = 0x04;

    private ClipAlbumDetailsAdapter adapter;
    private TextView albumTitle;
    private TextView completeButton;
    /**
     * Runs CropSaveTask instances off the main thread; it is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    private PopupWindow albumPopup;
    private File cameraFile;
    private String selectedPath;
    /**
     * Upper bound on selectedImages, taken from the "maxSize" extra with default 9 and checked
     * before each new checkbox selection.
     */
    private int maxSize;
    /**
     * Picks saveDir in onCreate, and in saveClipsAndFinish decides whether results go to
     * TopicLabelEditActivity or straight back to the caller.
     */
    private boolean needLabels;
    private String saveDir;
    /**
     * Entry of the image on screen, or null when that image is not selected; hasCurrentData
     * mirrors this, so the gesture callbacks only compare against a selected image.
     */
    private SectionData currentData;
    /**
     * True when the image on screen has a crop that should be written before moving on, either
     * because it was just selected or because a gesture changed scale or position.
     */
    private boolean needSaveClip = false;
    private boolean hasCurrentData = false;
    /**
     * Path to entry; insertion order fixes the order of resultList. The adapter receives this same
     * map, so it sees the same selections.
     */
    Map<String, SectionData> selectedImages;
    /**
     * Rebuilt by saveClipsAndFinish and sent out as the "contents" extra.
     */
    ArrayList<SectionData> resultList;

    /**
     * Refreshes the grid so its checkboxes follow selectedImages, then shows the count; for
     * example 3 of 9 selected gives "完成(3/9)", and an empty selection shows the bare label.
     */
    private void updateCompleteText() {
        adapter.notifyDataSetChanged();
        if (selectedImages.size() > 0) {
            completeButton.setText("完成(" + selectedImages.size() + "/"
                    + maxSize + ")");
        } else {
            completeButton.setText("完成");
        }
    }

    /**
     * Path of the image currently in the gesture view; showImage compares against it.
     */
    private String currentPath;

    /**
     * Does nothing when path is already on screen, so a MSG_FINISH for the same image keeps the
     * user's pan and zoom. Otherwise it refreshes currentData and hasCurrentData from
     * selectedImages before loading, so later gesture callbacks compare against the right entry,
     * then decodes the file and resets the view's transform.
     */
    private void showImage(String path) {
        if(!path.equals(currentPath)) {
            currentPath = path;
            SectionData data = selectedImages.get(path);
            currentData = data;
            if(data != null) {
                hasCurrentData = true;
                LogUtils.logError(data.scale +"");
                LogUtils.logError(data.x+"  "+data.y);
            } else {
                hasCurrentData = false;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            gestureImageView.setImageBitmap(bitmap);
            gestureImageView.resetImage();
        }
    }

    /**
     * Created on the main thread, so messages from the adapter and from CropSaveTask are handled
     * there, one at a time.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ImageView view;
            switch (msg.what) {
                case MSG_TAKE_PHOTO:
                    takePhoto();
                    break;
                case MSG_LOAD_IMAGE:
                    view = (ImageView) msg.obj;
                    // The adapter's views carry the image path as a tag under key
                    // Integer.MAX_VALUE; a view without one is ignored.
                    selectedPath = (String) view.getTag(Integer.MAX_VALUE);
                    if (selectedPath == null) {
                        break;
                    }
                    // Thumbnail tap: a pending crop of the previous image is saved first. The task
                    // has already captured that image, and its MSG_FINISH then shows selectedPath.
                    if (view.getId() == R.id.imageView) {
                        if(needSaveClip) {
                            needSaveClip = false;
                            executor.execute(new CropSaveTask());

                        }  else {
                            showImage(selectedPath);
                        }
                    } else if (view.getId() == R.id.checkbox) {
                        // A selected box means this tap deselects, so the entry and any crop
                        // values stored in it are dropped.
                        if(view.isSelected()) {
                            selectedImages.remove(selectedPath);
                            updateCompleteText();
                        } else {
                            // With maxSize 9 and nine images chosen, a tenth tap only shows a
                            // toast and changes nothing.
                            if (selectedImages.size() >= maxSize) {
                                ToastHelper.show("最多选择" + maxSize
                                        + "张图片");
                            } else {
                                // Starts the entry as type 1 with the original path; a
                                // CropSaveTask later replaces text with the crop file's path.
                                SectionData data = new SectionData();
                                data.type = 1;
                                data.text = selectedPath;
                                selectedImages.put(selectedPath, data);
                                updateCompleteText();
                                // If the image on screen has an unsaved crop, that crop is written
                                // first and MSG_FINISH shows the new one; needSaveClip stays true,
                                // so the new selection is also marked for a save. Otherwise the
                                // flag is set and the image is shown, so even an untouched new
                                // selection gets its crop saved.
                                if(needSaveClip) {
                                    executor.execute(new CropSaveTask());
                                } else {
                                    needSaveClip = true;
                                    showImage(selectedPath);
                                }
                            }
                        }
                    }
                    break;
                case MSG_FINISH:
                    // Requests garbage collection between full-size bitmaps; after complete the
                    // selection is final, otherwise this follows a tap-triggered save and shows
                    // the image that tap chose.
                    System.gc();
                    if(pendingFinish) {
                        saveClipsAndFinish();
                    } else {
                        showImage(selectedPath);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        ButterKnife.bind(this);
        // Both extras have defaults: labels on, and 9 images.
        needLabels = getIntent().getBooleanExtra("isNeedLabels", true);
        maxSize = getIntent().getIntExtra("maxSize",
                9);
        // Crops and the compressed results are both written under this directory.
        saveDir = needLabels ? AppInfo.getLabelImageDir().getAbsolutePath() : AppInfo.getPlainImageDir().getAbsolutePath();
        // The same label is used as the all-images album name passed to the adapter and looked up
        // in AlbumManager.
        albumTitle = titleBar.setCenterAction("所有图片");
        albumTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_down_arr), null);
        albumTitle.setCompoundDrawablePadding(DensityUtil.dp2px(this,4));
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        completeButton = titleBar.setRightText("完成");
        completeButton.setOnClickListener(this);
        // Makes the crop area as tall as the screen is wide.
        cropLayout.getLayoutParams().height = GlobalApplication.getInstance().getScreenWidth();
        selectedImages = new LinkedHashMap<String, SectionData>();
        resultList = new ArrayList<SectionData>();
        // The rotating indicator and its text stay visible until the album scan finishes.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        ((View)pb.getParent()).setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.VISIBLE);
        pb.startAnimation(animation);
        // AlbumManager scans on a separate thread; the adapter, gesture listener, album popup and
        // title click are set up only after that on the UI thread, so the grid and album title
        // cannot be used before images are loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlbumManager.getInstance().loadImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ClipAlbumDetailsAdapter(ClipPictureActivity.this,
                                "所有图片", selectedImages, handler);
                        gridView.setAdapter(adapter);
                        gestureImageView.setGestureImageViewListener(ClipPictureActivity.this);
                        setupAlbumPopup();
                        albumTitle.setOnClickListener(ClipPictureActivity.this);
                        pb.clearAnimation();
                        ((View)pb.getParent()).setVisibility(View.INVISIBLE);
                        pb.setVisibility(View.INVISIBLE);
                        tvError.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();

    }

    /**
     * Builds a full-screen, focusable popup listing the folders from FolderAdapter; picking one
     * switches the grid to that album and sets it as the title.
     */
    private void setupAlbumPopup() {
        View popupView = View.inflate(this, R.layout.pop_choose_album, null);
        albumPopup = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        albumPopup.setBackgroundDrawable(new ColorDrawable());

        ListView albumList = (ListView) popupView
                .findViewById(R.id.local_album_list);

        final FolderAdapter folderAdapter = new FolderAdapter(this);

        albumList.setAdapter(folderAdapter);

        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The folder name comes from the row's tag under Integer.MAX_VALUE; an empty or
                // missing tag leaves the album and popup unchanged.
                String albumName = (String) view.getTag(Integer.MAX_VALUE);
                if(!TextUtils.isEmpty(albumName)) {
                    adapter.changeAlbum(albumName);
                    albumTitle.setText(albumName);
                    albumPopup.dismiss();
                }
            }
        });
    }

    /**
     * Needs mounted external storage, otherwise it only shows a toast. The camera writes to a
     * fresh UUID-named jpg in the camera dir, kept in cameraFile for onActivityResult, which
     * matches request code 318.
     */
    public void takePhoto() {
        if (!CommonUtils.isSdCardMounted()) {
            Toast.makeText(this,
                    getResources().getString(R.string.sd_card_does_not_exist),
                    Toast.LENGTH_SHORT).show();
        } else {
            cameraFile = new File(AppInfo.getCameraDir(),
                    UUID.randomUUID().toString() + ".jpg");
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                            MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                    318);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title opens the album list; tv_right_action is the complete button.
            case R.id.tv_center_action:
                albumPopup.showAsDropDown(titleBar);
                break;
            case R.id.tv_right_action:
                // Complete needs at least one selected image.
                if(selectedImages.size() == 0) {
                    ToastHelper.show("您应选至少择一张图片");
                    return;
                }
                // Makes the next MSG_FINISH finish instead of showing an image; a pending crop is
                // written first so its entry holds the latest crop.
                pendingFinish = true;
                if(needSaveClip) {
                    executor.execute(new CropSaveTask());
                } else {
                    handler.sendEmptyMessage(MSG_FINISH);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 318 is the camera and 332 the label editor started by saveClipsAndFinish. Returning
     * from the label editor always finishes this activity and passes its data on only when the
     * result was OK; a cancelled camera does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean needFinish = false;
        if (resultCode == RESULT_OK) {
            if (requestCode == 318) {
                // Runs on a worker thread. A failed orientation read leaves degree 0, and the
                // photo is then used as it is.
                if (cameraFile != null && cameraFile.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int degree = 0;
                            try {
                                degree = BitmapUtils.readPictureDegree(cameraFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            LogUtils.logError("degree"+degree);
                            // Rotate the captured photo upright and use the rotated copy
                            if(degree != 0) {
                                Bitmap b = null;
                                try {
                                    b = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(cameraFile.getAbsolutePath()), degree);
                                    if(b != null) {
                                        File file = BitmapUtils.saveBitmap(b, AppInfo.getImageDir() + File.separator + UUID.randomUUID().toString() + ".jpg");
                                        if(file != null && file.exists()) {
                                            // cameraFile is swapped for the rotated copy only when
                                            // the save produced a file, so a failed rotation keeps
                                            // the original.
                                            cameraFile = file;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if(b != null && !b.isRecycled()) {
                                        b.recycle();
                                    }
                                }
                            }
                            // Asks the media scanner to index the file.
                            MediaScannerConnection.scanFile(
                                    getApplicationContext(),
                                    new String[] { cameraFile.getAbsolutePath()
                                    }, null, null);
                            // The photo is filed under its parent folder's name: a new folder gets
                            // a one-image list and is appended to the folder names, and an
                            // existing folder gets the photo at the front. It also goes first in
                            // the all-images list, and then the grid switches to that folder.
                            final String folderName = cameraFile.getParentFile().getName();
                            AlbumImage albumImage = new AlbumImage();
                            albumImage.setThumbnailPath(cameraFile.getAbsolutePath());
                            albumImage.setImagePath(cameraFile.getAbsolutePath());
                            LogUtils.logError(folderName);
                            List<AlbumImage> list = AlbumManager.getInstance().getImages(folderName);
                            if(list == null) {
                                Map<String, List<AlbumImage>> map = AlbumManager.getInstance().getFolderMap();
                                List<String> folders = AlbumManager.getInstance().getFolderNames();
                                List<AlbumImage> albumImages = new ArrayList<AlbumImage>();
                                albumImages.add(albumImage);
                                map.put(folderName, albumImages);
                                folders.add(folderName);
                            } else {
                                list.add(0, albumImage);
                            }
                            AlbumManager.getInstance().getImages("所有图片").add(0, albumImage);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.changeAlbum(folderName);
                                    albumTitle.setText(folderName);
                                }
                            });
                        }
                    }).start();
                }
            } else if(requestCode == 332) {
                setResult(RESULT_OK, data);
                needFinish = true;
            }
        } else if(requestCode == 332) {
            needFinish = true;
        }
        if(needFinish) {
            finish();
        }
    }

    /**
     * Whether the latest pinch scale differs from the scale stored in the entry; set by onScale
     * and read by onGestureEnd.
     */
    private boolean scaleChanged = false;

    /**
     * Position changes are checked at gesture end through getRelX and getRelY instead.
     */
    @Override
    public void onScroll(float x, float y) {

    }

    /**
     * Only a selected image on screen is compared, against the scale stored by its last save.
     */
    @Override
    public void onScale(float scale) {
        if(hasCurrentData) {
            scaleChanged = currentData.scale != scale;
        }
    }

    /**
     * Marks the crop for saving when the scale or relative position differs from the entry; for
     * example, a stored x of 0.2 with the view now at 0.25 gives true. The flag is overwritten,
     * not combined, so a gesture that ends at the stored values sets it back to false.
     */
    @Override
    public void onGestureEnd(float scale, float y) {
        if(hasCurrentData) {
            needSaveClip = scaleChanged || (currentData.x != gestureImageView.getRelX()) || (currentData.y != gestureImageView.getRelY());
            LogUtils.logError("isNeedSaveClip:"+needSaveClip);
        }
    }

    /**
     * Made on the UI thread, where it takes the entry and the crop of the image on screen
     * (currentPath), so a tap that shows another image before it runs on the executor does not
     * change what it saves. The entry is only updated when the file was written. MSG_FINISH is
     * sent either way, so the UI always moves on.
     */
    private class CropSaveTask implements Runnable {
        private final SectionData data = selectedImages.get(currentPath);
        /**
         * The crop is taken only for a selected image; otherwise bitmap stays null and run skips
         * the save because data is null.
         */
        private final Bitmap bitmap = data == null ? null : gestureImageView.getCropImage();
        private final float scale = gestureImageView.getScale();
        private final float relX = gestureImageView.getRelX();
        private final float relY = gestureImageView.getRelY();

        @Override
        public void run() {
            LogUtils.logError(currentPath);
            if(data != null) {
                Log.e("Orlando","x"+relX+"y"+relY);
                // Each save writes a new UUID-named jpg in saveDir.
                File file = BitmapUtils.saveBitmap(bitmap, saveDir+ File.separator+UUID.randomUUID().toString()+".jpg");
                if(file != null && file.exists()) {
                    data.text = file.getAbsolutePath();
                    data.scale = scale;
                    data.x = relX;
                    data.y = relY;
                    // Stores the size of the crop bitmap, not of the source image.
                    data.width = bitmap.getWidth();
                    data.height = bitmap.getHeight();
                }
            }
            handler.sendEmptyMessage(MSG_FINISH);
        }
    }

    /**
     * Set by the complete button and never cleared, so after complete every MSG_FINISH leads to
     * saveClipsAndFinish.
     */
    private boolean pendingFinish = false;

    @Override
    protected void onDestroy() {
        // Queued crop saves still run, but no new tasks are accepted.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Shows a progress dialog that cannot be cancelled by an outside touch. On a new thread, each
     * entry's file (the crop if one was saved, else the original) goes to compressImageForSection
     * with a new path in saveDir and the entry itself. With labels the list then goes to
     * TopicLabelEditActivity under request 332; without labels it becomes this activity's result.
     */
    private void saveClipsAndFinish() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.please_waite));
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a repeated call does not add the entries twice.
                resultList.clear();
                for (Map.Entry<String, SectionData> entry : selectedImages.entrySet()) {
                    SectionData data = entry.getValue();
                    BitmapUtils.compressImageForSection(data.text, saveDir + File.separator + UUID.randomUUID().toString() + ".jpg", data);
                    // Entries are added in selection order, the iteration order of the
                    // LinkedHashMap.
                    resultList.add(data);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (needLabels) {
                            startActivityForResult(new Intent(ClipPictureActivity.this,
                                    TopicLabelEditActivity.class)
                                    .putParcelableArrayListExtra("contents",
                                            resultList)
                                    .putExtra("change", true), 332);
                        } else {
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("contents",
                                    resultList));
                            finish();
                        }
                    }
                });

            }
        }).start();
    }
}
