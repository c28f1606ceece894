/*
 * Lets the user type or pick a flea market search keyword, then either opens the result screen or
 * hands the keyword back to its caller. The isStart extra chooses between the two. The list shows
 * hot keys, then a row at index hotKeys.size() that yields no key, then the saved history,
 * followed by a clear-history footer. searchHistory is read from UserPrefs as a JSON list of
 * strings in onCreate, reordered and trimmed by search, and written back in onDestroy.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.ui.adapter.TopicSearchKeyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场搜索页面  在这搜索后展示结果列表(FleaMarketSearchResultActivity)
 */
public class FleaMarketSearchActivity extends BaseActivity implements View.OnClickListener {

    private InputMethodManager inputMethodManager;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.query)
    EditText etQuery;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_list)
    ListView lvResultList;
    @Bind(R.id.search_clear)
    ImageButton clearSearch;

    private TopicSearchKeyAdapter keyAdapter;

    /**
     * True by default when the extra is missing: this screen then opens the result screen itself.
     * When false, it returns the key through setResult instead.
     */
    private boolean fromStart;

    private List<String> searchHistory;
    private List<String> hotKeys;

    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market_search);
        ButterKnife.bind(this);

        fromStart = getIntent().getBooleanExtra("isStart", true);

        hotKeys = new ArrayList<>();

        // A missing, empty or unparsable stored value leaves searchHistory null, and the check
        // below then starts it as an empty list.
        String history = UserPrefs.getString("searchHistory");
        if (!TextUtils.isEmpty(history)) {
            try {
                searchHistory = new Gson().fromJson(history, new TypeToken<List<String>>() {}.getType());
            } catch (Exception e) {}
        }

        if (searchHistory == null)
            searchHistory = new ArrayList<>();

        setupViews();
    }

    private void setupViews() {

        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        clearSearch.setOnClickListener(this);

        lvResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run as hot keys, the gap row, history, then the footer. Example: with
                // 2 hot keys and 3 history entries, the footer is at 6, positions 3 to 5 map to
                // history entries 0 to 2, and position 2 yields no key.
                if (position == hotKeys.size() + searchHistory.size() + 1) {
                    keyAdapter.clearHistory();
                    // The footer is removed together with the history, so the clear row
                    // disappears.
                    lvResultList.removeFooterView(footerView);
                } else {
                    String key = null;
                    if (position < hotKeys.size()) {
                        key = hotKeys.get(position);
                    } else if (position > hotKeys.size()) {
                        key = searchHistory.get(position - hotKeys.size() - 1);
                    }
                    // Empty keys and the placeholder 无 are never searched.
                    if (!(TextUtils.isEmpty(key) || "无".equals(key)))
                        search(key, fromStart);
                }
            }
        });

        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        footerView = View.inflate(this, R.layout.search_footer_view, null);
        // The footer is added only when history exists at startup. It is added before setAdapter,
        // as ListView required before API 19.
        if (searchHistory.size() > 0) {
            lvResultList.addFooterView(footerView);
        }

        keyAdapter = new TopicSearchKeyAdapter(this, hotKeys, searchHistory);
        lvResultList.setAdapter(keyAdapter);
    }

    /**
     * Fetches the input method service on first use and caches it, then hides the keyboard of the
     * query field's window.
     */
    void hideKeyboard() {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etQuery.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.search_clear:
                etQuery.getText().clear();
                hideKeyboard();
                break;
            case R.id.tv_search://根据关键字搜索
                String key = etQuery.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastHelper.show("请输入搜索关键词");
                    return;
                }
                search(key, fromStart);
                break;
        }
    }

    /**
     * 搜索关键词  并更新搜索历史记录
     */
    public void search(String key, boolean isStart) {
        searchHistory.remove(key);//先删除搜索历史中的同名的项
        // Removing the key and then inserting it at the front keeps history newest first and free
        // of duplicates, e.g. searching b in [a, b, c] gives [b, a, c].
        searchHistory.add(0, key);

        if (searchHistory.size() > 5) {//历史记录限制5条
            // Dropping one oldest entry is enough to hold the list at five, as long as it held at
            // most five before this call.
            searchHistory.remove(searchHistory.size() - 1);
        }
        // In start mode this screen is replaced by the result screen; otherwise the key goes back
        // to the screen that opened this one for result. Both paths switch without animation.
        if (isStart) {
            startActivity(new Intent(this, FleaMarketSearchResultActivity.class).putExtra("key", key));
            overridePendingTransition(0, 0);
            finish();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("key", key));
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The placeholder 无 is removed before saving, so it is never stored as a past search.
        searchHistory.remove("无");
        // History is saved on every destroy, including the finish that search triggers, so that is
        // when its changes are persisted.
        UserPrefs.putString("searchHistory", new Gson().toJson(searchHistory, new TypeToken<List<String>>() {}.getType()));
    }
}
