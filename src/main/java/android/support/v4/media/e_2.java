/*
 * Gathers unrelated static helpers: joins of a prefix with a value into a String or StringBuilder,
 * a map filler, two log forwarders, an XML attribute lookup, and lookups that turn small 1-based
 * int codes into fixed names. Through its shared instance the class also serves as a
 * MediaCodecSelector, handing decoder queries straight to MediaCodecUtil. No state is kept between
 * calls, so the helpers can be called in any order, though builders and maps passed in are changed
 * in place. For codes outside their range, c and q throw, while r, s and t return the text "null".
 */
package android.support.v4.media;

import android.util.Log;

import com.caverock.androidsvg.j;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.measurement.internal.legacy.zzgk;
import com.mbridge.msdk.c.a_2;

import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Shared static helpers for string building, logging and enum-name lookups.
 */
public final class e_2 implements MediaCodecSelector {
    /**
     * Shared instance. The class has no instance fields, so one object serves every caller that
     * needs a MediaCodecSelector.
     */
    public static final e_2 a_4 = new e_2();

    public static int d(Attributes attributes, int index) {
        // Reads the attribute's local name, not its qualified name, so a namespace prefix does not
        // change the result, which is the ordinal() of what j.a.a returns for that name.
        return j.a.a(attributes.getLocalName(index)).ordinal();
    }

    public static a_2 e(com.mbridge.msdk.c.b_2 source) {
        return source.b(com.mbridge.msdk.foundation.controller.a.e().h());
    }

    public static String f(int length, String prefix, int value) {
        // length only sets the builder's starting capacity and never truncates: f(4, "id=", 12)
        // still gives "id=12", five characters, because the builder grows.
        return new StringBuilder(length).append(prefix).append(value).toString();
    }

    public static String g(String prefix, long value) {
        return prefix + value;
    }

    public static String h(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String i(String prefix, Object value) {
        // A null value prints as "null", so i("user=", null) gives "user=null"; g and h behave the
        // same way for a null prefix or suffix.
        return prefix + value;
    }

    public static String j(StringBuilder builder, List list, char suffix) {
        // Appends String.valueOf(list), which is the list's own toString or "null" for a null
        // list, then the suffix; the caller's builder keeps the added text, so a second call on it
        // appends another copy.
        builder.append((Object) list);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder k(String text) {
        // Returns a new builder rather than a String so the caller can keep appending; l and m do
        // the same with more parts.
        return new StringBuilder().append(text);
    }

    public static StringBuilder l(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder m(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void n(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey,
            int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        // After the map, every pair comes value first and then key; a repeated key keeps the later
        // value, so if firstKey and fourthKey are both "a", the map ends with "a" mapped to
        // fourthValue.
        map.put(firstKey, Integer.valueOf(firstValue));
        map.put(secondKey, Integer.valueOf(secondValue));
        map.put(thirdKey, Integer.valueOf(thirdValue));
        map.put(fourthKey, Integer.valueOf(fourthValue));
    }

    public static void o(zzgk source, String message) {
        source.zzay().zzk().zza(message);
    }

    public static void p(String prefix, String suffix, String tag) {
        // The tag is the last parameter, and prefix and suffix are joined with no separator.
        Log.w(tag, prefix + suffix);
    }

    public static final boolean a(int value) {
        // Exactly two inputs, 4 and 5, give true; every other int, including 0 and negatives,
        // gives false.
        return value == 4 || value == 5;
    }

    public static int[] b() {
        return carbon.drawable.e_2.d(9);
    }

    // Unknown values throw a NullPointerException.
    public static String c(int value) {
        // Codes 1 to 9 map to lowercase comparison names, e.g. c(5) returns "less_or_equal"; t
        // uses the same numbering in upper case but names 9 CONTAINS where this returns "in".
        if (value == 1) {
            return "greater";
        }
        if (value == 2) {
            return "less";
        }
        if (value == 3) {
            return "equal";
        }
        if (value == 4) {
            return "not_equal";
        }
        if (value == 5) {
            return "less_or_equal";
        }
        if (value == 6) {
            return "greater_or_equal";
        }
        if (value == 7) {
            return "exists";
        }
        if (value == 8) {
            return "not_exists";
        }
        // Reaching this test means value matched none of 1 to 8, so only 9 returns "in".
        if (value != 9) {
            throw null;
        }
        return "in";
    }

    /**
     * Codes 1 to 5 map to consent names, e.g. q(3) returns "NON_PERSONAL_CONSENT_ONLY"; as in c,
     * any other code reaches throw null.
     */
    public static String q(int value) {
        if (value == 1) {
            return "UNKNOWN";
        }
        if (value == 2) {
            return "NO_CONSENT";
        }
        if (value == 3) {
            return "NON_PERSONAL_CONSENT_ONLY";
        }
        if (value == 4) {
            return "PERSONAL_CONSENT";
        }
        if (value != 5) {
            throw null;
        }
        return "AUTOMATIC_PERSONAL_CONSENT";
    }

    /**
     * Codes outside 1 to 5 return the four-letter text "null", not a null reference, so r(0) gives
     * "null" and no exception is thrown.
     */
    public static String r(int value) {
        if (value == 1) {
            return "MERGE";
        }
        if (value == 2) {
            return "ADD";
        }
        if (value == 3) {
            return "SUBTRACT";
        }
        if (value == 4) {
            return "INTERSECT";
        }
        if (value == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    /**
     * Only codes 1, 2 and 3 have names; s(4) returns "null".
     */
    public static String s(int value) {
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (value == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * Same fallback as r: codes outside 1 to 9 return the text "null".
     */
    public static String t(int value) {
        if (value == 1) {
            return "GREATER_THAN";
        }
        if (value == 2) {
            return "LESS_THAN";
        }
        if (value == 3) {
            return "EQUAL_TO";
        }
        if (value == 4) {
            return "NOT_EQUAL_TO";
        }
        if (value == 5) {
            return "LESS_THAN_OR_EQUAL_TO";
        }
        if (value == 6) {
            return "GREATER_THAN_OR_EQUAL_TO";
        }
        if (value == 7) {
            return "EXISTS";
        }
        if (value == 8) {
            return "NOT_EXISTS";
        }
        if (value == 9) {
            return "CONTAINS";
        }
        return "null";
    }

    /**
     * Passes all three arguments to MediaCodecUtil.getDecoderInfos unchanged. Its
     * DecoderQueryException reaches the caller.
     */
    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
    }
}
