/*
 * One callback adapter that holds a single target object and an integer kind, and implements many
 * unrelated listener interfaces from ad, player, maps, remote-config and activity-result APIs.
 * Each interface method casts the target to the type it needs and forwards the call to it, so
 * which method runs depends on the interface the instance was registered under. Three methods that
 * serve several cases (invoke(Object), test and onActivityResult) also switch on the kind to pick
 * a branch. Both fields are set once in the constructor. A target of the wrong type makes the
 * called method throw ClassCastException.
 */
package androidx.core.view.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.exoplayer2.analytics.b_2;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.util.g_2;
import com.google.android.exoplayer2.util.p;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.h_2;
import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.configcheck.AppConfigChecker;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.util.fi.CheckedRunnable;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.iahb.e_2;
import com.smaato.sdk.iahb.i;
import com.smaato.sdk.interstitial.ad.InterstitialAdLoaderPlugin;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.belmerix.ads.view.InterstitialAd;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.location.LocationResult;
import com.belmerix.spoco.util.EndlessScrollListener;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.cam.WebCamPlayerActivity;
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse;
import com.belmerix.weather.lib.activity.map.WebcamMapFragment;
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity;
import com.belmerix.weather.lib.activity.news.WeatherNewsViewModel;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An instance is meant to answer through only the interface it was handed to; the other methods
 * would cast its target to an unrelated type.
 */
