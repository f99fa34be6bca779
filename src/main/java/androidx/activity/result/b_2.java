/*
 * One object implements many single-method callback interfaces, and each callback casts the stored
 * target to the type it expects and forwards the call. Methods shared by several uses
 * (onActivityResult, apply, invoke(Object), test) switch on kind to choose a body; the other
 * methods ignore kind. The two final fields set in the constructor are the only state. The creator
 * must pair each kind with a target of the type that branch casts to, or the call fails with a
 * ClassCastException.
 */
package androidx.activity.result;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.d_2;
import android.support.v4.media.e_2;
import android.view.Display;

import androidx.core.app.ActivityCompat;

import com.facebook.login.LoginClient;
import com.google.android.datatransport.cct.legacy.CctTransportBackend;
import com.google.android.datatransport.cct.internal.h_2;
import com.google.android.datatransport.cct.internal.n;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.m0;
import com.google.android.exoplayer2.mediacodec.r;
import com.google.android.exoplayer2.util.k;
import com.google.android.exoplayer2.util.p;
import com.google.android.exoplayer2.util.q;
import com.google.android.exoplayer2.video.legacy.VideoFrameReleaseHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.n0;
import com.google.firebase.messaging.legacy.FirebaseMessaging;
import com.google.firebase.messaging.d0;
import com.google.firebase.messaging.f0;
import com.google.firebase.messaging.i0;
import com.smaato.sdk.banner.ad.BannerAdLoaderPlugin;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.dnsbasedresource.DnsBasedResourceCache;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.iahb.g_2;
import com.smaato.sdk.interstitial.ad.InterstitialAdLoaderPlugin;
import com.belmerix.spoco.util.ArticlesHelper;
import com.belmerix.spoco.util.EndlessScrollListener;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.map.WebcamMapFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;


/**
 * Shared callback object; {@code kind} selects which callback body runs on {@code target}.
 */
public final class b_2 implements ActivityResultCallback<Boolean>, LoginClient.c_2, com.google.android.datatransport.runtime.synchronization.b_2.a, p.b_2, p.a, r.f_2, VideoFrameReleaseHelper.b_2.a, com.google.firebase.inject.a.a_2, com.google.android.gms.tasks.Continuation, SuccessContinuation, com.smaato.sdk.core.util.fi.Predicate, Function1, Action1, Action0, ConnectionStatusWatcher.Callback, EndlessScrollListener.OnLoadMoreListener, GoogleMap.OnInfoWindowCloseListener {
    /**
     * Selects the branch in the switching methods; a value with no matching case runs that
     * method's default branch.
     */
    public final int kind;
    /**
     * Context the callbacks act on; its runtime type must match the cast in whichever method and
     * kind branch is invoked.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public b_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Wraps the event flags in a g1.b_2 and passes it to the listener's p method; the player read
     * from the target is not passed on.
     */
    public final void a(Object obj, k flags) {
        com.google.android.exoplayer2.f0 this$0 = (com.google.android.exoplayer2.f0) this.target;
        g1.c_2 listener = (g1.c_2) obj;
        g1 player = this$0.f;
        listener.p(new g1.b_2(flags));
    }

    /**
     * Reads the provider's current value and stores it in the target's b holder, replacing any
     * earlier value.
     */
    public final void c(com.google.firebase.inject.b_2 provider) {
        ((com.google.firebase.crashlytics.internal.c_2) this.target).b.set((com.google.firebase.crashlytics.internal.a) provider.get());
    }

    /**
     * Returns whatever t() on the target returns, with no wrapping or error handling here.
     */
    public final Object execute() {
        return ((com.google.android.datatransport.runtime.scheduling.persistence.c_2) this.target).t();
    }

    /**
     * Scores a codec for the asset: 1 if codecInfo.e accepts it, 0 if it rejects it, and -1 if the
     * check throws r.b_2, so a codec whose check fails ranks below one that merely does not match.
     * Other exceptions propagate to the caller.
     */
    public final int getScore(Object obj) {
        m0 asset = (m0) this.target;
        com.google.android.exoplayer2.mediacodec.n codecInfo = (com.google.android.exoplayer2.mediacodec.n) obj;
        Pattern pattern = r.a_4;
        try {
            return codecInfo.e(asset) ? 1 : 0;
        } catch (r.b_2 unused) {
            return -1;
        }
    }

