/*
 * Packs many unrelated callbacks into one class: the constructor stores a target object and a kind
 * number, and each callback casts the stored target to the type it needs. Methods reached through
 * several kinds (onActivityResult, invoke(Object), onComplete, then(Task) and test) switch on the
 * kind, while the other methods ignore it. The same kind number means different things in
 * different methods, and a target of the wrong type for the method called fails with
 * ClassCastException. Paths include copying a task's outcome into a TaskCompletionSource, turning
 * a messaging registration Bundle into a token or an IOException, and feeding a picked forecast
 * location to a view model.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.media2.session.MediaController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.analytics.w;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.j0;
import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.util.p;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.d_2;
import com.google.firebase.crashlytics.internal.breadcrumbs.c_2;
import com.google.firebase.messaging.n0;
import com.google.firebase.messaging.r;
import com.michaelflisar.gdprdialog.helper.i;
import com.smaato.sdk.banner.ad.BannerAdLoaderPlugin;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;
import com.smaato.sdk.richmedia.ad.z;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.ManageLocationsActivity;
import com.belmerix.weather.lib.activity.ManageLocationsViewModel;
import com.belmerix.weather.lib.activity.map.WebcamMapFragment;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.belmerix.weather.lib.worker.ForecastSyncWorker;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;


/**
 * Shared callback object; the kind index picks which target and behaviour a callback uses.
 */
