/*
 * Draws a route's stations as a vertical line diagram, one row per Station, with markers for buses
 * heading to or standing at each stop and a function area shown under the selected row. The
 * selected row is held in mSelectedPosition, which starts at -1, so no row is expanded until the
 * caller sets one through setSelectedPosition and the list is redrawn. Click handlers are attached
 * only when a row is inflated. The map button reads mSelectedPosition at click time and passes it
 * to RouteMapActivity as the "position" extra.
 */
package com.telnetro.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.activity.RouteMapActivity;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.db.DBHelper;

import java.util.List;

public class StationAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * -1 means no row is selected; any value that matches no row position leaves every row
	 * collapsed.
	 */
	int mSelectedPosition;
	
	protected DBHelper mDBHelper;
	
	public static class ViewHolder {
		public ImageView ivStationAbove;
		public ImageView ivStationMiddle;
		public ImageView ivStationBelow;
		public TextView tvStationName;
		public TextView tvStationIndex;

		public LinearLayout llytStationGoingto;
		public ImageView ivStationGoingto;
		public TextView tvStationGoingto;

		public LinearLayout llytStationArrive;
		public ImageView ivStationArrive;
		public TextView tvStationArrive;

		public ImageView ivHorizontal_line;
		public LinearLayout llytFunction_area;
		public ImageView ivPoi;// 周边
		public ImageView ivRoute;// 路线
		public ImageView ivMap;// 地图
	}

	private List<Station> mStationList;

	public StationAdapter(List<Station> lstStation, Context context) {
		this.mContext = context;

		this.mSelectedPosition = -1;
		this.mStationList = lstStation;
	}

	public void setSelectedPosition(int position) {
		this.mSelectedPosition = position;
	}

	public int  getSelectedPosition() {
		return mSelectedPosition;
	}

	@Override
	public int getCount() {
		return mStationList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup viewGroup) {
		ViewHolder holder;

		// Listeners are bound here once per inflated view, so they cannot rely on this bind's
		// position; the map handler reads the field at click time instead.
		if (itemView == null) {
			itemView = LayoutInflater.from(mContext).inflate(R.layout.route_station_item, viewGroup, false);

			holder = new ViewHolder();

			holder.ivStationAbove = (ImageView) itemView.findViewById(R.id.iv_above_line);

			holder.ivStationMiddle = (ImageView) itemView.findViewById(R.id.ivCircle);
			holder.ivStationBelow = (ImageView) itemView.findViewById(R.id.iv_below_line);

			holder.tvStationIndex = (TextView) itemView.findViewById(R.id.tvStationIndex);
			holder.tvStationName = (TextView) itemView.findViewById(R.id.tvStationName);

			holder.llytStationGoingto = (LinearLayout) itemView.findViewById(R.id.ll_kaiwang);
			holder.ivStationGoingto = (ImageView) itemView.findViewById(R.id.icon_kaiwang_bus);
			holder.tvStationGoingto = (TextView) itemView.findViewById(R.id.kaiwang_bus_count);

			holder.llytStationArrive = (LinearLayout) itemView.findViewById(R.id.ll_daoda);
			holder.ivStationArrive = (ImageView) itemView.findViewById(R.id.icon_daoda_bus);
			holder.tvStationArrive = (TextView) itemView.findViewById(R.id.daoda_bus_count);

			holder.ivHorizontal_line = (ImageView) itemView.findViewById(R.id.horizontal_line);
			holder.llytFunction_area = (LinearLayout) itemView.findViewById(R.id.function_area);
			holder.ivPoi = (ImageView) itemView.findViewById(R.id.imagebtn_poi);
			holder.ivRoute = (ImageView) itemView.findViewById(R.id.imagebtn_allroutes);
			holder.ivMap = (ImageView) itemView.findViewById(R.id.imagebtn_map);

			itemView.setTag(holder);

			holder.ivPoi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			holder.ivRoute.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			holder.ivMap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, RouteMapActivity.class);
					intent.putExtra("position", mSelectedPosition);
					mContext.startActivity(intent);
				}
			});
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		// A null entry skips all binding, so a recycled view keeps whatever it last showed.
		Station station = (Station) getItem(position);
		if (station != null) {
			int staionIndex = station.getStationIndex();
			holder.tvStationIndex.setText(String.valueOf(staionIndex));
			holder.tvStationName.setText(station.getStationName());
			
			// The line pieces and circle icon are reset first, because a recycled row may have
			// shown the first or last station before.
			holder.ivStationAbove.setVisibility(View.VISIBLE);
			holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_mid);
			holder.ivStationBelow.setVisibility(View.VISIBLE);
			
			// The first row drops its index and upper line and uses the start circle.
			if (position == 0) {
				holder.tvStationIndex.setText("");
				holder.ivStationAbove.setVisibility(View.INVISIBLE);
				holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_start);
			}
			
			// Checked after the first-row case, so in a one-station list the end circle wins and
			// both lines are hidden.
			if (position == getCount() -1) {
				holder.tvStationIndex.setText("");
				holder.ivStationBelow.setVisibility(View.INVISIBLE);
				holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_end);
			}

			// Both bus markers start hidden and are shown only for positive counts, so a recycled
			// row never keeps stale markers.
			holder.llytStationGoingto.setVisibility(View.GONE);
			holder.llytStationArrive.setVisibility(View.GONE);

			int toCount = station.getToCount();
			int atCount = station.getAtCount();
			// 还有车未到本站
			if (toCount > 0) {
				holder.llytStationGoingto.setVisibility(View.VISIBLE);				
				// At station index 1 the heading-to layout is visible but its icon and text are
				// hidden, so only the bare layout shows.
				if (staionIndex == 1) {
					holder.ivStationGoingto.setVisibility(View.GONE);
					holder.tvStationGoingto.setVisibility(View.GONE);
				} else {
					holder.ivStationGoingto.setVisibility(View.VISIBLE);
					holder.tvStationGoingto.setVisibility(View.VISIBLE);
				}
				
				holder.tvStationGoingto.setText(toCount + mContext.getResources().getString(R.string.bus_to));
			}
			// 有车已到本站
			if (atCount > 0) {
				// Buses counted at station index 1 use the bus_resident text instead of
				// bus_arrived.
				if (staionIndex == 1) {
					holder.tvStationArrive.setText(atCount + mContext.getResources().getString(R.string.bus_resident));
				} else {
					holder.tvStationArrive.setText(atCount + mContext.getResources().getString(R.string.bus_arrived));
				}
				
				holder.llytStationArrive.setVisibility(View.VISIBLE);
				holder.ivStationArrive.setVisibility(View.VISIBLE);
				holder.tvStationArrive.setVisibility(View.VISIBLE);
			}

			// Only the row equal to mSelectedPosition shows the divider and function area on the
			// selected background. Every other row is collapsed on white, which also undoes a
			// previous selection on a recycled view.
			if (mSelectedPosition != position) {
				holder.ivHorizontal_line.setVisibility(View.GONE);
				holder.llytFunction_area.setVisibility(View.GONE);
				itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			} else {
				holder.ivHorizontal_line.setVisibility(View.VISIBLE);
				holder.llytFunction_area.setVisibility(View.VISIBLE);
				itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_list_item_bk_selected));
			}
		}

		return itemView;
	}
}
