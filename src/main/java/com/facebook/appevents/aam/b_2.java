package com.facebook.appevents.aam;

import java.io.PrintWriter;
import java.io.StringWriter;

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
}
