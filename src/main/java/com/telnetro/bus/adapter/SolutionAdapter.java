/*
 * Renders each transfer solution, a list of Transfer legs, as one row showing the boarding station
 * and first route, then either a direct-route block or a transfer block for the second leg. Only
 * the first one or two legs are read. A one-leg solution shows the direct block, and any longer
 * one shows the transfer block and treats index 1 as the second ride. The stops ridden on those
 * legs are summed into count, and the time, distance and walking figures are all plain multiples
 * of that count rather than values taken from the legs.
 */
package com.telnetro.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Transfer;

import java.util.List;

public class SolutionAdapter extends BaseAdapter {

	Context mContext;

	/**
	 * Each inner list holds one solution's legs in riding order and must contain at least one
	 * element, since getView reads index 0 without checking.
	 */
	private List<List<Transfer>> solutionList;

	public static class ViewHolder {
		public TextView tvSolutionIndex;

		public TextView tvStartTip;
		public TextView tvStartStation;
		public TextView tvTakeOnTip;
		public TextView tvTakeOnRoute;

		public LinearLayout llytNonstop;
		public TextView tvNonstopTip;
		public TextView tvNonstopRoute;
		public TextView tvNonstopFromTo;

		public LinearLayout llytTransfer;
		public TextView tvTakeOnFromTo;
		public TextView tvTakeOffTip;
		public TextView tvTakeOffStation;
		public TextView tvTakeOnNextTip;
		public TextView tvTakeOnNextRoute;
		public TextView tvTakeOnNextFromTo;
		public TextView tvRouteStations;

		/**
		 * The underscore-named fields hold the summary line: estimated time, distance, walking,
		 * and whether any bus is running.
		 */
		public TextView tv_route_list_use_time;
		public TextView tv_route_list_distance;
		public TextView tv_route_list_walk;
		public TextView tv_has_bus_online;
	}

	public SolutionAdapter(List<List<Transfer>> lstSolution, Context context) {
		solutionList = lstSolution;
		mContext = context;
	}

	@Override
	public int getCount() {
		return solutionList.size();
	}

