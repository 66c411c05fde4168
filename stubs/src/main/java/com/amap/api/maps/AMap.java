// Stand-in for the AMap SDK class AMap in this project, which can't use the real SDK here (its map
// renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map held by a MapView: camera, markers, lines, listeners and the location layer.
 *
 * <p>Projection: a plain linear one, 256 * 2^zoom / 360 pixels per degree on both axes, the
 * camera target at the centre of the view; tilt and bearing are kept but not drawn. Each marker is
 * a clickable ImageView child of the MapView (content description: its title) placed by its
 * anchor; its info window is a child placed above it, one window open at a time.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final int LINE_COLOUR = 0xFF2E7DF6;
    private static final int DOT_COLOUR = 0xFF1E88E5;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; otherwise the map opens the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window; null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents inside a plain frame; null for the default title/snippet text. */
        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerEntry> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Bitmap> textures = new HashMap<>();
    private final Runnable notifyLoaded = this::notifyLoaded;
    private final LocationSource.OnLocationChangedListener locationListener = this::onMyLocation;

    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10, 0, 0);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedListener mapLoadedListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private LatLng myLocation;
    private boolean centredOnMyLocation;
    private boolean trafficEnabled;
    private boolean loaded;
    private MarkerEntry infoWindowOwner;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The listener is called once, just after the MapView is first laid out. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        deactivateLocation();
        locationSource = source;
        if (myLocationEnabled) {
            activateLocation();
        }
    }

    /** True activates the LocationSource; false deactivates it and hides the location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
            myLocation = null;
            view.invalidate();
        }
    }

    /** With LOCATION_TYPE_LOCATE the camera moves to the first location after each activation. */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** Kept only: the stand-in map has no traffic data to draw. */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, view.getWidth(), view.getHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        view.requestLayout();
        view.invalidate();
    }

    /**
     * This overload also moves the camera at once, while the SDK animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Applied at once (no animation), then the callback's onFinish. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Removes every marker (and info window) and every line; the location dot stays. */
    public void clear() {
        for (MarkerEntry entry : new ArrayList<>(markers)) {
            entry.remove();
        }
        polylines.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        MarkerEntry entry = new MarkerEntry(options);
        markers.add(entry);
        view.addView(entry.icon, wrapContent());
        return entry.marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    // ---- called by MapView ----

    void onResume() {
        if (myLocationEnabled) {
            activateLocation();
        }
    }

    void onPause() {
        deactivateLocation();
    }

    void onDestroy() {
        deactivateLocation();
        view.removeCallbacks(notifyLoaded);
        clear();
    }

    void onTap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Places marker icons and the info window; the first call also schedules onMapLoaded. */
    void layoutOverlays() {
        for (MarkerEntry entry : markers) {
            View icon = entry.icon;
            int w = icon.getMeasuredWidth();
            int h = icon.getMeasuredHeight();
            int left = Math.round(screenX(entry.position) - entry.anchorU * w);
            int top = Math.round(screenY(entry.position) - entry.anchorV * h);
            icon.layout(left, top, left + w, top + h);
            if (entry == infoWindowOwner) {
                View window = entry.infoWindow;
                int ww = window.getMeasuredWidth();
                int wh = window.getMeasuredHeight();
                int wl = left + w / 2 - ww / 2;
                window.layout(wl, top - wh, wl + ww, top);
            }
        }
        if (!loaded) {
            loaded = true;
            view.post(notifyLoaded);
        }
    }

    private void notifyLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void drawShapes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : polylines) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            path.moveTo(screenX(points.get(0)), screenY(points.get(0)));
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(screenX(points.get(i)), screenY(points.get(i)));
            }
            // Every line is drawn in one fixed colour whatever its options say, while the SDK uses
            // the colour from PolylineOptions. A custom texture is tiled along the screen axes
            // instead of following the line's direction as the SDK draws it.
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(LINE_COLOUR);
            Bitmap texture = bitmapOf(line.getCustomTexture());
            paint.setShader(texture == null ? null
                    : new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPath(path, paint);
        }
        paint.setShader(null);
        if (myLocation != null) {
            // The location shows as a plain dot with no accuracy circle, unlike the SDK's default
            // location style.
            float radius = 8 * view.getResources().getDisplayMetrics().density;
            float x = screenX(myLocation);
            float y = screenY(myLocation);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(DOT_COLOUR);
            canvas.drawCircle(x, y, radius * 0.7f, paint);
        }
    }

    // ---- projection ----

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    static float zoomFor(double pixelsPerDegree) {
        return (float) (Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
    }

    private float screenX(LatLng p) {
        return (float) (view.getWidth() / 2.0
                + (p.longitude - camera.target.longitude) * pixelsPerDegree(camera.zoom));
    }

    private float screenY(LatLng p) {
        return (float) (view.getHeight() / 2.0
                - (p.latitude - camera.target.latitude) * pixelsPerDegree(camera.zoom));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2.0) / scale,
                camera.target.longitude + (x - view.getWidth() / 2.0) / scale);
    }

    // ---- location layer ----

    private void activateLocation() {
        if (!locationActive && locationSource != null) {
            locationActive = true;
            centredOnMyLocation = false;
            locationSource.activate(locationListener);
        }
    }

    private void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void onMyLocation(Location location) {
        if (location == null || !myLocationEnabled
                || (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0)) {
            return;
        }
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        if (myLocationType == LOCATION_TYPE_LOCATE && !centredOnMyLocation) {
            centredOnMyLocation = true;
            moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
        }
        view.invalidate();
    }

    // ---- drawing helpers ----

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (descriptor.getBitmap() != null) {
            return descriptor.getBitmap();
        }
        int id = descriptor.getResourceId();
        if (id != 0 && !textures.containsKey(id)) {
            textures.put(id, BitmapFactory.decodeResource(view.getResources(), id));
        }
        return textures.get(id);
    }

    private static FrameLayout.LayoutParams wrapContent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A marker's view and state on this map. */
    private final class MarkerEntry implements Marker.Host {
        final Marker marker;
        final LatLng position;
        final float anchorU;
        final float anchorV;
        final ImageView icon;
        View infoWindow;

        MarkerEntry(MarkerOptions options) {
            marker = new Marker(options, this);
            position = options.getPosition();
            anchorU = options.getAnchorU();
            anchorV = options.getAnchorV();
            Context context = view.getContext();
            icon = new ImageView(context);
            BitmapDescriptor descriptor = options.getIcon();
            if (descriptor != null && descriptor.getBitmap() != null) {
                icon.setImageBitmap(descriptor.getBitmap());
            } else if (descriptor != null && descriptor.getResourceId() != 0) {
                icon.setImageResource(descriptor.getResourceId());
            }
            if (icon.getDrawable() == null) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xFFE53935);
                int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
                dot.setSize(size, size);
                icon.setImageDrawable(dot);
            }
            icon.setContentDescription(options.getTitle());
            icon.setOnClickListener(v -> onClick());
        }

        private void onClick() {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
            if (!handled && !isInfoWindowShown()) {
                showInfoWindow();
            }
        }

        @Override
        public void showInfoWindow() {
            if (!markers.contains(this)) {
                return;
            }
            if (infoWindowOwner != null) {
                infoWindowOwner.hideInfoWindow();
            }
            View window = makeInfoWindow();
            if (window == null) {
                return;
            }
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            // A tap on the window is not a tap on the map.
            window.setClickable(true);
            infoWindow = window;
            infoWindowOwner = this;
            view.addView(window, wrapContent());
        }

        private View makeInfoWindow() {
            if (infoWindowAdapter != null) {
                View window = infoWindowAdapter.getInfoWindow(marker);
                if (window != null) {
                    return window;
                }
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = frame();
                    if (contents.getParent() instanceof ViewGroup) {
                        ((ViewGroup) contents.getParent()).removeView(contents);
                    }
                    frame.addView(contents, wrapContent());
                    return frame;
                }
            }
            String title = marker.getTitle();
            String snippet = marker.getSnippet();
            if (title == null && snippet == null) {
                return null;
            }
            TextView text = new TextView(view.getContext());
            text.setTextColor(Color.BLACK);
            text.setText(title == null ? snippet : snippet == null ? title : title + "\n" + snippet);
            FrameLayout frame = frame();
            frame.addView(text, wrapContent());
            return frame;
        }

        private FrameLayout frame() {
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int padding = Math.round(6 * view.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            return frame;
        }

        @Override
        public void hideInfoWindow() {
            if (infoWindowOwner == this) {
                view.removeView(infoWindow);
                infoWindow = null;
                infoWindowOwner = null;
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowOwner == this;
        }

        @Override
        public void remove() {
            if (markers.remove(this)) {
                hideInfoWindow();
                view.removeView(icon);
            }
        }
    }
}
