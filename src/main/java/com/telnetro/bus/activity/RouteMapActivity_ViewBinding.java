/*
 * Wires RouteMapActivity's annotated fields to views found under a root view and sends clicks on
 * the back and road-condition buttons to the activity's onClick. The one-argument constructor uses
 * the activity window's decor view as that root. unbind clears every bound field and both click
 * listeners, and it may run only once.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telnetro.bus.R;

public class RouteMapActivity_ViewBinding implements Unbinder {
    private RouteMapActivity target;

    private View btnTitleBackView;
    private View ibRoadConditionView;

    @UiThread
    public RouteMapActivity_ViewBinding(final RouteMapActivity target) {
        // Uses the whole window as the search root, so every bound id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouteMapActivity_ViewBinding(final RouteMapActivity target, View source) {
        this.target = target;

        // A required lookup fails, using the quoted description, when the id is not found under
        // source.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapRoute, "field 'mapView'",
                MapView.class);
        View view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
        target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'",
                ImageButton.class);
        // Kept so that unbind can detach the listener later.
        btnTitleBackView = view;
        // The debouncing wrapper filters rapid repeat clicks before calling the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'",
                ImageButton.class);
        // The same local is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.ibRoadCondition, "field 'mIbRoadCondition' and method 'onClick'");
        target.mIbRoadCondition = Utils.castView(view, R.id.ibRoadCondition,
                "field 'mIbRoadCondition'", ImageView.class);
        ibRoadConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteMapActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.mBtnTitleBack = null;
        target.mBtnTitleMore = null;
        target.mIbRoadCondition = null;
        target.mTvTitleText = null;

        // Detaching the listeners stops the views from keeping the activity reachable after
        // unbind.
        btnTitleBackView.setOnClickListener(null);
        btnTitleBackView = null;
        ibRoadConditionView.setOnClickListener(null);
        ibRoadConditionView = null;
    }
}