	@Override
	public List<Transfer> getItem(int position) {
		return solutionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		// Views are inflated and looked up only when the list offers no recycled row; a recycled
		// row brings its holder back through the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.tansfer_solution_item, viewGroup, false);

			viewHolder = new ViewHolder();

			viewHolder.tvSolutionIndex = (TextView) view.findViewById(R.id.tvSolutionIndex);

			viewHolder.tvStartTip = (TextView) view.findViewById(R.id.tvStartTip);
			viewHolder.tvStartStation = (TextView) view.findViewById(R.id.tvStartStation);
			viewHolder.tvTakeOnTip = (TextView) view.findViewById(R.id.tvTakeOnTip);
			viewHolder.tvTakeOnRoute = (TextView) view.findViewById(R.id.tvTakeOnRoute);

			viewHolder.llytNonstop = (LinearLayout) view.findViewById(R.id.llytNonstop);
			viewHolder.tvNonstopTip = (TextView) view.findViewById(R.id.tvNonstopTip);
			viewHolder.tvNonstopRoute = (TextView) view.findViewById(R.id.tvNonstopRoute);
			viewHolder.tvNonstopFromTo = (TextView) view.findViewById(R.id.tvNonstopFromTo);

			viewHolder.llytTransfer = (LinearLayout) view.findViewById(R.id.llytTransfer);
			viewHolder.tvTakeOnFromTo = (TextView) view.findViewById(R.id.tvTakeOnFromTo);
			viewHolder.tvTakeOffTip = (TextView) view.findViewById(R.id.tvTakeOffTip);
			viewHolder.tvTakeOffStation = (TextView) view.findViewById(R.id.tvTakeOffStation);
			viewHolder.tvTakeOnNextTip = (TextView) view.findViewById(R.id.tvTakeOnNextTip);
			viewHolder.tvTakeOnNextRoute = (TextView) view.findViewById(R.id.tvTakeOnNextRoute);
			viewHolder.tvTakeOnNextFromTo = (TextView) view.findViewById(R.id.tvTakeOnNextFromTo);

			viewHolder.tvRouteStations = (TextView) view.findViewById(R.id.tvRouteStations);
			viewHolder.tv_route_list_use_time = (TextView) view.findViewById(R.id.tv_route_list_use_time);
			viewHolder.tv_route_list_distance = (TextView) view.findViewById(R.id.tv_route_list_distance);
			viewHolder.tv_route_list_walk = (TextView) view.findViewById(R.id.tv_route_list_walk);
			viewHolder.tv_has_bus_online = (TextView) view.findViewById(R.id.tvHasCar);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Stops ridden, summed from each leg's take-off index minus its take-on index.
		int count = 0;

		// Solutions are numbered from 1 for display, so position 0 shows "1".
		viewHolder.tvSolutionIndex.setText(Integer.toString(position + 1));

		List<Transfer> lstTransfer = getItem(position);
		Transfer transfer = lstTransfer.get(0);
		count += transfer.getTakeOffStationIndex() - transfer.getTakeOnStationIndex();

		viewHolder.tvStartTip.setText(mContext.getResources().getString(R.string.at));
		viewHolder.tvStartStation.setText(transfer.getTakeOnStationName());
		viewHolder.tvTakeOnTip.setText(mContext.getResources().getString(R.string.take));

		AppBundle.getCurrentCityInfo().getName();
		if (lstTransfer.size() == 1) {
			// Both blocks are toggled on every bind, because a recycled row may have shown the
			// other kind of solution.
			viewHolder.llytNonstop.setVisibility(View.VISIBLE);
			viewHolder.llytTransfer.setVisibility(View.GONE);	
			viewHolder.tvNonstopTip.setText(mContext.getResources().getString(R.string.direct_route));
            viewHolder.tvNonstopRoute.setText(transfer.getRouteName());
			viewHolder.tvNonstopFromTo.setText("");

			// A direct solution reports a running bus when its single leg has a car count above
			// zero.
			if (transfer.getCarNum() > 0) {
				viewHolder.tv_has_bus_online.setText(mContext.getString(R.string.have_bus_online));
			} else {
				viewHolder.tv_has_bus_online.setText(mContext.getString(R.string.no_bus_online));
			}
		} else {
			Transfer nextTransfer = lstTransfer.get(1);
			count += nextTransfer.getTakeOffStationIndex() - nextTransfer.getTakeOnStationIndex();

			viewHolder.llytNonstop.setVisibility(View.GONE);
			viewHolder.llytTransfer.setVisibility(View.VISIBLE);
			viewHolder.tvTakeOnRoute.setText(transfer.getRouteName());
			viewHolder.tvTakeOnFromTo.setText("");
			viewHolder.tvTakeOffTip.setText(mContext.getResources().getString(R.string.transfer_at_stop));
			viewHolder.tvTakeOffStation.setText(transfer.getTakeOffStationName());
			viewHolder.tvTakeOnNextTip.setText(mContext.getResources().getString(R.string.transfer));
			viewHolder.tvTakeOnNextRoute.setText(nextTransfer.getRouteName());
			viewHolder.tvTakeOnNextFromTo.setText("");

			// With a transfer, a running bus on either leg is enough to show the have_bus_online
			// text.
			if (transfer.getCarNum() > 0 || nextTransfer.getCarNum() > 0) {
				viewHolder.tv_has_bus_online.setText(mContext.getString(R.string.have_bus_online));
			} else {
				viewHolder.tv_has_bus_online.setText(mContext.getString(R.string.no_bus_online));
			}
		}

		String format;
		format = mContext.getResources().getString(R.string.max_stops);
		viewHolder.tvRouteStations.setText(String.format(format, count));

		// Example: legs riding from index 3 to 10 and from 2 to 12 give count 17, which yields 51
		// minutes, 10.2 km and 1020 walksteps.
		int minutes = count * 3;
		double kilometers = count * 0.6;
		int walksteps = count * 60;

		// At 1000 or more, walksteps is divided by 1000 and shown with the by_walking_miles
		// format, so 1020 becomes 1.02. Below 1000 the raw number uses by_walking.
		if (walksteps >= 1000) {
			double walkkm = walksteps / 1000.0;
			format = mContext.getResources().getString(R.string.by_walking_miles);
			viewHolder.tv_route_list_walk.setText(String.format(format, walkkm));
		} else {
			format = mContext.getResources().getString(R.string.by_walking);
			viewHolder.tv_route_list_walk.setText(String.format(format, walksteps));
		}

		// From 60 minutes on, the time is shown in hours as a double, so count 20 gives 60 minutes
		// and 1.0 hours, while count 19 stays at 57 minutes.
		if (minutes >= 60) {
			double hours = minutes / 60.0;
			format = mContext.getResources().getString(R.string.about_hours);
			viewHolder.tv_route_list_use_time.setText(String.format(format, hours));
		} else {
			format = mContext.getResources().getString(R.string.about_minutes);
			viewHolder.tv_route_list_use_time.setText(String.format(format, minutes));
		}

		format = mContext.getResources().getString(R.string.about_km);
		viewHolder.tv_route_list_distance.setText(String.format(format, kilometers));

		// The selected state is set on both from-to texts on every bind, including the transfer
		// fields inside a hidden block in a direct row.
		viewHolder.tvTakeOnFromTo.setSelected(true);
		viewHolder.tvTakeOnNextFromTo.setSelected(true);

		return view;
	}
}
