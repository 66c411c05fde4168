/*
 * Lists followed transfer pairs, one row per pair, showing the start and then an arrow with the
 * destination. It reuses the station follow row layout: the start goes in its route text, the
 * destination in its direction text, and the car flag is hidden.
 */
package com.telnetro.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.utils.Utils;

import java.util.List;

/**
 * Followed transfers (history type 5): one row per pair, its start and its destination.
 */
public class TransferAttentionAdapter extends BaseAdapter {

    private Context mContext;
    private List<History> mTransferlst;

    public static class ViewHolder {
        public TextView tvFrom;
        public TextView tvTo;
    }

    public TransferAttentionAdapter(List<History> list, Context context) {
        this.mContext = context;
        this.mTransferlst = list;
    }

    @Override
    public int getCount() {
        return mTransferlst.size();
    }

    @Override
    public Object getItem(int position) {
        return mTransferlst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.station_attention_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvFrom = (TextView) itemView.findViewById(R.id.tvRoute);
            viewHolder.tvTo = (TextView) itemView.findViewById(R.id.tvDirection);
            // Hidden once when the row is inflated. Recycled rows stay hidden because nothing here
            // shows the flag again.
            Utils.setGone(itemView.findViewById(R.id.iv_car_flag));
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        viewHolder.tvFrom.setText(mTransferlst.get(position).getBeginStation());
        // Example: the destination Harbor is shown as "→ Harbor".
        viewHolder.tvTo.setText("→ " + mTransferlst.get(position).getEndStation());
        return itemView;
    }
}
