/*
 * Serves as one adapter object behind many callback interfaces: each instance keeps a target
 * object and a numeric kind, and each interface method casts the target to the type it expects and
 * forwards to it. Where one interface method serves several uses (invoke, onActivityResult, test),
 * a switch on the kind picks the branch, and any unlisted kind falls to the default branch. The
 * longest path loads a model weights file, renames its tensors and passes the result to each
 * waiting handler. Other methods clear event-store rows, wire analytics listeners, react to
 * attribution changes, pick map styles and filter items.
 */
package com.facebook.appevents.ml;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.InstallReferrer;
import com.adjust.sdk.OnAttributionChangedListener;
import com.app.weather.radar.R;
import com.facebook.appevents.internal.h_2;
import com.google.android.datatransport.runtime.q;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.m;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.t0;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.c0;
import com.inmobi.media.cw;
import com.inmobi.media.x;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.configcheck.AppConfigChecker;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.richmedia.ad.z;
import com.smaato.sdk.video.vast.model.Tracking;
import com.belmerix.launcher3.settings.SharedPreferencesManager;
import com.belmerix.utilities.reporting.FirebaseRequests;
import com.belmerix.weather.WeatherApplication;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.ManageLocationsActivity;
import com.belmerix.weather.lib.activity.map.WebCamsMapFragment;
import com.belmerix.weather.lib.appwidget.LocationSaveCallback;
import com.belmerix.weather.lib.appwidget.WidgetLocationChooser;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback that serves several interfaces; the kind given at construction selects the behaviour
 * where one interface method is shared by more than one use.
 */
