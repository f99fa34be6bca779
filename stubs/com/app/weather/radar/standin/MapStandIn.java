/*
 * Stand-in for Google Play services' map, which the host doesn't have: the maps library's real GoogleMap over a
 * delegate that keeps the camera where the app moves it (the visible region follows the camera and the map view's
 * size, in the Web Mercator projection the tiles use), keeps the style, markers, tile overlays, lines, areas and
 * listeners the app hands it, and draws nothing. Once handed to a waiting map callback, and after each camera move, it calls
 * the app's camera-idle listener, as a map does when it settles. It gives the library's camera and bitmap factories
 * their delegates too, as MapsInitializer does with Play services.
 */
package com.app.weather.radar.standin;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapStandIn {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    /** A camera update as CameraUpdateFactory makes it: the camera it moves a map to. */
    private interface Update {
        CameraPosition apply(MapStandIn map);
    }

    /** Something the app added to the map: its options (MarkerOptions, TileOverlayOptions, PolylineOptions ...). */
    public static final class Shape {
        public final Object options;
        /** What the app's Marker, TileOverlay, Polyline, Polygon or Circle wraps. */
        public Object delegate;
        private IObjectWrapper tag;
        private boolean infoWindowShown;

        Shape(Object options) {
            this.options = options;
        }
    }

    /**
     * The maps library's shape delegates, by the library's obfuscated method names: remove, tag getter and setter,
     * equals, hashCode (20.1.0).
     */
    private static final Map<String, String[]> SHAPE_METHODS = new HashMap<>();

    static {
        SHAPE_METHODS.put("zzaj", new String[]{"zzo", "zzi", "zzz", "zzE", "zzg"}); // Marker
        SHAPE_METHODS.put("zzaw", new String[]{"zzi", "", "", "zzn", "zzf"}); // TileOverlay
        SHAPE_METHODS.put("zzar", new String[]{"zzp", "zzi", "zzz", "zzD", "zzh"}); // Polyline
        SHAPE_METHODS.put("zzao", new String[]{"zzo", "zzj", "zzy", "zzB", "zzi"}); // Polygon
        SHAPE_METHODS.put("zzn", new String[]{"zzn", "zzj", "zzv", "zzy", "zzi"}); // Circle
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (self, m, a) -> {
            Update update;
            switch (m.getName()) {
                case "newCameraPosition": update = map -> (CameraPosition) a[0]; break;
                case "newLatLng": update = map -> new CameraPosition((LatLng) a[0], map.camera.zoom, map.camera.tilt, map.camera.bearing); break;
                case "newLatLngZoom": update = map -> CameraPosition.fromLatLngZoom((LatLng) a[0], (Float) a[1]); break;
                case "newLatLngBounds": update = map -> map.fit((LatLngBounds) a[0], map.width(), map.height(), (Integer) a[1]); break;
                case "newLatLngBoundsWithSize": update = map -> map.fit((LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]); break;
                default: throw new UnsupportedOperationException("CameraUpdateFactory." + m.getName());
            }
            return ObjectWrapper.wrap(update);
        }));
        BitmapDescriptorFactory.zza(proxy(zzk.class, (self, m, a) -> ObjectWrapper.wrap(a)));
    }

    public final GoogleMap map;
    private final View view;
    private CameraPosition camera;
    private final List<Shape> shapes = new ArrayList<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions style;

    /** A map shown in {@code view}, starting at the camera of the map fragment's options (none: the whole world). */
    public MapStandIn(View view, GoogleMapOptions options) {
        this.view = view;
        CameraPosition start = options == null ? null : options.getCamera();
        this.camera = start != null ? start : CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
        if (options != null && options.getMapType() != -1) mapType = options.getMapType(); // -1: not set
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (self, m, a) -> onMap(m, a)));
    }

    /** Hands the map to a callback waiting on getMapAsync; the map then settles. */
    public void handTo(OnMapReadyCallback callback) {
        callback.onMapReady(map);
        settle();
    }

    public CameraPosition camera() {
        return camera;
    }

    public MapStyleOptions style() {
        return style;
    }

    /** What the app added and hasn't removed, of one kind (MarkerOptions.class, TileOverlayOptions.class ...). */
    public List<Shape> shapes(Class<?> kind) {
        List<Shape> found = new ArrayList<>();
        for (Shape shape : shapes) if (kind.isInstance(shape.options)) found.add(shape);
        return found;
    }

    /** The listener the app gave the map's setter of that name ("setOnMapClickListener" ...), as the library wraps it. */
    public Object listener(String setter) {
        return listeners.get(setter);
    }

    public VisibleRegion visibleRegion() {
        int w = width(), h = height();
        LatLng nearLeft = fromScreen(0, h), nearRight = fromScreen(w, h), farLeft = fromScreen(0, 0), farRight = fromScreen(w, 0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private Object onMap(Method m, Object[] a) {
        String name = m.getName();
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter") || name.equals("setLocationSource")) {
            listeners.put(name, a[0]);
            return null;
        }
        if (name.startsWith("add") && m.getReturnType().isInterface()) return add(m.getReturnType(), a[0]);
        switch (name) {
            case "getCameraPosition": return camera;
            case "moveCamera": case "animateCamera": move(a[0], null); return null;
            case "animateCameraWithCallback": move(a[0], (zzd) a[1]); return null;
            case "animateCameraWithDurationAndCallback": move(a[0], (zzd) a[2]); return null;
            case "getMaxZoomLevel": return MAX_ZOOM;
            case "getMinZoomLevel": return MIN_ZOOM;
            case "getMapType": return mapType;
            case "setMapType": mapType = (Integer) a[0]; return null;
            case "isMyLocationEnabled": return myLocationEnabled;
            case "setMyLocationEnabled": myLocationEnabled = (Boolean) a[0]; return null;
            case "setMapStyle": style = (MapStyleOptions) a[0]; return true;
            case "clear": shapes.clear(); return null;
            case "getProjection": return proxy(IProjectionDelegate.class, (self, pm, pa) -> {
                switch (pm.getName()) {
                    case "getVisibleRegion": return visibleRegion();
                    case "toScreenLocation": return ObjectWrapper.wrap(toScreen((LatLng) pa[0]));
                    case "fromScreenLocation": {
                        Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) pa[0]);
                        return fromScreen(point.x, point.y);
                    }
                    default: return none(pm);
                }
            });
            case "getUiSettings": return proxy(m.getReturnType(), (self, um, ua) -> none(um));
            default: return none(m);
        }
    }

    private Object add(Class<?> type, Object options) {
        Shape shape = new Shape(options);
        String[] names = SHAPE_METHODS.getOrDefault(type.getSimpleName(), new String[5]);
        shape.delegate = proxy(type, (self, m, a) -> {
            String name = m.getName();
            if (name.equals(names[0])) shapes.remove(shape);
            else if (name.equals(names[1])) return shape.tag;
            else if (name.equals(names[2])) shape.tag = (IObjectWrapper) a[0];
            else if (name.equals(names[3])) return a[0] == self;
            else if (name.equals(names[4])) return System.identityHashCode(self);
            else if (options instanceof MarkerOptions) return marker((MarkerOptions) options, shape, m, a);
            else return none(m);
            return null;
        });
        shapes.add(shape);
        return shape.delegate;
    }

    /** The rest of a marker (20.1.0's names), kept in its options. */
    private Object marker(MarkerOptions options, Shape shape, Method m, Object[] a) {
        switch (m.getName()) {
            case "zzj": return options.getPosition();
            case "zzw": options.position((LatLng) a[0]); return null;
            case "zzm": return options.getTitle();
            case "zzA": options.title((String) a[0]); return null;
            case "zzl": return options.getSnippet();
            case "zzy": options.snippet((String) a[0]); return null;
            case "zzk": return "m" + System.identityHashCode(shape);
            case "zzd": return options.getAlpha();
            case "zzp": options.alpha((Float) a[0]); return null;
            case "zzI": return options.isVisible();
            case "zzB": options.visible((Boolean) a[0]); return null;
            case "zzD": shape.infoWindowShown = true; return null;
            case "zzn": shape.infoWindowShown = false; return null;
            case "zzH": return shape.infoWindowShown;
            default: return none(m);
        }
    }

    private void move(Object update, zzd callback) {
        CameraPosition next = ((Update) ObjectWrapper.unwrap((IObjectWrapper) update)).apply(this);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        if (callback != null) {
            try {
                callback.zzc(); // onFinish
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    private void settle() {
        Object idle = listeners.get("setOnCameraIdleListener");
        if (idle == null) return;
        try {
            ((zzp) idle).zzb();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private int width() {
        return Math.max(1, view.getWidth());
    }

    private int height() {
        return Math.max(1, view.getHeight());
    }

    /** The world's width in pixels at a zoom: 256 dp at zoom 0, doubling with each level. */
    private double world(double zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** Web Mercator: a point's place in a world {@code size} pixels wide. */
    private static double[] project(LatLng point, double size) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return new double[]{(point.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private static LatLng unproject(double x, double y, double size) {
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }

    private Point toScreen(LatLng point) {
        double size = world(camera.zoom);
        double[] p = project(point, size), c = project(camera.target, size);
        return new Point((int) Math.round(p[0] - c[0] + width() / 2.0), (int) Math.round(p[1] - c[1] + height() / 2.0));
    }

    private LatLng fromScreen(double x, double y) {
        double size = world(camera.zoom);
        double[] c = project(camera.target, size);
        return unproject(c[0] + x - width() / 2.0, c[1] + y - height() / 2.0, size);
    }

    /** The camera that shows {@code bounds} whole, centred, in a view of that size less the padding on each side. */
    private CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double size = world(0);
        double[] sw = project(bounds.southwest, size), ne = project(bounds.northeast, size);
        if (ne[0] < sw[0]) ne[0] += size; // across the date line
        double spanX = Math.max(1e-9, ne[0] - sw[0]), spanY = Math.max(1e-9, sw[1] - ne[1]);
        double zoom = Math.log(Math.min((width - 2.0 * padding) / spanX, (height - 2.0 * padding) / spanY)) / Math.log(2);
        return new CameraPosition(unproject((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, size), (float) zoom, 0, 0);
    }

    private interface Handler {
        Object invoke(Object self, Method method, Object[] args) throws Throwable;
    }

    private static <T> T proxy(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            switch (m.getName()) {
                case "equals": return a[0] == self;
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "MapStandIn." + type.getSimpleName();
                case "asBinder": return null;
                default: return handler.invoke(self, m, a == null ? new Object[0] : a);
            }
        }));
    }

    /** What an unused delegate member answers: nothing, zero or false. */
    private static Object none(Method m) {
        Class<?> type = m.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0.0;
        return null;
    }
}
