/*
 * Lists nearby routes, each with a line name, a destination label and a toggle icon, and reads and
 * writes the follow state through DBHelper's history table. Each bind calls routeIsFollow, which
 * scans history rows of type 6 for a matching route id and direction, and the result picks the
 * selected or normal icon. Tapping the icon reads the row position from the icon's tag and checks
 * the state again. It then deletes or inserts the matching type-6 row, with quotes escaped by
 * escapeSql, and flips the icon. The fields mPosition, mRoute and mRouteFollow are shared scratch
 * state that every bind and click overwrites.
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
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.Utils;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {

	private Context mContext;
	private List<Route> mRoutelst;
	
	/**
	 * Set from the tapped icon's tag inside the click listener, so it names the list row that the
	 * current click acts on.
	 */
	private int mPosition;
	
	private Route mRoute;
	private boolean mRouteFollow;
	
	protected DBHelper mDBHelper;

	public static class ViewHolder {
		public TextView tvRoute;
		public TextView tvDirection;
		public ImageView ivCollection;
	}

	public NearbyAdapter(List<Route> list, Context context) {
		this.mContext = context;
		this.mRoutelst = list;
		mDBHelper = DBHelper.getInstance(context);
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
	
	/**
	 * Queries the history on every call, so getView reads the database once per bound row. Returns
	 * true at the first row whose route id and up/down flag both match, and false when the query
	 * returns null or nothing matches.
	 */
	public boolean routeIsFollow(Route route) {
		boolean bAttention = false;
		
		List<History> followList = this.mDBHelper.QueryHistory(6);
		if (followList != null) {
			for (int i=0;i<followList.size();i++){
				History history = followList.get(i);
				if (route.getRouteId().equals(history.getRouteId())) {
					// The same route id with the other direction counts as a separate entry, so
					// only the pair of id and direction marks a route.
					if (route.getUpAndDown() == history.getUpOrDown()) {
						bAttention = true;
						return bAttention;
					}
				}
			}
		}

		return bAttention;
	}

	// Doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public View getView(int position, View itemView, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		if (itemView == null) {
			itemView = LayoutInflater.from(mContext).inflate(R.layout.nearby_list_item, viewGroup, false);

			viewHolder = new ViewHolder();

			viewHolder.tvRoute = (TextView) itemView.findViewById(R.id.tvRoute);
			viewHolder.ivCollection = (ImageView) itemView.findViewById(R.id.ivRouteCollect);
			viewHolder.tvDirection = (TextView) itemView.findViewById(R.id.tvDirection);

			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) itemView.getTag();
		}

		viewHolder.tvRoute.setText(mRoutelst.get(position).getLineName());
		viewHolder.tvDirection.setText("开往" + mRoutelst.get(position).getEndStation());
		mRoute = mRoutelst.get(position);
		mRouteFollow = routeIsFollow(mRoute);
		if(mRouteFollow){
			viewHolder.ivCollection.setImageResource(R.mipmap.icon_collect_sel);
		} else {
		    viewHolder.ivCollection.setImageResource(R.mipmap.icon_collect_nor);
		}
		// The tag carries the position into the click listener, because a recycled icon keeps its
		// view but must act on the row it now shows.
		viewHolder.ivCollection.setTag(position);
		
		final ViewHolder holder = viewHolder;
		
		// Each bind replaces the old listener with a new one that captures this bind's holder, so
		// the icon update lands on the view now showing this row.
		viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mRoutelst.get(mPosition).getRouteId();
				mPosition = Integer.parseInt(view.getTag().toString());
				mRouteFollow = routeIsFollow(mRoutelst.get(mPosition));
	
				// Queries the table again instead of trusting the icon, so the toggle follows what
				// the table holds at the moment of the click.
				if (mRouteFollow) {
					String sqlDeleteRoute = String.format(
									   "delete from history where route_id='%s' and upordown='%d' and type=6",
									   escapeSql(mRoutelst.get(mPosition).getRouteId()), mRoutelst.get(mPosition).getUpAndDown());
					// The delete matches route id, direction and type 6 together, so the same
					// route in the other direction stays marked.
					mDBHelper.ExecuteSql(sqlDeleteRoute);
					holder.ivCollection.setImageResource(R.mipmap.icon_collect_nor);
					mRouteFollow = false;
					Utils.show(mContext, mContext.getString(R.string.cancel_attention));
				} else {
					String sqlInsert = String.format(
										  "insert into history(type, route_id, route_name, upordown, begin_station, end_station, begin_time, end_time) values(6, '%s', '%s', %d, '%s', '%s', '%s', '%s')",
										  escapeSql(mRoutelst.get(mPosition).getRouteId()),
										  escapeSql(mRoutelst.get(mPosition).getLineName()), 
										  mRoutelst.get(mPosition).getUpAndDown(),
										  escapeSql(mRoutelst.get(mPosition).getStartStation()), 
										  escapeSql(mRoutelst.get(mPosition).getEndStation()),
										  escapeSql(mRoutelst.get(mPosition).getStartTime()),
										  escapeSql(mRoutelst.get(mPosition).getEndTime()));
					
					mDBHelper.ExecuteSql(sqlInsert);
					holder.ivCollection.setImageResource(R.mipmap.icon_collect_sel);
					mRouteFollow = true;
					Utils.show(mContext, mContext.getString(R.string.attention_success));
				}
			}
		});
		return itemView;
	}
}
