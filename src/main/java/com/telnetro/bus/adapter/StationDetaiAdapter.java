/*
 * Turns a transfer plan's detail list into rows, each with an icon, a name and a line of
 * information. Views are reused through a ViewHolder stored in the row's tag. A riding leg shows
 * its route, where the user boards and leaves, and the number of stops in between. The other rows
 * show a station name, with a note added on a transfer stop.
 */
package com.telnetro.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.bean.Transfer;
import com.telnetro.bus.bean.TransferDetail;

import java.util.List;

/**
 * Rows of a transfer plan's detail, as TansferSolutionDetailActivity builds them: node type 1 is
 * the origin or the destination, 2 a leg on a route, 3 the stop where the next leg is boarded.
 */
public class StationDetaiAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as given, not copied, so later changes to the list appear only after the adapter is
     * told to redraw.
     */
    private List<TransferDetail> mDetaillst;

    public static class ViewHolder {
        public ImageView ivNode;
        public TextView tvNodeName;
        public TextView tvNodeInfo;
    }

    public StationDetaiAdapter(Context context, List<TransferDetail> list) {
        this.mContext = context;
        this.mDetaillst = list;
    }

    @Override
    public int getCount() {
        return mDetaillst.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetaillst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A recycled view already carries its ViewHolder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.transfer_detail_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.ivNode = (ImageView) itemView.findViewById(R.id.ivNode);
            viewHolder.tvNodeName = (TextView) itemView.findViewById(R.id.tvNodeName);
            viewHolder.tvNodeInfo = (TextView) itemView.findViewById(R.id.tvNodeInfo);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        TransferDetail detail = mDetaillst.get(position);
        // Example: boarding at index 3 and leaving at index 8 gives 8 - 3 = 5, which fills the
        // max_stops text.
        if (detail.getNodeType() == 2) {
            Transfer transfer = detail.getTransfer();
            viewHolder.ivNode.setImageResource(R.mipmap.tips_route);
            viewHolder.tvNodeName.setText(mContext.getString(R.string.take) + " " + transfer.getRouteName());
            viewHolder.tvNodeInfo.setText(transfer.getTakeOnStationName() + " → " + transfer.getTakeOffStationName() + "  "
                    + String.format(mContext.getString(R.string.max_stops),
                    transfer.getTakeOffStationIndex() - transfer.getTakeOnStationIndex()));
        } else {
            if (detail.getNodeType() == 3) {
                viewHolder.ivNode.setImageResource(R.mipmap.busstation_normal_a);
            } else {
                // Type 1 rows are told apart by position: row 0 gets the start icon and any other
                // type 1 row gets the end icon.
                viewHolder.ivNode.setImageResource(position == 0 ? R.mipmap.icon_nav_start : R.mipmap.icon_nav_end);
            }
            viewHolder.tvNodeName.setText(detail.getStationName());
            // Each branch sets all three views, because a recycled row may still show a different
            // row type's content.
            viewHolder.tvNodeInfo.setText(detail.getNodeType() == 3 ? mContext.getString(R.string.transfer_at_stop) : "");
        }
        return itemView;
    }
}