public final class d_2 implements h_2.a, com.google.android.datatransport.runtime.synchronization.b_2.a, p.a,
        com.google.android.exoplayer2.util.p.a, com.google.android.exoplayer2.extractor.a.d_2,
        com.google.android.exoplayer2.decoder.h_2.a, com.google.firebase.inject.a.a_2, Continuation, x,
        NullableSupplier, Predicate, Action1, OnAttributionChangedListener, SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the branch in the methods that switch on it; methods that don't switch ignore it.
     */
    public final int a_4;
    /**
     * The object each callback works on; each method casts it to its own expected type, so a
     * mismatch between kind, interface and target fails with a ClassCastException.
     */
    public final Object d;

    public d_2(Object target, int kind) {
        this.a_4 = kind;
        this.d = target;
    }

    /**
     * Reads a weights file (a little-endian header length, a JSON header of tensor shapes, then
     * the float data), builds a model from it and hands it to every waiting task.
     */
    @Override
    public final void a(File file) {
        List slaves = (List) d;
        HashMap<String, a> weights;
        // The labelled block lets a complete parse jump past the reset below, so weights stays
        // null after any early exit, exception or truncation.
        parse: {
            if (!com.facebook.internal.instrument.crashshield.a.b(f_2.class)) {
                try {
                    InputStream inputStream = new FileInputStream(file);
                    // The whole file is read into memory at once, using available() as its size.
                    int length = inputStream.available();
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    byte[] bytes = new byte[length];
                    dataInputStream.readFully(bytes);
                    dataInputStream.close();
                    // Fewer than four bytes can't hold the header length, so the file is treated
                    // as unusable.
                    if (length >= 4) {
                        ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                        header.order(ByteOrder.LITTLE_ENDIAN);
                        int jsonLength = header.getInt();
                        // Tensor data begins right after the four length bytes and the JSON text;
                        // e.g. a header length of 20 puts the first float at byte 24.
                        int position = jsonLength + 4;
                        if (length >= position) {
                            JSONObject info = new JSONObject(new String(bytes, 4, jsonLength, kotlin.text.Charsets.UTF_8));
                            JSONArray names = info.names();
                            int keyCount = names.length();
                            String[] keys = new String[keyCount];
                            for (int index = 0; index < keyCount; index++) {
                                keys[index] = names.getString(index);
                            }
                            // Tensors are stored back to back with no offsets, so reading them in
                            // sorted key order is what fixes where each one starts.
                            if (keyCount > 1) {
                                Arrays.sort(keys);
                            }
                            weights = new HashMap<>();
                            int keyIndex = 0;
                            while (true) {
                                if (keyIndex >= keyCount) {
                                    break parse;
                                }
                                String key = keys[keyIndex];
                                keyIndex++;
                                if (key == null) {
                                    continue;
                                }
                                JSONArray shapeArray = info.getJSONArray(key);
                                int dimensions = shapeArray.length();
                                int[] shape = new int[dimensions];
                                // The element count is the product of the shape, e.g. [2, 3] gives
                                // 6 floats, 24 bytes; from position 24 that ends at 48, so a
                                // 40-byte file is rejected.
                                int count = 1;
                                for (int index = 0; index < dimensions; index++) {
                                    shape[index] = shapeArray.getInt(index);
                                    count *= shape[index];
                                }
                                int size = count * 4;
                                int end = position + size;
                                // truncated data: the whole file is rejected
                                if (end > length) {
                                    break;
                                }
                                // Little-endian order must be set before the float view is taken,
                                // since asFloatBuffer uses the buffer's order at that moment.
                                ByteBuffer data = ByteBuffer.wrap(bytes, position, size);
                                data.order(ByteOrder.LITTLE_ENDIAN);
                                a tensor = new a(shape);
                                data.asFloatBuffer().get(tensor.c, 0, count);
                                weights.put(key, tensor);
                                // The next tensor starts where this one ended.
                                position = end;
                            }
                        }
                    }
                } catch (Exception unused) {
                } catch (Throwable throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(throwable, f_2.class);
                }
            }
            // Reached when the shield check blocks the parse, on an exception, or when a tensor
            // runs past the end of the file; only the break to parse skips it.
            weights = null;
        }
        HashMap<String, a> renamed = null;
        if (weights != null) {
            renamed = new HashMap<>();
            Map mapping;
            if (!com.facebook.internal.instrument.crashshield.a.b(b_2.class)) {
                try {
                    mapping = b_2.n;
                } catch (Throwable throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(throwable, b_2.class);
                    mapping = null;
                }
            } else {
                mapping = null;
            }
            // Keys found in the mapping are swapped for their mapped names and the rest keep their
            // own; a key mapped to null drops the whole set, so no model is built.
            for (Map.Entry<String, a> entry : weights.entrySet()) {
                String key = entry.getKey();
                if (mapping.containsKey(entry.getKey())) {
                    key = (String) mapping.get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        }
        b_2 model = null;
        if (renamed != null) {
            try {
                // A constructor exception is swallowed, which leaves model null and skips every
                // handler.
                model = new b_2(renamed, null);
            } catch (Exception unused) {
            }
        }
        if (model != null) {
            for (c_2.b_2 handler : (List<c_2.b_2>) slaves) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(handler.a_4);
                stringBuilder.append('_');
                stringBuilder.append(handler.d);
                stringBuilder.append("_rule");
                // The rule file name joins the handler's a_4 and d fields, e.g. a_4 "X" and d "1"
                // give "X_1_rule".
                String ruleFileName = stringBuilder.toString();
                String ruleUri = handler.c;
                h_2.a onRuleReady = new com.facebook.appevents.codeless.b_2(handler, model, 1);
                File ruleFile = new File(f_2.a(), ruleFileName);
                // With a URI and no local file, the callback goes to a new h_2 task instead of
                // being run here; otherwise it runs at once, even when no URI is set and the file
                // is missing.
                if (ruleUri != null && !ruleFile.exists()) {
                    new h_2(ruleUri, ruleFile, onRuleReady).execute(new String[0]);
                    continue;
                }
                onRuleReady.a(ruleFile);
            }
        }
    }

    @Override
    public final Object apply(Object argument) {
        p eventStore = (p) d;
        SQLiteDatabase database = (SQLiteDatabase) argument;
        // Clears every dropped-event row and then writes the value of eventStore.b.a() as the last
        // upload time, both through the database passed in.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()).execute();
        return null;
    }

    @Override
    public final void c(com.google.firebase.inject.b_2 provider) {
        // The provider's connector is registered under "clx" first; only if that returns null is
        // "crash" tried, and success there logs an upgrade warning.
        com.google.firebase.crashlytics.a analyticsProxy = (com.google.firebase.crashlytics.a) d;
        com.google.firebase.analytics.connector.a connector = (com.google.firebase.analytics.connector.a) provider.get();
        com.google.firebase.crashlytics.internal.analytics.e_2 eventLogger = new com.google.firebase.crashlytics.internal.analytics.e_2(connector);
        com.google.firebase.crashlytics.b_2 listener = new com.google.firebase.crashlytics.b_2();
        com.google.firebase.analytics.connector.a.a_2 handle = connector.h("clx", listener);
        if (handle == null) {
            handle = connector.h("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            com.google.firebase.crashlytics.internal.analytics.d_2 breadcrumbSource = new com.google.firebase.crashlytics.internal.analytics.d_2();
            com.google.firebase.crashlytics.internal.analytics.c_2 eventReceiver = new com.google.firebase.crashlytics.internal.analytics.c_2(eventLogger);
            // Holding the proxy's lock keeps the swap of its fields from interleaving with other
            // code synchronized on the proxy; entries already queued in its c list are handed to
            // the breadcrumb source before the swap.
            synchronized (analyticsProxy) {
                Iterator iterator = analyticsProxy.c.iterator();
                while (iterator.hasNext()) {
                    breadcrumbSource.a = (com.google.firebase.crashlytics.internal.breadcrumbs.a) iterator.next();
                }
                // The listener and the proxy get the same two objects, so both send to one source
                // and one receiver.
                listener.b = breadcrumbSource;
                listener.a = eventReceiver;
                analyticsProxy.b = breadcrumbSource;
                analyticsProxy.a = eventReceiver;
            }
        } else {
            Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final Object execute() {
        m uploader = (m) d;
        // Calls uploader.c.a with each context from uploader.b.I() and the value 1.
        for (q transportContext : uploader.b.I()) {
            uploader.c.a(transportContext, 1);
        }
        return null;
    }

    @Override
    public final void invoke(Object argument) {
        // Kinds 4 to 7 dispatch to the listed callbacks; every other kind treats the argument as a
        // Throwable passed to z.e.
        switch (a_4) {
            case 4:
                ((g1.c_2) argument).o((t0) d);
                return;
            case 5:
                ((g1.c_2) argument).o(((f0.b_2) d).this$0.O);
                return;
            case 6:
                ((g1.c_2) argument).h((com.google.android.exoplayer2.text.c_2) d);
                return;
            case 7:
                ((com.google.android.exoplayer2.analytics.b_2) argument).onDrmKeysRemoved();
                return;
            default:
                z.e((z) d, (Throwable) argument);
                return;
        }
    }

    @Override
    public final void onActivityResult(ActivityResult argument) {
        switch (a_4) {
            case 20: {
                Activity activity = (ManageLocationsActivity) d;
                ActivityResult result = (ActivityResult) argument;
                // -1 is Activity.RESULT_OK; a cancelled result or one with no data intent is
                // ignored.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    Intent data = result.getData();
                    // A missing extra reads as 0, and any value at or below zero is treated as no
                    // location, so nothing is logged or returned.
                    Long locationId = data.getLongExtra("forecast_location_id", 0L);
                    if (locationId.longValue() <= 0L) {
                        locationId = null;
                    }
                    if (locationId != null) {
                        locationId.longValue();
                        com.facebook.appevents.aam.b_2.P(activity, "location_added", null);
                        // Passes the same data intent on as this activity's own OK result.
                        activity.setResult(-1, result.getData());
                    }
                }
                return;
            }
            default: {
                WidgetLocationChooser chooser = (WidgetLocationChooser) d;
                ActivityResult result = (ActivityResult) argument;
                if (result.getResultCode() == -1 && result.getData() != null) {
                    Intent data = result.getData();
                    Address address = (Address) data.getParcelableExtra("address");
                    if (address != null) {
                        // Only results carrying a parcelable address are turned into a location
                        // and saved through the chooser.
                        ForecastLocation location = ForecastLocation.addressFactory.fromAddress(address);
                        timber.log.Timber.d("onActivityResult: location = [" + location + "]");
                        chooser.saveLocation(location, new LocationSaveCallback(location, chooser));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        WeatherApplication application = (WeatherApplication) d;
        SharedPreferencesManager preferences = com.facebook.appevents.internal.e_2.d0(application);
        // Until the "app_open" preference is true, the install referrer connection is started with
        // a callback holding the attribution; after that, the attribution fields are logged
        // instead.
        if (!preferences.getBoolean("app_open", false)) {
            new InstallReferrer(application, new com.facebook.appevents.codeless.b_2(application, attribution, 19)).startConnection();
        } else {
            // A LinkedHashMap keeps the fields in the order they are added; null or empty fields
            // are left out, so the map may be empty.
            Map<String, String> details = new LinkedHashMap<>();
            String network = attribution.network;
            if (network != null && network.length() > 0) {
                details.put("attribution_network", network);
            }
            String campaign = attribution.campaign;
            if (campaign != null && campaign.length() > 0) {
                details.put("attribution_campaign", campaign);
            }
            String creative = attribution.creative;
            if (creative != null && creative.length() > 0) {
                details.put("attribution_creative", creative);
            }
            String adgroup = attribution.adgroup;
            if (adgroup != null && adgroup.length() > 0) {
                details.put("attribution_adgroup", adgroup);
            }
            String adid = attribution.adid;
            if (adid != null && adid.length() > 0) {
                details.put("attribution_adid", adid);
            }
            String trackerName = attribution.trackerName;
            if (trackerName != null && trackerName.length() > 0) {
                details.put("attribution_trackerName", trackerName);
            }
            String trackerToken = attribution.trackerToken;
            if (trackerToken != null && trackerToken.length() > 0) {
                details.put("attribution_trackerToken", trackerToken);
            }
            FirebaseRequests.Companion.getHelper().getInstance(application).logEvent("adjust_attribution_details_changes", details);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebCamsMapFragment fragment = (WebCamsMapFragment) d;
        int itemId = item.getItemId();
        boolean handled = true;
        int style;
        // Item ids 0, 1 and 2 select the silver, night and dark styles; any other id returns false
        // so the click isn't consumed.
        if (itemId == 0) {
            style = R.raw.google_map_style_silver;
        } else if (itemId == 1) {
            style = R.raw.google_map_style_night;
        } else if (itemId == 2) {
            style = R.raw.google_map_style_dark;
        } else {
            style = 0;
        }
        if (style != 0) {
            GoogleMap googleMap = fragment.googleMap;
            // The style is applied only when the map already exists, but the choice is saved
            // either way.
            if (googleMap != null) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.requireActivity(), style));
            }
            Context context = fragment.requireActivity();
            SharedPreferencesManager preferences = com.facebook.appevents.internal.e_2.d0(context);
            // Stores the full resource name rather than the numeric id.
            String resourceName = context.getResources().getResourceName(style);
            preferences.putString("google_map_style", resourceName);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onRefresh() {
        CustomContentActivity activity = (CustomContentActivity) d;
        // A pull to refresh asks the activity's view model to sync the forecast.
        activity.getCustomContentViewModel().syncForecast();
    }

    @Override
    public final Object then(Task task) {
        boolean enqueued;
        // A successful task returns true even when deleting the report file fails; a failed task
        // logs its exception and returns false.
        if (task.isSuccessful()) {
            c0 report = (c0) task.getResult();
            report.c();
            File file = report.b();
            if (file.delete()) {
                file.getPath();
            } else {
                Log.w("FirebaseCrashlytics", new StringBuilder("Crashlytics could not delete report file: ")
                        .append(file.getPath()).toString(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final void finish() {
        // Runs the static cw.a on the target when finish is called.
        cw.a((cw) d);
    }

    @Override
    public final Object get() {
        return BannerViewLoader.t((BannerViewLoader) d);
    }

    @Override
    public final boolean test(Object argument) {
        // Kinds 14 and 15 forward to the checker and cache; other kinds pass a Tracking only when
        // the tracker's b collection doesn't already hold it.
        switch (a_4) {
            case 14:
                return AppConfigChecker.b((AppConfigChecker) d, (String) argument);
            case 15:
                return UbCache.b((UbId) d, (AdMarkup) argument);
            default: {
                com.smaato.sdk.video.vast.tracking.b_2 tracker = (com.smaato.sdk.video.vast.tracking.b_2) d;
                Tracking tracking = (Tracking) argument;
                return !tracker.b.contains(tracking);
            }
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // Delegates the time mapping to f on the target.
        return ((com.google.android.exoplayer2.extractor.q) d).f(timeUs);
    }
}
