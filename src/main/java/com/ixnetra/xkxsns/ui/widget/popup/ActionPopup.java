/*
 * Wraps a white ListView in a PopupWindow as wide as the screen and as tall as its rows. setItems
 * must fill the list before show, which places it at the bottom of the activity's decor view with
 * no offset.
 */
package com.ixnetra.xkxsns.ui.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list of choices shown over the bottom of the screen. Choosing one closes the popup and hands
 * the item's number to the listener.
 */
public class ActionPopup extends PopupWindow {

    public interface OnDegreeSelectedListener {
        void onDegreeSelected(int degree);
    }

    private Activity activity;
    private ListView listView;

    public ActionPopup(Activity activity, final OnDegreeSelectedListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The cast relies on setItems being the only place the list gets an adapter, and
                // that adapter holds DegreeItems.
                listener.onDegreeSelected(((DegreeItem) parent.getItemAtPosition(position)).degree);
            }
        });
        setContentView(listView);
        // A tap outside or the back key closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(List<DegreeItem> items) {
        // ArrayAdapter shows each item's toString, which is the DegreeItem's name.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
