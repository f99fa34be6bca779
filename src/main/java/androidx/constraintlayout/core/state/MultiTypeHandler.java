/*
 * Bundles many unrelated callback interfaces into one immutable object whose only state is the
 * integer type fixed at construction. The static VARIANT_n constants hold one shared instance per
 * code, so callers pick a behaviour by picking a constant. Each interface method either ignores
 * type or switches on it to choose a conversion: a cursor row to a Long, a JSON reader to a model
 * object, a Bundle back into a media object, an extractor set, or an enabled flag to a one-time
 * startup step. Codes that no case matches fall through to each method's default branch, so one
 * instance can answer several unrelated interfaces at once.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.facebook.appevents.n;
import com.facebook.internal.b0;
import com.facebook.internal.l;
import com.google.android.datatransport.h_2;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.google.android.exoplayer2.c1;
import com.google.android.exoplayer2.d1;
import com.google.android.exoplayer2.extractor.m;
import com.google.android.exoplayer2.extractor.ts.c0;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.m0;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.o0;
import com.google.android.exoplayer2.q1;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.u1;
import com.google.android.exoplayer2.util.g_2;
import com.google.android.exoplayer2.util.k;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

/**
 * The constants cover codes 0 to 29 except 5 and 16, yet g has a case for 16, so that behaviour
 * needs an instance built directly with new MultiTypeHandler(16).
 */