    /**
     * Requests the next page with a page size of 15 and returns the helper's boolean unchanged; a
     * null target fails the Kotlin null check before any load.
     */
    public final boolean loadMore() {
        ArticlesHelper articlesHelper = (ArticlesHelper) this.target;
        Intrinsics.checkNotNullParameter(articlesHelper, "$articlesHelper");
        return articlesHelper.loadNextPage(15, null, null);
    }

    public final void invoke() {
        DnsBasedResourceCache.b((DnsBasedResourceCache) this.target);
    }

    public final void onConnectionStateChanged() {
        NetworkStateMonitor.c((NetworkStateMonitor) this.target);
    }

    /**
     * Kind 0 forwards the result to the wrapped Kotlin function. Any other kind treats the result
     * as a background-location permission answer.
     */
    public final void onActivityResult(Boolean obj) {
        Object result;
        switch (this.kind) {
            case 0:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                return;
            default:
                CustomContentActivity this$0 = (CustomContentActivity) this.target;
                Boolean granted = (Boolean) obj;
                int i = CustomContentActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only when the permission was denied and the system would not show a rationale
                // does the code send the user to this app's settings page; a grant, or a denial
                // that still allows a rationale, returns with no action.
                if (!granted.booleanValue() && !ActivityCompat.shouldShowRequestPermissionRationale(this$0, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    try {
                        // The data URI has the form "package:" followed by this activity's package
                        // name, so the settings screen opens for this app.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this$0.getPackageName()));
                        this$0.startActivity(intent);
                        result = kotlin.Unit.INSTANCE;
                    } catch (Throwable th2) {
                        // A failure to start the activity is caught and wrapped instead of thrown;
                        // the next line checks the wrapped value for kotlin.Result.Failure.
                        result = com.facebook.appevents.aam.b_2.n(th2);
                    }
                    // On success the result is Unit, so error stays null and nothing is logged;
                    // either way the method returns without rethrowing.
                    Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (error != null) {
                        timber.log.Timber.d(d_2.j(error, e_2.k("onActivityResult: cannot start app details, ")));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Clears the fragment's selected marker when an info window closes; the closed marker is only
     * null-checked, not compared with the selection.
     */
    public final void onInfoWindowClose(Marker marker) {
        WebcamMapFragment this$0 = (WebcamMapFragment) this.target;
        int i = WebcamMapFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(marker, "it");
        this$0.selectedMarker = null;
    }

    /**
     * Counts the latch down whatever the task's outcome, so a thread waiting on the latch resumes
     * after success or failure alike; the continuation's own result is always null.
     */
    public final Object then(Task task) {
        CountDownLatch endTime = (CountDownLatch) this.target;
        ExecutorService executor = n0.a;
        endTime.countDown();
        return null;
    }

    /**
     * Queues an f0 built from "S" and the topic through the subscriber, then calls f() on it, and
     * returns the task from the queueing call, so callers observe that operation's completion.
     */
    public final Task then(Object obj) {
        String topic = (String) this.target;
        i0 subscriber = (i0) obj;
        d0 store = FirebaseMessaging.o;
        Objects.requireNonNull(subscriber);
        Task<Void> task = subscriber.d(new f0("S", topic));
        subscriber.f();
        return task;
    }

    /**
     * Kind 2 sends a transport request over HTTP and maps the outcome to a
     * CctTransportBackend.b_3; kind 12 delegates to the banner loader; any other kind stores the
     * markup in the cache.
     */
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 2:
                CctTransportBackend this$0 = (CctTransportBackend) this.target;
                CctTransportBackend.a request = (CctTransportBackend.a) obj;
                Objects.requireNonNull(this$0);
                com.google.android.datatransport.runtime.logging.a.e("Making request to: %s", request.a);
                HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                // Connection timeout is fixed at 30000 ms, while the read timeout comes from the
                // backend's g field.
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(this$0.g);
                httpURLConnection.setDoOutput(true);
                // Redirects are not followed automatically; 301, 302 and 307 responses are
                // returned below with their Location so the caller decides where to resend.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.6"));
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                String apiKey = request.c;
                // The API key header is sent only when the request carries a key; a null key just
                // omits it.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                }
                // The request body is encoded by a_4.a through a writer over a gzip stream,
                // matching the Content-Encoding header set above. The nested blocks close the gzip
                // stream and then the connection stream, adding any close failure as suppressed so
                // the original error is the one rethrown.
                try {
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    try {
                        OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                        try {
                            this$0.a_4.a(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                        } catch (Throwable th5) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th8) {
                                th5.addSuppressed(th8);
                            }
                            throw th5;
                        }
                        gZIPOutputStream.close();
                    } catch (Throwable th6) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable th7) {
                                th6.addSuppressed(th7);
                            }
                        }
                        throw th6;
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (ConnectException | UnknownHostException e) {
                    com.google.android.datatransport.runtime.logging.a.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                    return new CctTransportBackend.b_3(500, (URL) null, 0);
                } catch (com.google.firebase.encoders.b_2 | IOException e2) {
                    com.google.android.datatransport.runtime.logging.a.c("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                    return new CctTransportBackend.b_3(400, (URL) null, 0);
                }
                // Failures while reading the status code or response body are not caught here and
                // leave the method as an IOException.
                int responseCode = httpURLConnection.getResponseCode();
                com.google.android.datatransport.runtime.logging.a.e("Status Code: %d", responseCode);
                com.google.android.datatransport.runtime.logging.a.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                com.google.android.datatransport.runtime.logging.a.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    String headerField = httpURLConnection.getHeaderField("Location");
                    return new CctTransportBackend.b_3(responseCode, new URL(headerField), 0);
                } else if (responseCode != 200) {
                    return new CctTransportBackend.b_3(responseCode, (URL) null, 0);
                } else {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    try {
                        // The body is decompressed only when the server labels it gzip; otherwise
                        // the raw stream is read directly.
                        InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The body is parsed by n.a, and the a_4 field of the resulting h_2
                            // becomes the third value of the 200 response.
                            CctTransportBackend.b_3 response = new CctTransportBackend.b_3(responseCode, (URL) null, ((h_2) n.a(new BufferedReader(new InputStreamReader(inputStream2)))).a_4);
                            if (inputStream2 != null) {
                                inputStream2.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return response;
                        } catch (Throwable th) {
                            if (inputStream2 != null) {
                                try {
                                    inputStream2.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                    } catch (Throwable th3) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                }
            case 12:
                return BannerViewLoader.C((BannerViewLoader.d_2) this.target, (AdRequest) obj);
            default:
                return ((UbCache) this.target).put((AdMarkup) obj);
        }
    }

    /**
     * Kind 5 delivers the target list as cues to the listener passed in; kind 13 hands the error
     * to the banner loader; any other kind logs the error under the in-app bidding domain.
     */
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 5:
                ((g1.c_2) obj).onCues((List) this.target);
                return;
            case 13:
                BannerViewLoader.b((BannerViewLoader) this.target, (Throwable) obj);
                return;
            default:
                g_2 bidSaver = (g_2) this.target;
                Throwable throwable = (Throwable) obj;
                Objects.requireNonNull(bidSaver);
                // Uses the throwable's message when present; a null message falls back to the
                // fixed text "Error saving bid".
                if (throwable.getMessage() != null) {
                    bidSaver.c.error(LogDomain.INAPP_BIDDING, throwable.getMessage());
                    return;
                } else {
                    bidSaver.c.error(LogDomain.INAPP_BIDDING, "Error saving bid");
                    return;
                }
        }
    }

    /**
     * Kind 11 asks the banner plugin whether it accepts the format; every other kind asks the
     * interstitial plugin.
     */
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 11:
                return BannerAdLoaderPlugin.a((BannerAdLoaderPlugin) this.target, (AdFormat) obj);
            default:
                return InterstitialAdLoaderPlugin.a((InterstitialAdLoaderPlugin) this.target, (AdFormat) obj);
        }
    }

    /**
     * Updates the helper's two timing fields from the display's refresh rate, or sets both to one
     * fixed value when no display is available.
     */
    public final void d(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.target;
        Objects.requireNonNull(helper);
        if (display != null) {
            // Frame period in nanoseconds, truncated to a long: at 60 Hz, 1e9 / 60 = 16666666.67,
            // stored as 16666666.
            long refreshRate = (long) (1.0E9d / ((double) display.getRefreshRate()));
            helper.k = refreshRate;
            // Eighty percent of the period, using integer arithmetic: 16666666 * 80 / 100 =
            // 13333332 for a 60 Hz display.
            helper.l = (refreshRate * 80) / 100;
            return;
        }
        // With no display, both fields get the same constant, one above Long.MIN_VALUE, instead of
        // a derived period.
        q.f("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.k = -9223372036854775807L;
        helper.l = -9223372036854775807L;
    }
}