public final class a implements InputConnectionCompat.OnCommitContentListener, p.a, g_2, s.a, Continuation, Predicate, Action0, Function1, Request.Body, CheckedRunnable, ActivityResultCallback<Boolean>, AppLovinSdk.SdkInitializationListener, EndlessScrollListener.OnLoadMoreListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * Chooses the branch in invoke(Object), test and onActivityResult; the values checked are 1,
     * 7, 8, 13 and 16, and any other value takes the default branch; all other methods ignore it.
     */
    public final int kind;
    /**
     * The object every callback forwards to; its required type is fixed by whichever method is
     * called.
     */
    public final Object target;

    /**
     * Turns a bid result into an AdMarkup, taking the markup, format, ad space and session from
     * the result and its bid.
     */
    @Override
    public final Object apply(Object obj) {
        com.smaato.sdk.iahb.g_2 owner = (com.smaato.sdk.iahb.g_2) this.target;
        i result = (i) obj;
        // Fails fast with a NullPointerException before the owner's expiration helper is reached.
        Objects.requireNonNull(owner);
        e_2 bid = result.a();
        // The impression counting type falls back to STANDARD when the bid gives none, and the
        // expiry timestamp comes from the owner's helper, applied to the bid's value with a null
        // second argument.
        return AdMarkup.builder().markup(bid.a()).adFormat(bid.b().b()).impressionCountingType(bid.b().d() != null ? bid.b().d() : ImpressionCountingType.STANDARD).expiresAt(owner.d.createExpirationTimestampFor(bid.b().c(), null)).sessionId(result.b()).adSpaceId(bid.b().a()).build();
    }

    /**
     * Always returns true once the next page has been requested; the listener does not learn
     * whether a page was actually loaded.
     */
    @Override
    public final boolean loadMore() {
        WeatherNewsActivity activity = (WeatherNewsActivity) this.target;
        // The activity's own view model (same store, same key): it asks for the next page while
        // more pages remain.
        WeatherNewsViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(WeatherNewsViewModel.class);
        model.nextPage();
        return true;
    }

    /**
     * Hands the target exception to the listener that is passed in.
     */
    @Override
    public final void accept(Object obj) {
        Exception exc = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.h_2.a) obj).e(exc);
    }

    /**
     * Kind 1 delivers the target Metadata to the listener; every other kind calls onSeekProcessed
     * and ignores the target.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((g1.c_2) obj).b((Metadata) this.target);
                break;
            default:
                ((b_2) obj).onSeekProcessed();
                break;
        }
    }

    /**
     * The result is whatever the static helper returns for the target view and the given content,
     * flags and extras.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        View view = (View) this.target;
        return androidx.core.view.inputmethod.legacy.InputConnectionCompat.a(view, inputContentInfoCompat, flags, bundle);
    }

    /**
     * Runs the target Runnable synchronously on the calling thread.
     */
    @Override
    public final void invoke() {
        ((Runnable) this.target).run();
    }

    /**
     * On a failed task this returns FALSE and changes nothing; on success it always returns TRUE,
     * even when the result is null or the experiments cannot be applied.
     */
    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.b_2 config = (com.google.firebase.remoteconfig.b_2) this.target;
        Objects.requireNonNull(config);
        boolean successful = task.isSuccessful();
        if (successful) {
            com.google.firebase.remoteconfig.internal.b_2 cache = config.c;
            synchronized (cache) {
                // Under the cache's lock, the cached task is replaced by an already completed task
                // holding null.
                cache.c = Tasks.forResult(null);
            }
            h_2 storage = cache.b;
            synchronized (storage) {
                // The storage file is deleted while holding the storage object's lock, so other
                // synchronized users of that object cannot interleave with the delete.
                storage.a.deleteFile(storage.b);
            }
            if (task.getResult() != null) {
                JSONArray experiments = ((com.google.firebase.remoteconfig.internal.c_2) task.getResult()).d;
                // Experiments are forwarded only when this handler is present; parse and update
                // failures are logged and swallowed rather than rethrown.
                if (config.a != null) {
                    try {
                        config.a.c(com.google.firebase.remoteconfig.b_2.g(experiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (com.google.firebase.abt.a updateError) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", updateError);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * The target must be a byte array; the helper writes it to the request stream.
     */
    @Override
    public final void writeTo(OutputStream stream) {
        LoggingInterceptor.a((byte[]) this.target, stream);
    }

    /**
     * The argument order differs by kind: kinds 8 and 13 pass the target first, kind 7 passes the
     * target AdFormat second to the module check, and any other kind uses the vast event tracker.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 8:
                return AppConfigChecker.a((AppConfigChecker) this.target, (Class) obj);
            case 13:
                return InterstitialAdLoaderPlugin.a((InterstitialAdLoaderPlugin) this.target, (AdFormat) obj);
            case 7:
                return BannerModuleInterface.f((AdFormat) this.target, (AdPresenterModuleInterface) obj);
            default:
                return VastEventTracker.c((VastEventTracker) this.target, (Tracking) obj);
        }
    }

    /**
     * Closes the target; an IOException from close propagates to the caller.
     */
    @Override
    public final void run() throws IOException {
        ((Closeable) this.target).close();
    }

    /**
     * Once the SDK reports it is initialized, the target interstitial ad is loaded; the
     * configuration is not used.
     */
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        ((InterstitialAd) this.target).loadAd();
    }

    /**
     * Kind 16 treats its argument as an ActivityResult; every other kind treats it as the answer
     * to a permission request.
     */
    @Override
    public final void onActivityResult(Boolean obj) {
        switch (this.kind) {
            case 16:
                LocationSelectActivity locationSelectActivity = (LocationSelectActivity) this.target;
                ActivityResult activityResult = (ActivityResult) (Object) obj;
                int resultDefault = LocationSelectActivity.RESULT_DEFAULT;
                // Minus one is Activity.RESULT_OK; a cancelled result or one with no data leaves
                // the activity open with no result set.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    try {
                        Intent data = activityResult.getData();
                        Objects.requireNonNull(data);
                        LocationResult locationResult = (LocationResult) data.getParcelableExtra("location_result");
                        // A missing location result also leaves the activity open.
                        if (locationResult != null) {
                            Address address = locationResult.toAddress();
                            Intent intentPutExtra = new Intent().putExtra("address", address);
                            // Returns the converted address to the caller under RESULT_OK, then
                            // closes this screen.
                            locationSelectActivity.setResult(-1, intentPutExtra);
                            locationSelectActivity.finish();
                            break;
                        }
                    } catch (Exception e) {
                        timber.log.Timber.e("onMapClick: error parsing geocode response, %s", e.getMessage());
                        break;
                    }
                }
                break;
            default:
                CustomContentActivity customContentActivity = (CustomContentActivity) this.target;
                Boolean isGranted = (Boolean) obj;
                int initialValue = CustomContentActivity.INITIAL_VALUE;
                // Only an analytics event is recorded, named by whether permission was granted.
                if (isGranted.booleanValue()) {
                    com.facebook.appevents.aam.b_2.P(customContentActivity, "location_permission_granted", null);
                    break;
                } else {
                    com.facebook.appevents.aam.b_2.P(customContentActivity, "location_permission_denied", null);
                    break;
                }
        }
    }

    /**
     * The marker's tag must be a WebCam; a marker with no tag does nothing.
     */
    @Override
    public final void onInfoWindowClick(Marker marker) {
        Fragment fragment = (WebcamMapFragment) this.target;
        int defaultValue = WebcamMapFragment.defaultIndex;
        WebCamsResponse.WebCam webCam = (WebCamsResponse.WebCam) marker.getTag();
        if (webCam == null) {
            return;
        }
        // Plays the first available stream; without one, the webcam's page opens in a browser.
        WebCamsResponse.Player player = webCam.getPlayer();
        WebCamsResponse.Player.PlayerData stream;
        String embed = null;
        // Streams are tried in the order live, day and lifetime, and the first one marked
        // available supplies the embed, for example day's embed when live is unavailable and day
        // is available; that embed may itself be null.
        if (player != null && (stream = player.getLive()) != null && stream.getAvailable()) {
            WebCamsResponse.Player.PlayerData primary = player.getLive();
            embed = primary != null ? primary.getEmbed() : null;
        } else if (player != null && (stream = player.getDay()) != null && stream.getAvailable()) {
            WebCamsResponse.Player.PlayerData secondary = player.getDay();
            embed = secondary != null ? secondary.getEmbed() : null;
        } else if (player != null && (stream = player.getLifetime()) != null && stream.getAvailable()) {
            WebCamsResponse.Player.PlayerData fallback = player.getLifetime();
            embed = fallback != null ? fallback.getEmbed() : null;
        }
        String url = null;
        // A non-empty embed opens the in-app player; a null or empty embed falls back to the
        // webcam's desktop page.
        if (!TextUtils.isEmpty(embed)) {
            WebCamPlayerActivity.Companion companion = WebCamPlayerActivity.Companion;
            Context context = fragment.requireActivity();
            String title = webCam.getTitle();
            WebCamsResponse.Location2 location = webCam.getLocation();
            String city = location != null ? location.getCity() : null;
            // The player path needs a city, a desktop url and an embed; requireNonNull throws for
            // any that is missing, and no try block surrounds this branch.
            Objects.requireNonNull(city);
            WebCamsResponse.Url links = webCam.getUrl();
            if (links != null) {
                WebCamsResponse.Url.Links web = links.getCurrent();
                if (web != null) {
                    url = web.getDesktop();
                }
            }
            Objects.requireNonNull(url);
            Objects.requireNonNull(embed);
            Intent intent = new Intent(context, WebCamPlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("city", city);
            intent.putExtra("url", url);
            intent.putExtra("embed", embed);
            context.startActivity(intent);
            marker.hideInfoWindow();
        } else {
            // Any exception in this block, including one from starting the VIEW intent, is caught
            // and shown as a toast instead.
            try {
                WebCamsResponse.Url links = webCam.getUrl();
                if (links != null) {
                    WebCamsResponse.Url.Links web = links.getCurrent();
                    if (web != null) {
                        url = web.getDesktop();
                    }
                }
                Uri uri = Uri.parse(url);
                fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                marker.hideInfoWindow();
            } catch (Exception e) {
                // Zero is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.requireActivity(), com.app.weather.radar.R.string.toast_activity_not_found, 0).show();
            }
        }
    }

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public a(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
