/*
 * Shows a grid of images from one folder for multi-selection, up to nine, and reports back when
 * the user confirms. Image loading runs on a worker thread through the shared AlbumManager, then
 * the UI thread builds the grid adapter, which calls onSelected on this screen. The selection list
 * comes from AlbumManager, so the count on the confirm button is read from it each time.
 * Confirming closes the folder list too, marks AlbumManager as confirmed and returns RESULT_OK.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.album.AlbumManager;
import com.ixnetra.xkxsns.global.AppManager;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.LocalAlbumDetailsAdapter;

import java.util.List;

public class LocalAlbumDetailsActivity extends BaseTitleBarActivity
    implements LocalAlbumDetailsAdapter.OnAlbumSelectListener {

  private GridView photoGrid;
  private String folderName;

  private TextView confirmButton;
  private int maxCount = 9;

  private List<AlbumManager.AlbumImage> selectedItems;
  private AlbumManager albumManager = AlbumManager.getInstance();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_local_album_detail);
    // If AlbumManager does not report ready, the screen closes at once, before any view set-up or
    // the folder-name read.
    if (!AlbumManager.getInstance().isReady()) {
      finish();
      return;
    }
    titleBar.setLeftIcon(R.drawable.icon_title_back);
    confirmButton = titleBar.setRightText("完成");
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppManager.getInstance().finishActivity(LocalAlbumActivity.class);
        AlbumManager.getInstance().setConfirmed(true);
        LocalAlbumDetailsActivity.this.setResult(Activity.RESULT_OK);
        LocalAlbumDetailsActivity.this.finish();
      }
    });

    selectedItems = albumManager.getSelectedImages();
    photoGrid = (GridView) this.findViewById(R.id.gridview);

    Bundle bundle = getIntent().getExtras();
    // The folder name must arrive as the "local_folder_name" extra, as the folder list sends it;
    // without extras this line fails.
    folderName = bundle.getString("local_folder_name");

    new Thread(new Runnable() {
      @Override public void run() {
        albumManager.loadImages(); //获取每个文件夹号及里面的号码
        runOnUiThread(new Runnable() {
          @Override public void run() {
            LocalAlbumDetailsAdapter adapter =
                new LocalAlbumDetailsAdapter(LocalAlbumDetailsActivity.this, folderName);
            adapter.setMaxSelectCount(maxCount);
            adapter.setOnAlbumSelectListener(LocalAlbumDetailsActivity.this);
            titleBar.setTitle(folderName);
            photoGrid.setAdapter(adapter);
            if (selectedItems.size() > 0) {
              confirmButton.setText("完成("
                  + selectedItems.size()
                  + "/"
                  + maxCount
                  + ")");
              confirmButton.setEnabled(true);
            } else {
              confirmButton.setText("完成");
            }
          }
        });
      }
    }).start();
    // Reset on every open; only the confirm button sets it back to true, so leaving with Back
    // keeps it false.
    AlbumManager.getInstance().setConfirmed(false);
  }

  @Override public void onSelected(String path) {
    // Example: with three images chosen the button reads "完成(3/9)" and is enabled; with none it
    // shows plain "完成" and is disabled.
    if (selectedItems.size() > 0) {
      confirmButton.setText("完成("
          + selectedItems.size()
          + "/"
          + maxCount
          + ")");
      confirmButton.setEnabled(true);
    } else {
      confirmButton.setText("完成");
      confirmButton.setEnabled(false);
    }
  }

  @Override public void onDeselected(String path) {

  }
}
