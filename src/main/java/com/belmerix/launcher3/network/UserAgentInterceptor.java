package com.belmerix.launcher3.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.p;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Rebuilds each request with the configured User-Agent value before passing it down the chain.
 */
public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // Only a RealInterceptorChain is accepted; any other Chain fails here with
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain)chain;
        Request request = realChain.e;
        b.a.i(request, "request");
        new LinkedHashMap<Class<?>, Object>();
        HttpUrl url = request.a_4;
        String method = request.b_5;
        RequestBody body = request.d;
        Map tags;
        if (request.e.isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            // Tags are copied into a mutable map, separate from the original request's map.
            tags = MapsKt.toMutableMap(request.e);
        }
        Headers.Builder headersBuilder = request.c.newBuilder();
        String value = userAgent;
        b.a.i(value, "value");
        // The configured userAgent is given to the header builder under the User-Agent name.
        headersBuilder.g("User-Agent", value);
        // Throws before the new request is built if the original carried no URL.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        if (tags.isEmpty()) {
            tags = p.a_4;
        } else {
            // Non-empty tags are copied again and wrapped, so the new request's map cannot be
            // changed through this one.
            tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            b.a.h(tags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }

        // URL, method and body come from the original request; headers and tags are the rebuilt
        // ones.
        return realChain.proceed(new Request(url, method, headers, body, tags));
    }
}
