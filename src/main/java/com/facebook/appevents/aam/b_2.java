package com.facebook.appevents.aam;

import android.content.Context;

import com.belmerix.utilities.reporting.FirebaseRequests;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The app's static helpers for reporting: analytics events and error text. */
public final class b_2 {
    private b_2() {
    }

    /** Logs an analytics event with its parameters. */
    public static void P(Context context, String event, Map<String, String> params) {
        FirebaseRequests.Companion.getHelper().getInstance(context).logEvent(event, params);
    }

    /** The stack trace of a throwable, as printed. */
    public static String X(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The given elements as a fixed-size list, in order. */
    @SafeVarargs
    public static <T> List<T> M(T... elements) {
        return Arrays.asList(elements);
    }
}
