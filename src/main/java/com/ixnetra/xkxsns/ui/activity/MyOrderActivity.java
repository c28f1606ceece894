/*
 * Shows a titled list backed by a MyOrderListAdapter: onCreate inflates and binds the layout, then
 * setupOrderList sets the title bar, fills the adapter and answers taps with a toast.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Fans;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.MyOrderListAdapter;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseTitleBarActivity {

    @Bind(R.id.lv_order_list)
    ListView lvOrderList;

    private MyOrderListAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // setupOrderList uses lvOrderList, so it runs only after binding.
        ButterKnife.bind(this);

        setupOrderList();
    }

    private void setupOrderList() {
        titleBar.setTitle("我的订单");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        // The list holds three Fans built by the default constructor, so the adapter gets three
        // items.
        List<Fans> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new Fans());
        }

        orderAdapter = new MyOrderListAdapter(this, list);
        lvOrderList.setAdapter(orderAdapter);
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the tapped row's zero-based position, e.g. position：2 for the third row.
                ToastHelper.show("position：" + position);
            }
        });
    }
}
