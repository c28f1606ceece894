/*
 * Shows the device's image folders as a list: a rotating spinner runs while a background thread
 * has the shared AlbumManager load images, then the UI thread attaches a FolderAdapter, hides the
 * spinner's container and reveals the list. Tapping a row opens the detail grid for that folder by
 * name. The forwarded-result flag passes any result that screen sets back to whoever started this
 * one.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.album.AlbumManager;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.FolderAdapter;

public class LocalAlbumActivity extends BaseTitleBarActivity {

  private ListView albumList;
  private ImageView progressBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_local_album);
    titleBar.setLeftIcon(R.drawable.icon_title_back);
    titleBar.setTitle("选择相册");
    albumList = (ListView) findViewById(R.id.local_album_list);
    progressBar = (ImageView) findViewById(R.id.progress_bar);
    Animation rotateAnimation = AnimationUtils.loadAnimation(LocalAlbumActivity.this, R.anim.rotate_loading);
    progressBar.startAnimation(rotateAnimation);
    new Thread(new Runnable() {
      @Override public void run() {
        AlbumManager.getInstance().loadImages(); //获取每个文件夹号及里面的号码
        runOnUiThread(new Runnable() {
          @Override public void run() {
            // The load can finish after the activity is closed, and this check keeps the callback
            // from touching its views then.
            if (!destroyed) {
              showFolders();
              progressBar.clearAnimation();
              ((View) progressBar.getParent()).setVisibility(View.GONE);
              albumList.setVisibility(View.VISIBLE);
            }
          }
        });
      }
    }).start();
    albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent(LocalAlbumActivity.this, LocalAlbumDetailsActivity.class);
        // The row position indexes getFolderNames() directly, so the adapter's rows must be in
        // that same order.
        intent.putExtra("local_folder_name", AlbumManager.getInstance().getFolderNames().get(pos));
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
      }
    });
  }

  public void showFolders() {
    albumList.setAdapter(new FolderAdapter(LocalAlbumActivity.this));
  }
}
