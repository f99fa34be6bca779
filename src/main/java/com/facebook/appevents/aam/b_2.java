package com.facebook.appevents.aam;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

/** The app's static helpers for reporting. */
public final class b_2 {
    private b_2() {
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