public final class a implements ActivityResultCallback<ActivityResult>, MediaController.ControllerCallbackRunnable,
        com.google.android.datatransport.runtime.synchronization.b_2.a, j0.e_2, p.a,
        com.google.firebase.crashlytics.internal.breadcrumbs.b_2, Continuation, SuccessContinuation, i.a, Predicate,
        Action0, Action1, Function1, GoogleMap.OnMyLocationButtonClickListener, SwipeRefreshLayout.OnRefreshListener,
        GoogleMap.OnMarkerClickListener, d_2.b_2, OnCompleteListener {
    /**
     * Picks the branch in each switch below; the cases used are 0, 5, 6, 7, 9, 13 and 15, and any
     * other value takes that method's default, so kind 0 passed to invoke(Object) reaches the
     * Consumer branch.
     */
    public final int a_4;
    public final Object d;

    public a(Object target, int kind) {
        this.a_4 = kind;
        this.d = target;
    }

    @Override
    public void a(com.google.firebase.crashlytics.internal.breadcrumbs.a breadcrumb) {
        com.google.firebase.crashlytics.a crashlytics = (com.google.firebase.crashlytics.a) this.d;
        // The type check on b and the add to c run under the crashlytics object's lock, so code
        // locking the same object cannot change b between them; the breadcrumb then goes to b in
        // every case.
        synchronized (crashlytics) {
            if (crashlytics.b instanceof c_2) {
                crashlytics.c.add(breadcrumb);
            }
            crashlytics.b.a(breadcrumb);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 5 and 6 pass the target to a method on obj, kind 7 uses no target, kind 15 logs
        // the throwable's message, and every other kind expects obj to be a UbId and the target to
        // be a Consumer of its string form.
        switch (this.a_4) {
            case 5:
                ((g1.c_2) obj).n((n) this.d);
                return;
            case 6:
                ((g1.c_2) obj).a((com.google.android.exoplayer2.video.p) this.d);
                return;
            case 7:
                ((com.google.android.exoplayer2.analytics.b_2) obj).onDrmKeysRestored();
                return;
            case 15:
                com.smaato.sdk.core.repository.d_2 repository = (com.smaato.sdk.core.repository.d_2) this.d;
                Throwable th = (Throwable) obj;
                repository.a.error(LogDomain.CORE, th.getMessage());
                return;
            default:
                ((Consumer) this.d).accept(((UbId) obj).toString());
                return;
        }
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        // Kind 0 forwards the whole result to a Kotlin function; every other kind treats the
        // target as a CustomContentActivity.
        switch (this.a_4) {
            case 0:
                ((kotlin.jvm.functions.Function1) this.d).invoke(obj);
                return;
            default:
                CustomContentActivity activity = (CustomContentActivity) this.d;
                ActivityResult result = (ActivityResult) obj;
                int ignored = CustomContentActivity.INITIAL_VALUE;
                // -1 is Activity.RESULT_OK
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    // A parcelled location comes first; because the id check is an else-if, a
                    // present but null parcel sets nothing. An id of 42 sets 42, while an id of 0
                    // or a missing id (read as 0) changes nothing.
                    if (data != null && data.hasExtra("forecast_location")) {
                        Intent resultData = result.getData();
                        ForecastLocation location = (ForecastLocation) resultData.getParcelableExtra("forecast_location");
                        if (location != null) {
                            activity.getCustomContentViewModel().setForecastLocationId(location.getId());
                        }
                    } else if (data != null && data.getLongExtra("forecast_location_id", 0L) > 0L) {
                        // A location added in the manage screen comes back as its id only.
                        activity.getCustomContentViewModel().setForecastLocationId(data.getLongExtra("forecast_location_id", 0L));
                    }
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Kind 0 runs its callback whether or not the task succeeded; other kinds treat the target
        // as a topic name and act only when the task failed.
        switch (this.a_4) {
            case 0:
                ((n0.a) this.d).a();
                return;
            default:
                String topic = (String) this.d;
                if (!task.isSuccessful()) {
                    android.support.v4.media.a.t("subscribeToTopic: error subscribing to topic: ", topic,
                            "FirebaseMessageReceiver");
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        return z.b((z) this.d, (RichMediaAdObject) obj);
    }

    @Override
    public Object execute() {
        return ((com.google.android.datatransport.runtime.scheduling.persistence.d_2) this.d).F();
    }

    /**
     * Each call lowers the latch count by one; waiting threads resume once it reaches zero, and
     * calls after that have no effect.
     */
    @Override
    public void invoke() {
        ((CountDownLatch) this.d).countDown();
    }

    @Override
    public void run(MediaController.ControllerCallback callback) {
        MediaController.b((MediaController) this.d, callback);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        WebcamMapFragment webcamMapFragment = (WebcamMapFragment) this.d;
        int ignored = WebcamMapFragment.defaultIndex;
        // Returning false lets the map also run its default marker behaviour, centring the camera
        // and opening the info window.
        webcamMapFragment.selectedMarker = marker;
        return false;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        LocationSelectActivity locationSelectActivity = (LocationSelectActivity) this.d;
        int ignored = LocationSelectActivity.RESULT_DEFAULT;
        locationSelectActivity.requestCurrentLocation();
        // Returning true consumes the click, so the map does not also move the camera to the
        // device location.
        return true;
    }

    @Override
    public void onRefresh() {
        ManageLocationsActivity manageLocationsActivity = (ManageLocationsActivity) this.d;
        int ignored = ManageLocationsActivity.initialValue;
        ForecastSyncWorker.Companion.scheduleSync(manageLocationsActivity, true);
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.a_4) {
            // The try variants return false instead of throwing when the source is already
            // complete, so a second outcome is dropped.
            case 9:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.d;
                ExecutorService executorService = com.google.firebase.crashlytics.internal.common.n0.a;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                }
                Exception exception = task.getException();
                // If a failed task carries no exception, NullPointerException is thrown here and
                // the source stays incomplete.
                Objects.requireNonNull(exception);
                taskCompletionSource.trySetException(exception);
                return null;
            default:
                Objects.requireNonNull((r) this.d);
                // getResult(IOException.class) rethrows a failure that is an IOException as is.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // A registration id wins over the unregistered value; a Bundle holding only
                // unregistered "x" returns "x".
                Object string = bundle.getString("registration_id");
                if (string == null) {
                    string = bundle.getString("unregistered");
                }
                if (string == null) {
                    String string2 = bundle.getString("error");
                    // With neither value, "RST" becomes INSTANCE_ID_RESET, other text such as
                    // "TIMEOUT" becomes the message, and a missing error logs the whole Bundle
                    // with a stack trace before SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(string2)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string2 != null) {
                        throw new IOException(string2);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                } else {
                    return string;
                }
        }
    }

    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.b_2 remoteConfig = (com.google.firebase.remoteconfig.b_2) this.d;
        Task<com.google.firebase.remoteconfig.internal.c_2> firstTask = remoteConfig.c.b();
        Task<com.google.firebase.remoteconfig.internal.c_2> secondTask = remoteConfig.d.b();
        // whenAllComplete finishes once both fetches end, whether they succeed or fail, and the
        // continuation then runs on the executor remoteConfig.b; obj is ignored.
        return Tasks.whenAllComplete((Task<?>[]) new Task[]{firstTask, secondTask})
                .continueWithTask(remoteConfig.b, new w(remoteConfig, firstTask, secondTask));
    }

    @Override
    public boolean test(Object obj) {
        // Roles swap by kind: 13 treats the target as the plugin and obj as the AdFormat, while
        // the default treats the target as the AdFormat and obj as the module.
        switch (this.a_4) {
            case 13:
                return BannerAdLoaderPlugin.a((BannerAdLoaderPlugin) this.d, (AdFormat) obj);
            default:
                return InterstitialModuleInterface.e((AdFormat) this.d, (AdPresenterModuleInterface) obj);
        }
    }
}
