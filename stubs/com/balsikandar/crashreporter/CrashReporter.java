/*
 * Stand-in for the CrashReporter library (com.balsikandar.crashreporter, not served): it records
 * uncaught crashes (and reported exceptions) as text files in the app's files directory and shows
 * them in CrashReporterActivity. This class holds the application context the app hands it.
 */
package com.balsikandar.crashreporter;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashReporter {
    /** The application context, set by the application at start. */
    public static Context a;

    /** Starts recording: keeps the application context for the log files. */
    public static void initialize(Context context) {
        a = context.getApplicationContext();
    }

    /** The folder of the recorded logs, or null before the context is set. */
    public static File logsDir() {
        return a == null ? null : new File(a.getFilesDir(), "crashReports");
    }

    /** Records a caught exception, like a crash but named as an exception. */
    public static void logException(Throwable throwable) {
        save(throwable, "exception");
    }

    /** Writes the throwable's stack trace to a new file; quietly does nothing without a context. */
    public static File save(Throwable throwable, String kind) {
        File dir = logsDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        File file = new File(dir, stamp + "_" + kind + ".txt");
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        try (Writer writer = new FileWriter(file)) {
            writer.write(trace.toString());
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
