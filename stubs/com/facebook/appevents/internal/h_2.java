/*
 * Stand-in for the Facebook SDK's obfuscated FileDownloadTask (facebook-core is not served): it
 * downloads a URL to a file in the background and hands the file to its callback on success.
 */
package com.facebook.appevents.internal;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

@SuppressWarnings("deprecation")
public class h_2 extends AsyncTask<String, Void, Boolean> {
    /** Called with the downloaded file. */
    public interface a {
        void a(File file);
    }

    private final String uriStr;
    private final File destFile;
    private final a onSuccess;

    public h_2(String uriStr, File destFile, a onSuccess) {
        this.uriStr = uriStr;
        this.destFile = destFile;
        this.onSuccess = onSuccess;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        try (InputStream in = new URL(uriStr).openStream(); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if (Boolean.TRUE.equals(isSuccess)) {
            onSuccess.a(destFile);
        }
    }
}
