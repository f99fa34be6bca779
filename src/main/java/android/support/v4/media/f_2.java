/*
 * Holds more unrelated static helpers: reading a media controller binder out of an AIDL parcel,
 * String and StringBuilder joins, a style span setter, log forwarders, a sine value, and lookups
 * from small int codes to names. No state is kept between calls, but builders passed in are
 * changed in place. For codes outside their range, a, b and c throw, while q, r, s and t return
 * the text "null".
 */
package android.support.v4.media;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.media2.exoplayer.external.util.Log;
import androidx.media2.session.IMediaController;

import com.google.android.gms.measurement.internal.legacy.zzgk;
import com.inmobi.media.gj;
import com.inmobi.media.hk;
import com.ironsource.mediationsdk.logger.IronLog;

public final class f_2 {
    public static IMediaController e(Parcel parcel, String descriptor) {
        // Must run before the binder is read: enforceInterface consumes the interface token at the
        // parcel's current position and throws SecurityException if it does not match descriptor.
        parcel.enforceInterface(descriptor);
        // asInterface returns null for a null binder, and otherwise a local object or a proxy over
        // the binder.
        return IMediaController.Stub.asInterface(parcel.readStrongBinder());
    }

    public static com.mbridge.msdk.foundation.same.report.f_2 f(String key) {
        return new com.mbridge.msdk.foundation.same.report.f_2.a(key).a();
    }

    public static String g(String first, String second, String third) {
        // Plain concatenation in which null parts print as "null", so g("a", null, "b") gives
        // "anullb".
        return first + second + third;
    }

    public static String h(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String i(StringBuilder builder, Object value, char suffix) {
        // Changes the caller's builder: the value and suffix stay appended after the String is
        // returned.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder j(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Appends value to builder, copies the builder's whole text into target and returns a fresh
     * builder that holds only next; e.g. builder "x=" with value 3 leaves target ending in "x=3",
     * and the old builder also keeps "x=3".
     */
    public static StringBuilder k(StringBuilder builder, int value, StringBuilder target, String next) {
        builder.append(value);
        target.append(builder.toString());
        return new StringBuilder().append(next);
    }

    public static void l(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        // style is a Typeface style such as BOLD; SpannableStringBuilder throws
        // IndexOutOfBoundsException when end is before start or either index lies beyond the text
        // length.
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    public static void m(int length, String prefix, int value, String tag) {
        // As in e_2.f, length is only the starting capacity; the tag comes last, and output goes
        // through the media2 Log class, not android.util.Log.
        Log.w(tag, new StringBuilder(length).append(prefix).append(value).toString());
    }

    public static void n(zzgk source, String message) {
        // Same chain as e_2.o, but through zzj rather than zzk.
        source.zzay().zzj().zza(message);
    }

    public static void o(Exception exception, gj listener) {
        listener.a(new hk(exception));
    }

    public static void p(StringBuilder builder, String first, String second, IronLog log) {
        // Logs everything in the builder, including any text it held before the call, and the
        // builder keeps first and second afterwards.
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }

    // Unknown values throw a NullPointerException.
    public static String a(int value) {
        if (value == 1) {
            return "iam";
        }
        if (value != 2) {
            throw null;
        }
        return "notification";
    }

    /**
     * Like a, codes outside 1 to 3 throw; b(2) returns "browser".
     */
    public static String b(int value) {
        if (value == 1) {
            return "webview";
        }
        if (value == 2) {
            return "browser";
        }
        if (value != 3) {
            throw null;
        }
        return "replacement";
    }

    /**
     * Like a, codes outside 1 to 3 throw; c(1) returns "data".
     */
    public static String c(int value) {
        if (value == 1) {
            return "data";
        }
        if (value == 2) {
            return "https";
        }
        if (value != 3) {
            throw null;
        }
        return "http";
    }

    public static double d(double angle, double amplitude, double offset) {
        // Math.sin takes radians, so d(Math.PI / 2, 2, 1) gives 2 * 1 + 1 = 3; results stay within
        // offset plus or minus the absolute amplitude.
        return Math.sin(angle) * amplitude + offset;
    }

    /**
     * Gives the same result as s for every code: 1 to 10 name JSON token kinds, and any other code
     * returns the text "null".
     */
    public static String q(int value) {
        if (value == 1) {
            return "BEGIN_ARRAY";
        }
        if (value == 2) {
            return "END_ARRAY";
        }
        if (value == 3) {
            return "BEGIN_OBJECT";
        }
        if (value == 4) {
            return "END_OBJECT";
        }
        if (value == 5) {
            return "NAME";
        }
        if (value == 6) {
            return "STRING";
        }
        if (value == 7) {
            return "NUMBER";
        }
        if (value == 8) {
            return "BOOLEAN";
        }
        if (value == 9) {
            return "NULL";
        }
        if (value == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Codes 1 to 5 name states, e.g. r(4) returns "REGISTERED"; r(0) and r(6) return "null".
     */
    public static String r(int value) {
        if (value == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (value == 2) {
            return "NOT_GENERATED";
        }
        if (value == 3) {
            return "UNREGISTERED";
        }
        if (value == 4) {
            return "REGISTERED";
        }
        if (value == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    public static String s(int value) {
        if (value == 1) {
            return "BEGIN_ARRAY";
        }
        if (value == 2) {
            return "END_ARRAY";
        }
        if (value == 3) {
            return "BEGIN_OBJECT";
        }
        if (value == 4) {
            return "END_OBJECT";
        }
        if (value == 5) {
            return "NAME";
        }
        if (value == 6) {
            return "STRING";
        }
        if (value == 7) {
            return "NUMBER";
        }
        if (value == 8) {
            return "BOOLEAN";
        }
        if (value == 9) {
            return "NULL";
        }
        if (value == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Upper-case counterpart of a for codes 1 and 2, but an unknown code returns "null" where a
     * throws.
     */
    public static String t(int value) {
        if (value == 1) {
            return "IAM";
        }
        if (value == 2) {
            return "NOTIFICATION";
        }
        return "null";
    }
}
