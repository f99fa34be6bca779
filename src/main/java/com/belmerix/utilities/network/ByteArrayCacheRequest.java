/*
 * Fetches a URL as raw bytes with Volley and builds a cache entry from the HTTP caching headers.
 * parseNetworkResponse reads Date, Cache-Control, Expires, Last-Modified and ETag to work out the
 * soft and hard expiry times. deliverResponse then hands the bytes to the optional listener.
 */
package com.belmerix.utilities.network;

import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public final class ByteArrayCacheRequest extends Request<byte[]> {

    public final Response.Listener<byte[]> listener;

    public ByteArrayCacheRequest(String url, @Nullable Response.Listener<byte[]> listener, @Nullable Response.ErrorListener errorListener) {
        super(url, errorListener);
        // With caching off, Volley neither serves this request from its cache nor stores it there,
        // although an entry is still built below.
        setShouldCache(false);
        this.listener = listener;
    }

    @Override
    public final void deliverResponse(byte[] response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public final Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        final byte[] bytes = response.data;
        long now = System.currentTimeMillis();
        Cache.Entry cacheEntry = null;
        Map<String, String> headers = response.headers;
        // Without headers, no entry is built and the bytes return with a null cache entry.
        if (headers != null) {
            long serverDate = 0;
            String serverEtag = null;
            String headerValue;

            headerValue = headers.get("Date");
            if (headerValue != null) {
                serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            long cacheExpired = 0;
            long softExpire = 0;
            long finalExpire = 0;
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;

            headerValue = headers.get("Cache-Control");
            if (headerValue != null) {
                hasCacheControl = true;
                String[] tokens = headerValue.split(",", 0);
                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i].trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        // no-cache or no-store ends parsing at once and returns the bytes with no
                        // cache entry.
                        return Response.success(bytes, null);
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // Index 8 skips the text max-age=; an unparseable value is ignored and
                            // leaves zero.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception e) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // Index 23 is the length of stale-while-revalidate=.
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception e) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }

            headerValue = headers.get("Expires");
            if (headerValue != null) {
                cacheExpired = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            headerValue = headers.get("Last-Modified");
            long serverLastModify = 0;
            if (headerValue != null) {
                serverLastModify = HttpHeaderParser.parseDateAsEpoch(headerValue);

            }

            serverEtag = headers.get("ETag");

            // Any Cache-Control header takes precedence over Expires, even one without max-age, in
            // which case both expiry times equal now.
            if (hasCacheControl) {
                // Example: max-age=60 with stale-while-revalidate=30 gives a soft expiry 60000 ms
                // and a hard expiry 90000 ms from now, or 60000 for both under must-revalidate.
                softExpire = now + maxAge * 1000;
                finalExpire = mustRevalidate
                        ? softExpire
                        : softExpire + staleWhileRevalidate * 1000;
            } else if (serverDate > 0 && cacheExpired >= serverDate) {
                // The Expires lifetime is measured against the server Date, so local clock skew
                // doesn't change it; a missing Date or an Expires before Date leaves both times
                // zero.
                softExpire = now + (cacheExpired - serverDate);
                finalExpire = softExpire;
            }

            cacheEntry = new Cache.Entry();
            cacheEntry.data = response.data;
            cacheEntry.etag = serverEtag;
            cacheEntry.softTtl = softExpire;
            cacheEntry.ttl = finalExpire;
            cacheEntry.serverDate = serverDate;
            cacheEntry.lastModified = serverLastModify;
            cacheEntry.responseHeaders = headers;
            cacheEntry.allResponseHeaders = response.allHeaders;
        }
        return Response.success(bytes, cacheEntry);
    }
}
