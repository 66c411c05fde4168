package com.telnetro.bus.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the item views a {@link MarqueeView} flips through: one view per data item, each tagged
 * with a {@link ViewHolder} that tells a click listener which item was tapped.
 *
 * @param <T> type of the item views
 * @param <E> type of the data items
 */
public abstract class MarqueeFactory<T extends View, E> {

    private final Context mContext;
    /**
     * Holds only the views from the last setData.
     */
    private final List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> mOnItemClickListener;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Makes the view that shows one data item.
     */
    protected abstract T generateMarqueeItemView(E data);

    /**
     * Replaces the item views with one new view per element of datas (null means none).
     */
    public void setData(List<E> datas) {
        // Old views are dropped even when datas is null, which leaves the list empty.
        mViews.clear();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            E data = datas.get(i);
            T view = generateMarqueeItemView(data);
            // position is the index in datas, so equal data items can still be told apart.
            view.setTag(new ViewHolder<T, E>(view, data, i));
            // All views share one listener, which reads the clicked item from the view's tag.
            view.setOnClickListener(mItemClickListener);
            mViews.add(view);
        }
    }

    /**
     * The listener is looked up at click time, so it may be set before or after setData.
     */
    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The views built by the last setData, in data order.
     */
    public List<T> getMarqueeViews() {
        // A read-only view of the live list, so a later setData changes what a caller already
        // holds.
        return Collections.unmodifiableList(mViews);
    }

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            // Views whose tag is not a ViewHolder are ignored.
            if (mOnItemClickListener != null && v.getTag() instanceof ViewHolder) {
                // setData tags each view with a ViewHolder of this factory's T and E, which is
                // what the unchecked cast relies on.
                mOnItemClickListener.onItemClickListener((ViewHolder<T, E>) v.getTag());
            }
        }
    };

    /**
     * One item: its view, its data and its index in the list given to setData.
     */
    public static class ViewHolder<T extends View, E> {
        public T mView;
        public E data;
        public int position;

        public ViewHolder(T view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }

    /**
     * Called when an item view is clicked.
     */
    public interface OnItemClickListener<T extends View, E> {
        void onItemClickListener(ViewHolder<T, E> holder);
    }
}
