package com.ixnetra.xkxsns.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page once the last item is fully visible. It cannot fire again
 * until the item count grows past the count seen at the last load, or falls below it: a refreshed
 * list that holds fewer items pages again from the first page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

	public static String TAG = EndlessScrollListener.class.getSimpleName();

	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	// Sets the starting page index
	private int currentPage = 1;

	private LinearLayoutManager layoutManager;

	int visibleItemCount;
	int totalItemCount;
	int lastVisibleItem;
	// The total number of items in the dataset after the last load
	private int previousTotal;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		previousTotal = 0;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

		super.onScrolled(recyclerView, dx, dy);

		visibleItemCount = recyclerView.getChildCount();
		totalItemCount = layoutManager.getItemCount();
		lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

		if (totalItemCount < previousTotal) {
			currentPage = 1;
			previousTotal = totalItemCount;
			loading = totalItemCount == 0;
		}
		// loading starts as true, so the item count must rise above 0 before any page is
		// requested.
		if (loading) {

			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		if (!loading && (visibleItemCount > 0) && (lastVisibleItem >= totalItemCount - 1)) {

			// Paging starts at 1, so the first request asks for page 2.
			currentPage++;
			onLoadMore(currentPage);

			loading = true;
		}
	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page);

}
