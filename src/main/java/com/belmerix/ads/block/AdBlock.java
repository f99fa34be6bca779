/*
 * Builds a shared Bloom filter of blocked host names from a hosts-style list and answers lookups
 * against it. run() picks the source in order: a previously downloaded copy in the app's external
 * files folder, then a network download that is saved to that folder, then the copy bundled in
 * assets. Every path ends in buildFilter, which swaps in the static filter only after a complete
 * read. shouldBlock is static and returns false until some instance has built a filter.
 */
package com.belmerix.ads.block;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.app.weather.radar.R;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;
import com.belmerix.utilities.network.ByteArrayCacheRequest;
import com.belmerix.utilities.network.NetworkUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import timber.log.Timber;

public class AdBlock implements Runnable {

    /**
     * A single shared zero-length plain-text response; its stream holds no bytes, so reusing the
     * same instance still reads as empty content.
     */
    public static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    private static final String LOCAL_HOSTS_FILENAME = "ad-block.txt";
    /**
     * Static and volatile so a filter built on a worker or callback thread is visible to
     * shouldBlock on any thread; it stays null until the first successful build.
     */
    private static volatile BloomFilter<CharSequence> sFilter;
    private final Context mContext;

    public AdBlock(Context context) {
        mContext = context;
    }

    /**
     * Collects one host per entry, then sizes the filter to the exact entry count. The
     * try-with-resources also closes the passed stream, so callers hand over ownership; on an
     * IOException the previous filter stays in place.
     */
    private void buildFilter(InputStream input) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(input))) {
            String line;
            ArrayList<String> set = new ArrayList<>();

            while ((line = br.readLine()) != null) {
                // A # counts as a comment only in the first column; one later in the line is not
                // stripped here.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // hosts-file lines look like "<address> <host>"; keep the host part
                    if (line.contains(" ")) {
                        // Splits on runs of whitespace: " foo" gives ["", "foo"] and yields foo,
                        // while "foo " gives ["foo"] because trailing empty strings are dropped,
                        // so it also yields foo. A third token, such as a trailing comment, is
                        // ignored.
                        String[] lineItems = line.split("\\s+");
                        if (lineItems.length > 0) {
                            if (lineItems.length > 1) {
                                set.add(lineItems[1]);
                            } else {
                                set.add(lineItems[0]);
                            }
                            continue;
                        }
                    }
                    // Lines with no space character, including tab-separated ones, are stored
                    // whole.
                    set.add(line);
                }
            }

            // Guava's default 3% false-positive rate applies, so some unlisted hosts can test as
            // blocked, but a listed host always does.
            BloomFilter<CharSequence> filter = BloomFilter.create(Funnels.stringFunnel(StandardCharsets.UTF_8), set.size());
            for (String item : set) {
                filter.put(item);
            }
            // Published only after every entry is inserted, so readers never see a half-filled
            // filter.
            sFilter = filter;
        } catch (IOException e) {
            Timber.e("buildFilter: error building filter, %s", e.getMessage());
        }
    }

    private void buildFilterFromAssets(Context context) {
        try {
            buildFilter(context.getAssets().open(LOCAL_HOSTS_FILENAME));
        } catch (IOException e) {
            Timber.e("buildFilterFromAssets: error loading hosts asset, %s", e.getMessage());
        }
    }

    private void buildFilterFromFile(File file) {
        try {
            buildFilter(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Timber.e("buildFilterFromFile: error loading hosts file, %s", e.getMessage());
        }
    }

    private void downloadRemoteHosts(Context context) {
        // The "adblock.url" system property, when set, replaces the built-in address (tests point it
        // at the local stand-in server).
        String url = System.getProperty("adblock.url", context.getString(R.string.adblock_remote_host_url));

        // A new queue for each download; both callbacks stop it, so it lives for this one request
        // only.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        ByteArrayCacheRequest cacheRequest = new ByteArrayCacheRequest(url, data -> {
            requestQueue.stop();
            onDownloadSuccess(context, data);
        }, error -> {
            requestQueue.stop();
            onDownloadError(context, error);
        });
        requestQueue.add(cacheRequest);
    }

    @NonNull
    private File getRemoteHostsFile(Context context) {
        // run() reads this path and onDownloadSuccess writes it, which is why a finished download
        // takes priority over later network fetches.
        File folder = context.getExternalFilesDir(null);
        return new File(folder, LOCAL_HOSTS_FILENAME);
    }

    private void onDownloadError(Context context, VolleyError error) {
        Timber.e("downloadRemoteHosts: error download remote hosts file, %s", error.getMessage());
        buildFilterFromAssets(context);
    }

    private void onDownloadSuccess(Context context, byte[] data) {
        File file = getRemoteHostsFile(context);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            buildFilter(new ByteArrayInputStream(data));
        } catch (Exception e) {
            Timber.e("downloadRemoteHosts: error writing response to file, %s", e.getMessage());
            // Removes a partly written file so the next run() does not load it as the cached list.
            file.delete();
            buildFilterFromAssets(context);
        }
    }

    public static boolean shouldBlock(String host) {
        try {
            // False before any filter exists and on any exception from the lookup.
            return sFilter != null && sFilter.mightContain(host);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void run() {
        File file = getRemoteHostsFile(mContext);
        // Once the saved file exists, this class never downloads the list again.
        if (file.exists()) {
            buildFilterFromFile(file);
        } else if (NetworkUtils.isNetworkAvailable(mContext)) {
            downloadRemoteHosts(mContext);
        } else {
            buildFilterFromAssets(mContext);
        }
    }
}
