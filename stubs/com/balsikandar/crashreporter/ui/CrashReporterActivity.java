/*
 * Stand-in for the CrashReporter library's log screen: the recorded crash and exception logs,
 * newest first, as plain text.
 */
package com.balsikandar.crashreporter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.balsikandar.crashreporter.CrashReporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CrashReporterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CrashReporter.a == null) {
            CrashReporter.a = getApplicationContext();
        }
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextIsSelectable(true);
        text.setText(readLogs());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        setTitle("Crash and exception logs");
    }

    private static String readLogs() {
        File dir = CrashReporter.logsDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || files.length == 0) {
            return "No crash or exception logs.";
        }
        Arrays.sort(files, (first, second) -> second.getName().compareTo(first.getName()));
        StringBuilder logs = new StringBuilder();
        for (File file : files) {
            logs.append(file.getName()).append('\n');
            try {
                logs.append(new String(kotlin.io.FilesKt.readBytes(file), StandardCharsets.UTF_8));
            } catch (Exception e) {
                logs.append("(unreadable: ").append(e.getMessage()).append(")\n");
            }
            logs.append('\n');
        }
        return logs.toString();
    }
}
