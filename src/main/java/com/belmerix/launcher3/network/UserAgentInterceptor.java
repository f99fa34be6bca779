/*
 * OkHttp interceptor that rebuilds each outgoing request with its User-Agent header set to a fixed
 * value, keeping the URL, method, body and tags. It then passes the new request down the chain and
 * returns its response.
 */
package com.belmerix.launcher3.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // The cast requires an OkHttp RealInterceptorChain; any other Chain throws
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain)chain;
        Request request = realChain.request();
        Intrinsics.checkNotNullParameter(request, "request");
        new LinkedHashMap<Class<?>, Object>();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Map tags;
        // Tags are copied into a mutable map so the new request does not share the original
        // request's map.
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            tags = MapsKt.toMutableMap(request.getTags$okhttp());
        }
        Headers.Builder headersBuilder = request.headers().newBuilder();
        String value = userAgent;
        Intrinsics.checkNotNullParameter(value, "value");
        // set replaces every existing User-Agent value instead of adding another one; a null
        // userAgent fails the check just above.
        headersBuilder.set("User-Agent", value);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // Empty tags become the shared empty map, and others become an unmodifiable copy.
        if (tags.isEmpty()) {
            tags = MapsKt.emptyMap();
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            Intrinsics.checkNotNullExpressionValue(tags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }

        return realChain.proceed(new Request(url, method, headers, body, tags));
    }
}
