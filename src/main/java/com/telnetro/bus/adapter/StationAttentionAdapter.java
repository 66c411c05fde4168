/*
 * Lists history entries as rows showing the route name, the "开往" label followed by the end
 * station, and a car icon chosen by whether the entry's car count is above zero. Rows are bound
 * from the list passed to the constructor, and views are recycled through the holder stored in
 * each view's tag.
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
import com.telnetro.bus.bean.History;

import java.util.List;

public class StationAttentionAdapter extends BaseAdapter {

    private Context mContext;
    private List<History> mRoutelst;

    private int selectedPosition = -1;
    
    public static class ViewHolder {
        public TextView tvRoute;
        public TextView tvDirection;//显示目的站 行驶方向
        public ImageView ivCarFlag;
    }

    public StationAttentionAdapter(List<History> list, Context context) {
        this.mContext = context;
        this.mRoutelst = list;
        
    }

    @Override
    public int getCount() {
        return mRoutelst.size();
    }

    @Override
    public Object getItem(int position) {

        return mRoutelst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int positon){
    	this.selectedPosition = positon;
    }
    
    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new view is inflated only when none is offered for reuse; otherwise its holder comes
        // back from the tag.
        if(itemView == null){
        	itemView = LayoutInflater.from(mContext).inflate(R.layout.station_attention_item, viewGroup,false);

            viewHolder = new ViewHolder();
            viewHolder.tvRoute = (TextView) itemView.findViewById(R.id.tvRoute);
            viewHolder.tvDirection = (TextView) itemView.findViewById(R.id.tvDirection);
            viewHolder.ivCarFlag = (ImageView) itemView.findViewById(R.id.iv_car_flag);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        viewHolder.tvRoute.setText( mRoutelst.get(position).getRouteName().toString());
        viewHolder.tvDirection.setText("开往"+mRoutelst.get(position).getEndStation().toString());
        
        // Any positive car count picks the existing-car icon, and zero or below picks the empty
        // one. The icon is set on every bind, so a recycled row always matches its entry.
        if(mRoutelst.get(position).getCarNum() > 0){
        	viewHolder.ivCarFlag.setImageResource(R.mipmap.iv_exsit_car);
        } else {
        	viewHolder.ivCarFlag.setImageResource(R.mipmap.iv_empty_car);
        }
        return itemView;
    }

}
