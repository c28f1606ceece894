/*
 * Lets the user pick a label value of one type from a suggestion list that is fed by typing, a
 * server lookup or a bundled string array. The types are brand then product name, currency, and
 * nation then address. The typed text is kept as a temporary first item in front of the
 * suggestions, and each path that rebuilds the list must keep hasTempItem in step with it. Brand
 * and nation take two steps: picking one shows it in tvOne, clears the input and moves labelType
 * to the second step. The chosen value goes back as the "content" extra, joined to any first level
 * with TopicLabelEditActivity.labelSeparator.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.ChooseLabel;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicLabel;
import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.ui.adapter.LabelChooseListAdapter;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.SoftKeyboardWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelChooseActivity extends BaseActivity {
	@Bind(R.id.et_content)
	EditText etContent;
	@Bind(R.id.tv_brand)
	TextView tvOne;
	@Bind(R.id.lv_list)
	ListView lvList;
	/**
	 * The adapter shares this list, and index 0 holds the typed text whenever hasTempItem is true.
	 */
	private List<String> items;
	private LabelChooseListAdapter adapter;
	/**
	 * Set while a server lookup is running. Typing during that time updates the temporary item but
	 * starts no new lookup.
	 */
	private boolean loading = false;
	/**
	 * Updated by the SoftKeyboardWatcher listener, so scrolling hides the keyboard only when it is
	 * open.
	 */
	private boolean keyboardVisible;

	// 1--品牌 2--产品名称 3-- 币种 4-- 国家、城市 5-- 购物地址
	public static final String EXTRA_LABEL_TYPE = "labelType";
	public static final int TYPE_BRAND = 1;
	public static final int TYPE_PRODUCT_NAME = 2;
	public static final int TYPE_CURRENCY = 3;
	public static final int TYPE_NATION = 4;
	public static final int TYPE_ADDRESS = 5;
	private String brand;
	/**
	 * The current step starts from the EXTRA_LABEL_TYPE extra. It moves from brand to product
	 * name, or from nation to address, after a first-level pick.
	 */
	private int labelType;

	@OnClick(R.id.tv_cancel)
	void cancel() {
		// When a first level was picked, cancel still returns it alone, ending in the separator.
		// With nothing picked, the activity finishes with no result set.
		String one = tvOne.getText().toString().trim();
		if (!TextUtils.isEmpty(one)) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(one).append(TopicLabelEditActivity.labelSeparator);
			String result = stringBuilder.toString();
			setResult(Activity.RESULT_OK, new Intent().putExtra("content", result));
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_choose);
		ButterKnife.bind(this);
		items = new ArrayList<String>();
		adapter = new LabelChooseListAdapter(this, items);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// content is the trimmed row text, and one stays empty until a first level has
				// been chosen.
				String content = items.get(position).trim();
				String one = tvOne.getText().toString().trim();
				switch (labelType) {
					case TYPE_BRAND:
						// If a first level is already shown, a tap in the brand step does nothing.
						if (!TextUtils.isEmpty(one)) break;
						tvOne.setText(content);
						brand = content;
						// Clearing the text fires the watcher while labelType is still TYPE_BRAND,
						// and its empty-input branch already empties the list; the explicit reset
						// below leaves the same state.
						etContent.getText().clear();
						items.clear();
						hasTempItem = false;
						adapter.title = content;
						adapter.notifyDataSetChanged();
						etContent.setHint(R.string.intput_production_name);
						labelType = TYPE_PRODUCT_NAME;
						// The product step begins with a goods lookup for the picked brand, before
						// anything is typed.
						loadGoodsLabels();
						break;
					case TYPE_CURRENCY:
						// Currency returns the untrimmed row text, with no first level attached.
						setResult(Activity.RESULT_OK, new Intent().putExtra("content", items.get(position)));
						finish();
						break;
					case TYPE_PRODUCT_NAME:
					case TYPE_ADDRESS:
						// Example: first level "A" and tapped row "B" return "A" + labelSeparator
						// + "B"; with no first level the result is just "B".
						if (!TextUtils.isEmpty(one)) {
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append(one).append(TopicLabelEditActivity.labelSeparator).append
									(content);
							content = stringBuilder.toString();
						}
						setResult(Activity.RESULT_OK, new Intent().putExtra("content", content));
						finish();
						break;
					case TYPE_NATION:
						if (!TextUtils.isEmpty(one)) break;
						tvOne.setText(content);
						etContent.getText().clear();
						items.clear();
						hasTempItem = false;
						adapter.title = content;
						adapter.notifyDataSetChanged();
						// Unlike the brand step, no lookup starts here, so address suggestions
						// only ever hold the typed text.
						etContent.setHint("请输入具体购物地址");
						labelType = TYPE_ADDRESS;
						break;
				}
			}
		});
		textWatcher = new InputTextWatcher();
		// The watcher is attached before the incoming text is set below, while labelType is still
		// 0. That text therefore reaches afterTextChanged but matches no case and adds no item.
		etContent.addTextChangedListener(textWatcher);
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state, including the start of a drag, hides an open
				// keyboard.
				if (keyboardVisible) {
					hideKeyboard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			String content = intent.getStringExtra("content");
			LogUtils.logError(content);
			if (!TextUtils.isEmpty(content)) {
				if (content.contains(TopicLabelEditActivity.labelSeparator)) {
					// split reads the separator as a regular expression and drops trailing empty
					// parts. So "A" + separator gives one part and "A" + separator + "B" gives
					// two. Any other part count leaves both fields empty.
					String[] split = content.split(TopicLabelEditActivity.labelSeparator);
					if (split.length == 1) {
						brand = split[0];
						tvOne.setText(brand);
						adapter.title = brand;
					} else if (split.length == 2) {
						brand = split[0];
						tvOne.setText(brand);
						adapter.title = brand;
						etContent.setText(split[1]);
						// Moves the cursor to the end of the restored text.
						etContent.setSelection(split[1].length());
					}
				} else {
					etContent.setText(content);
					etContent.setSelection(content.length());
				}
			}

			// The default is -1 when the extra is missing, and then no case below or in the
			// watcher matches.
			labelType = intent.getIntExtra(EXTRA_LABEL_TYPE, -1);
			switch (labelType) {
				case TYPE_BRAND:
					etContent.setHint(R.string.intput_brand);
					break;
				case TYPE_PRODUCT_NAME:
					etContent.setHint(R.string.intput_production_name);
					break;
				case TYPE_CURRENCY:
					etContent.setHint("请输入币种");
					// Currency and nation start with the full bundled array, which typing filters
					// and an empty input restores.
					Collections.addAll(items, getResources().getStringArray(R.array.currencys));
					adapter.notifyDataSetChanged();
					break;
				case TYPE_NATION:
					etContent.setHint("请输入国家/城市");
					Collections.addAll(items, getResources().getStringArray(R.array.nations));
					adapter.notifyDataSetChanged();
					break;
				case TYPE_ADDRESS:
					etContent.setHint("请输入具体购物地址");
					break;
			}
		}

		SoftKeyboardWatcher.register(this, new SoftKeyboardWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown(int height) {
				keyboardVisible = true;
			}

			@Override
			public void onKeyboardHidden(int height) {
				keyboardVisible = false;
			}
		});
	}

	/**
	 * Sends title as "first" and the current labelType as "typeId". Returned titles replace the
	 * earlier suggestions after any typed entry.
	 */
	public void loadLabels(final String title) {
		loading = true;
		Ion.with(this).load(ApiUrls.labelListUrl)
				.setBodyParameter("first", title)
				.setBodyParameter("typeId", String.valueOf(labelType))
				.as(ChooseLabel.class).setCallback(new FutureCallback<ChooseLabel>() {
			@Override
			public void onCompleted(Exception exception, ChooseLabel response) {
				LogUtils.logError("" + response);
				if (response != null) {
					List<TopicLabel> brands = response.labelList;
					// The reply replaces the earlier suggestions; only the typed entry stays.
					items.subList(hasTempItem ? 1 : 0, items.size()).clear();
					if (brands != null && brands.size() > 0) {
						for (TopicLabel label : brands) {
							items.add(label.title);
						}
					}
					adapter.notifyDataSetChanged();
				}
				// loading is cleared even when the response is null, so a failed lookup does not
				// block the next one.
				loading = false;
			}
		});
	}

	/**
	 * Uses the brand field, set from the incoming content extra or the picked brand.
	 */
	public void loadGoodsLabels() {
		loading = true;
		Ion.with(this).load(ApiUrls.goodsLabelListUrl)
				.setBodyParameter("brand", brand)
				.as(ChooseLabel.class).setCallback(new FutureCallback<ChooseLabel>() {
			@Override
			public void onCompleted(Exception exception, ChooseLabel response) {
				LogUtils.logError("" + response);
				if (response != null) {
					List<TopicLabel> productNames = response.labelList;
					// As in loadLabels, a typed entry at index 0 survives the reply.
					items.subList(hasTempItem ? 1 : 0, items.size()).clear();
					if (productNames != null && productNames.size() > 0) {
						for (TopicLabel productName : productNames) {
							items.add(productName.title);
						}
					}
					adapter.notifyDataSetChanged();
				}
				loading = false;
			}
		});
	}

	/**
	 * True while items[0] is the user's typed text rather than a suggestion.
	 */
	private boolean hasTempItem;
	private InputTextWatcher textWatcher;

	private class InputTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each case first replaces the old typed entry at index 0 with the new one, so the
			// list holds at most one typed entry.
			String content = s.toString().trim();
			switch (labelType) {
				case TYPE_BRAND:
					if (content.length() > 0) {
						if (hasTempItem) {
							items.remove(0);
							hasTempItem = false;
						}
						items.add(0, content);
						hasTempItem = true;
						adapter.notifyDataSetChanged();
						// A lookup already running is not repeated. Its reply keeps the newest
						// typed entry at index 0, but its suggestions come from the older text;
						// for example, typing "a" then "ab" quickly shows suggestions for "a".
						if (!loading) {
							loadLabels(content);
						}
					} else {
						// An empty input removes both the typed entry and the suggestions for the
						// lookup-based types.
						items.clear();
						hasTempItem = false;
						adapter.notifyDataSetChanged();
					}
					break;
				case TYPE_PRODUCT_NAME:
					if (content.length() > 0) {
						if (hasTempItem) {
							items.remove(0);
							hasTempItem = false;
						}
						items.add(0, content);
						hasTempItem = true;
						adapter.notifyDataSetChanged();
						if (!loading) {
							loadGoodsLabels();
						}
					} else {
						items.clear();
						hasTempItem = false;
						adapter.notifyDataSetChanged();
					}
					break;
				case TYPE_CURRENCY:
					if (content.length() > 0) {
						if (hasTempItem) {
							items.remove(0);
							hasTempItem = false;
						}
						items.add(0, content);
						hasTempItem = true;
						// The filter replaces items with the matches from the full list.
						adapter.getFilter().filter(content);
					} else {
						// For currency and nation, an empty input restores the full array instead
						// of leaving an empty list.
						items.clear();
						hasTempItem = false;
						Collections.addAll(items, getResources().getStringArray(R.array.currencys));
						adapter.notifyDataSetChanged();
					}
					break;
				case TYPE_NATION:
					if (content.length() > 0) {
						if (hasTempItem) {
							items.remove(0);
							hasTempItem = false;
						}
						items.add(0, content);
						hasTempItem = true;
						adapter.getFilter().filter(content);
					} else {
						items.clear();
						hasTempItem = false;
						Collections.addAll(items, getResources().getStringArray(R.array.nations));
						adapter.notifyDataSetChanged();
					}
					break;
				case TYPE_ADDRESS:
					if (content.length() > 0) {
						if (hasTempItem) {
							items.remove(0);
							hasTempItem = false;
						}
						items.add(0, content);
						hasTempItem = true;
					} else {
						items.clear();
						hasTempItem = false;
					}
					// Address suggestions are only the typed text, so a single notify covers both
					// branches.
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	void hideKeyboard() {
		// The manager is fetched on the first call and reused afterwards.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private InputMethodManager inputMethodManager;
}