public final class MultiTypeHandler implements Interpolator, l.a, h_2, p.a, com.google.android.exoplayer2.h_2.a,
        com.google.android.exoplayer2.util.p.b_2, g_2, com.google.android.exoplayer2.metadata.id3.a.a_2, m,
        com.google.firebase.platforminfo.f_2.a, com.google.firebase.crashlytics.internal.model.serialization.a.a_2,
        Continuation, Function1, CheckedFunction {
    public static final MultiTypeHandler VARIANT_0 = new MultiTypeHandler(0);
    public static final MultiTypeHandler VARIANT_1 = new MultiTypeHandler(1);
    public static final MultiTypeHandler VARIANT_10 = new MultiTypeHandler(10);
    public static final MultiTypeHandler VARIANT_11 = new MultiTypeHandler(11);
    public static final MultiTypeHandler VARIANT_12 = new MultiTypeHandler(12);
    public static final MultiTypeHandler VARIANT_13 = new MultiTypeHandler(13);
    public static final MultiTypeHandler VARIANT_14 = new MultiTypeHandler(14);
    public static final MultiTypeHandler VARIANT_15 = new MultiTypeHandler(15);
    public static final MultiTypeHandler VARIANT_17 = new MultiTypeHandler(17);
    public static final MultiTypeHandler VARIANT_18 = new MultiTypeHandler(18);
    public static final MultiTypeHandler VARIANT_19 = new MultiTypeHandler(19);
    public static final MultiTypeHandler VARIANT_2 = new MultiTypeHandler(2);
    public static final MultiTypeHandler VARIANT_20 = new MultiTypeHandler(20);
    public static final MultiTypeHandler VARIANT_21 = new MultiTypeHandler(21);
    public static final MultiTypeHandler VARIANT_22 = new MultiTypeHandler(22);
    public static final MultiTypeHandler VARIANT_23 = new MultiTypeHandler(23);
    public static final MultiTypeHandler VARIANT_24 = new MultiTypeHandler(24);
    public static final MultiTypeHandler VARIANT_25 = new MultiTypeHandler(25);
    public static final MultiTypeHandler VARIANT_26 = new MultiTypeHandler(26);
    public static final MultiTypeHandler VARIANT_27 = new MultiTypeHandler(27);
    public static final MultiTypeHandler VARIANT_28 = new MultiTypeHandler(28);
    public static final MultiTypeHandler VARIANT_29 = new MultiTypeHandler(29);
    public static final MultiTypeHandler VARIANT_3 = new MultiTypeHandler(3);
    public static final MultiTypeHandler VARIANT_4 = new MultiTypeHandler(4);
    public static final MultiTypeHandler VARIANT_6 = new MultiTypeHandler(6);
    public static final MultiTypeHandler VARIANT_7 = new MultiTypeHandler(7);
    public static final MultiTypeHandler VARIANT_8 = new MultiTypeHandler(8);
    public static final MultiTypeHandler VARIANT_9 = new MultiTypeHandler(9);
    /**
     * Read by every switching method; it never changes after construction, which lets the shared
     * constants be reused freely.
     */
    public final int type;

    public MultiTypeHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 7: {
                Cursor cursor = (Cursor) obj;
                // Reads the static field so its class is initialized.
                com.google.android.datatransport.b_2 unusedValue = p.f;
                // Each call advances the cursor by one row, so repeated calls walk the result set;
                // an empty or exhausted cursor gives null rather than throwing, and the first
                // column is boxed as a Long.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            case 28:
                return BannerViewLoader.B((Throwable) obj);
            default:
                return MediaFileParser.a((String) obj);
        }
    }

    @Override
    public final Object e(JsonReader jsonReader) {
        switch (this.type) {
            case 25:
                return com.google.firebase.crashlytics.internal.model.serialization.a.b(jsonReader);
            default:
                return com.google.firebase.crashlytics.internal.model.serialization.a.a(jsonReader);
        }
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Reads the static field so its class is initialized.
        MultiTypeHandler unusedValue = com.google.android.exoplayer2.extractor.mp3.d_2.u;
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
                || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public final com.google.android.exoplayer2.extractor.h_2[] b(Uri uri, Map map) {
        switch (this.type) {
            case 20: {
                // Reads the static field so its class is initialized.
                int unusedValue = com.google.android.exoplayer2.extractor.l.a;
                break;
            }
            default: {
                int unusedValue = com.google.android.exoplayer2.extractor.l.a;
                break;
            }
        }
        return c();
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) androidx.constraintlayout.core.motion.utils.Easing.getInterpolator("standard").get(f);
    }

    @Override
    public final String f(Object obj) {
        return ((Context) obj).getApplicationInfo() != null ? String.valueOf(((Context) obj).getApplicationInfo().targetSdkVersion) : "";
    }

    @Override
    public final void h(boolean enabled) {
        switch (this.type) {
            case 1: {
                com.facebook.m sdkInstance = com.facebook.m.a_4;
                // When the crash-shield check on n.class returns true the whole step is skipped,
                // and any Throwable thrown inside is handed to a with that class instead of
                // reaching the caller.
                if (enabled && !com.facebook.internal.instrument.crashshield.a.b(n.class)) {
                    try {
                        com.facebook.internal.p processorInstance = com.facebook.internal.p.a_4;
                        com.facebook.appevents.m listener = new com.facebook.appevents.m();
                        // The listener is added to the static collection e before c() runs, so it
                        // is already registered when c() executes.
                        com.facebook.internal.p.e.add(listener);
                        com.facebook.internal.p.c();
                    } catch (Throwable error) {
                        com.facebook.internal.instrument.crashshield.a.a(error, n.class);
                    }
                }
                break;
            }
            case 3:
                if (enabled) {
                    com.facebook.appevents.restrictivedatafilter.a filterInstance = com.facebook.appevents.restrictivedatafilter.a.a_4;
                    if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.restrictivedatafilter.a.class)) {
                        try {
                            // The static flag is set before b() is called, so b() runs with the
                            // filter already marked on; a failure in either is passed to the
                            // crash-shield handler.
                            com.facebook.appevents.restrictivedatafilter.a.b_5 = true;
                            filterInstance.b();
                        } catch (Throwable error) {
                            com.facebook.internal.instrument.crashshield.a.a(error,
                                    com.facebook.appevents.restrictivedatafilter.a.class);
                        }
                    }
                }
                break;
            default:
                if (enabled) {
                    com.facebook.m sdkInstance = com.facebook.m.a_4;
                    // Reports are gathered only when m.c() is true and c0.C() is false; otherwise
                    // the enabled call does nothing.
                    if (com.facebook.m.c() && !com.facebook.internal.c0.C()) {
                        File reportDir = com.facebook.internal.instrument.f_2.b();
                        File[] files;
                        if (reportDir == null) {
                            // A null report directory becomes an empty array, so the loop runs
                            // zero times and an empty JSON array is still sent.
                            files = new File[0];
                        } else {
                            files = reportDir.listFiles(b0.d);
                        }
                        ArrayList<com.facebook.internal.instrument.errorreport.a> reports = new ArrayList<>();
                        for (File file : files) {
                            com.facebook.internal.instrument.errorreport.a report = new com.facebook.internal.instrument.errorreport.a(file);
                            // Files whose parsed report lacks either field are dropped, so only
                            // complete reports are sorted and counted toward the limit.
                            if (report.b_5 != null && report.c != null) {
                                reports.add(report);
                            }
                        }
                        CollectionsKt.sortWith(reports, com.facebook.internal.instrument.errorreport.c_2.b_5);
                        // Sends at most 1000 of the valid reports, in sorted order.
                        JSONArray array = new JSONArray();
                        for (int index = 0; index < reports.size() && index < 1000; index++) {
                            array.put(reports.get(index));
                        }
                        // The callback is built from the full sorted list, not from the at most
                        // 1000 entries placed in the JSON array.
                        com.facebook.internal.instrument.f_2.e("error_reports", array,
                                new com.facebook.internal.instrument.errorreport.b_2(reports, 0));
                    }
                }
                break;
        }
    }

    @Override
    public final Object then(Task task) {
        Object obj = com.google.firebase.messaging.m.b;
        return 403;
    }

    /**
     * Builds a new one-element array with a new extractor on each call: type 19 gives the ogg
     * extractor, 20 the ts e_2 extractor, and any other type c0.
     */
    public final com.google.android.exoplayer2.extractor.h_2[] c() {
        switch (this.type) {
            case 19:
                return new com.google.android.exoplayer2.extractor.h_2[]{new com.google.android.exoplayer2.extractor.ogg.c_2()};
            case 20:
                return new com.google.android.exoplayer2.extractor.h_2[]{new com.google.android.exoplayer2.extractor.ts.e_2()};
            default:
                return new com.google.android.exoplayer2.extractor.h_2[]{new c0()};
        }
    }

    @Override
    public final void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.h_2.a) obj).b();
    }

    @Override
    public final void a(Object obj, k flags) {
        com.google.android.exoplayer2.analytics.b_2 listener = (com.google.android.exoplayer2.analytics.b_2) obj;
    }

    @Override
    public final void d(Exception exc) {
    }

    @Override
    public final com.google.android.exoplayer2.h_2 g(Bundle bundle) {
        switch (this.type) {
            case 8:
                return new o(bundle);
            case 9:
                // The int under key a(0) defaults to -1 when absent and is compared with 0; the
                // result is passed to a before anything else is read.
                com.google.android.exoplayer2.util.a.a(bundle.getInt(o0.a(0), -1) == 0);
                // When the flag under key a(1) is true the object is built from the boolean under
                // key a(2); otherwise the no-argument constructor is used.
                return bundle.getBoolean(o0.a(1), false) ? new o0(bundle.getBoolean(o0.a(2), false)) : new o0();
            case 10:
                s0.i.a builder = new s0.i.a();
                // The builder takes its Uri from key a(0) and its string from key a(1); both are
                // null when the keys are missing.
                builder.a = (Uri) bundle.getParcelable(s0.i.a(0));
                builder.b = bundle.getString(s0.i.a(1));
                bundle.getBundle(s0.i.a(2));
                return new s0.i(builder);
            case 11:
                return new d1(bundle);
            case 12: {
                MultiTypeHandler ratingCreator = j1.a_4;
                // The rating kind under key "0" selects the creator: 0 uses o0.d, 1 c1.d, 2 q1.d
                // and 3 s1.d, so a Bundle holding 2 is rebuilt by q1.d.g; a missing key gives -1
                // and, like any other unknown value, throws IllegalArgumentException.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                j1 rating;
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType != 3) {
                                throw new IllegalArgumentException(android.support.v4.media.b_2.f("Unknown RatingType: ",
                                        ratingType));
                            }
                            rating = (j1) s1.d.g(bundle);
                        } else {
                            rating = (j1) q1.d.g(bundle);
                        }
                    } else {
                        rating = (j1) c1.c.g(bundle);
                    }
                } else {
                    rating = (j1) o0.d.g(bundle);
                }
                return rating;
            }
            case 13:
                // Same layout as case 9, but the stored kind under key a(0) is compared with 3
                // instead of 0.
                com.google.android.exoplayer2.util.a.a(bundle.getInt(s1.a(0), -1) == 3);
                return bundle.getBoolean(s1.a(1), false) ? new s1(bundle.getBoolean(s1.a(2), false)) : new s1();
            case 14:
                MultiTypeHandler groupInfoCreator = u1.a.f;
                // The nested group Bundle under key a(0) is mandatory; requireNonNull throws
                // NullPointerException when it is missing.
                com.google.android.exoplayer2.source.c0 group = (com.google.android.exoplayer2.source.c0) com.google.android.exoplayer2.source.c0.f.g(Objects.requireNonNull(bundle.getBundle(u1.a.a(0))));
                int[] intArray = bundle.getIntArray(u1.a.a(1));
                // Missing arrays become zero-filled arrays sized to group.a_4; with a group size
                // of 3 and no stored arrays the result gets {0, 0, 0} and {false, false, false}.
                if (intArray == null) {
                    intArray = new int[group.a_4];
                }
                int length = group.a_4;
                boolean[] booleanArray = bundle.getBooleanArray(u1.a.a(3));
                if (booleanArray == null) {
                    booleanArray = new boolean[length];
                }
                return new u1.a(group, bundle.getBoolean(u1.a.a(4), false), intArray, booleanArray);
            case 16: {
                // Each of the five values falls back when its key is absent, giving defaults of 0,
                // 0, 1, 1 and 0 in that order.
                int firstValue = bundle.containsKey(com.google.android.exoplayer2.audio.d_2.b(0))
                        ? bundle.getInt(com.google.android.exoplayer2.audio.d_2.b(0)) : 0;
                int secondValue = bundle.containsKey(com.google.android.exoplayer2.audio.d_2.b(1))
                        ? bundle.getInt(com.google.android.exoplayer2.audio.d_2.b(1)) : 0;
                int thirdValue = bundle.containsKey(com.google.android.exoplayer2.audio.d_2.b(2))
                        ? bundle.getInt(com.google.android.exoplayer2.audio.d_2.b(2)) : 1;
                int fourthValue = bundle.containsKey(com.google.android.exoplayer2.audio.d_2.b(3))
                        ? bundle.getInt(com.google.android.exoplayer2.audio.d_2.b(3)) : 1;
                int fifthValue = bundle.containsKey(com.google.android.exoplayer2.audio.d_2.b(4))
                        ? bundle.getInt(com.google.android.exoplayer2.audio.d_2.b(4)) : 0;
                return new com.google.android.exoplayer2.audio.d_2(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
            }
            default:
                MultiTypeHandler groupCreator = com.google.android.exoplayer2.source.c0.f;
                // A missing list under key "0" yields the shared empty collection c0.e; otherwise
                // each stored element is converted through m0.H, and the name under key "1"
                // defaults to an empty string.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.m elements;
                if (parcelableArrayList == null) {
                    com.google.common.collect.o.b_2 emptyListMarker = com.google.common.collect.o.b;
                    elements = com.google.common.collect.c0.e;
                } else {
                    elements = com.google.android.exoplayer2.util.c_2.a(m0.H, parcelableArrayList);
                }
                return new com.google.android.exoplayer2.source.c0(bundle.getString(Integer.toString(1, 36), ""), (m0[]) elements.toArray(new m0[0]));
        }
    }
}
