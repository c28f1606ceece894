/*
 * Lays out a RecyclerView as header rows, then body rows, then footer rows. Subclasses give the
 * three counts plus a create and a bind method for each section. This class maps a flat adapter
 * position to a section and to an index inside that section.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values reach the create methods unchanged as viewType.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_BODY = 2;

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public abstract int getBodyCount();

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindBodyViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Headers come first, then the body items, then the footers.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With 1 header, 3 body and 2 footer rows, position 0 is a header, 1 to 3 are body rows,
        // and 4 and 5 are footers. With no body rows, any position past the headers counts as a
        // footer.
        return position < headerCount ? TYPE_HEADER
                : position > headerCount + getBodyCount() - 1 ? TYPE_FOOTER : TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the three constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = createHeaderViewHolder(parent, viewType);
                break;
            case TYPE_FOOTER:
                holder = createFooterViewHolder(parent, viewType);
                break;
            case TYPE_BODY:
                holder = createBodyViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // Headers come first, so their adapter position is already their index inside the
                // section.
                bindHeaderViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                // Footer index counts from the first footer: in the 1, 3, 2 example, position 4
                // becomes 4 - 1 - 3 = 0.
                bindFooterViewHolder(holder, position - getHeaderCount() - getBodyCount());
                break;
            case TYPE_BODY:
                // Body index skips the headers: position 1 becomes body index 0.
                bindBodyViewHolder(holder, position - getHeaderCount());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Each count is asked for again on every call, so subclasses must return current values.
        return getHeaderCount() + getBodyCount() + getFooterCount();
    }
}
