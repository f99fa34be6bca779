/*
 * Runs, as a Callable chosen by kind, either a banner load preparation or the parsing of a bid
 * JSON string into an InAppBid, so either job can be handed to an executor. During parsing, every
 * IOException, including one wrapping an IllegalStateException from the JSON parser, is turned
 * into an InAppBiddingException carrying INVALID_JSON.
 */
package com.smaato.sdk.banner.widget;

import android.util.JsonReader;

import com.smaato.sdk.iahb.InAppBid;
import com.smaato.sdk.iahb.InAppBidJsonParser;
import com.smaato.sdk.iahb.InAppBiddingException;
import com.smaato.sdk.iahb.InAppBiddingParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.Callable;

/** Callable whose work is selected by {@code kind}: preparing a banner load or parsing a bid JSON string. */
public final class JsonParsingCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // java.util.concurrent.Callable
    public final Object call() throws InAppBiddingException {
        switch (this.kind) {
            case 0:
                return BannerViewLoader.prepareLoad((BannerViewLoader) this.first, (BannerViewLoader.LoadParams) this.second);
            default:
                InAppBiddingParser parser = (InAppBiddingParser) this.first;
                String str = (String) this.second;
                Objects.requireNonNull(parser);
                try {
                    // getBytes() encodes with the platform default charset, and InputStreamReader
                    // decodes with the same default, so the text reaches the parser unchanged.
                    InputStreamReader inputStreamReader = new InputStreamReader(new ByteArrayInputStream(str.getBytes()));
                    try {
                        InAppBidJsonParser jsonParser = parser.jsonParser;
                        JsonReader jsonReader = new JsonReader(inputStreamReader);
                        Objects.requireNonNull(jsonParser);
                        try {
                            InAppBid bid = jsonParser.parse(jsonReader);
                            // On success the reader is closed here; on failure the catch below
                            // closes it.
                            inputStreamReader.close();
                            return bid;
                        } catch (IllegalStateException e) {
                            throw new IOException(e);
                        }
                    } catch (Throwable th) {
                        // A failure while closing is added as suppressed, so the parse error stays
                        // the one that is thrown.
                        try {
                            inputStreamReader.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        // Rethrown as is: only an IOException reaches the INVALID_JSON wrapping,
                        // and any other unchecked error propagates unchanged.
                        throw th;
                    }
                } catch (IOException e) {
                    throw new InAppBiddingException(InAppBiddingException.InApBiddingError.INVALID_JSON, e);
                }
        }
    }

    public JsonParsingCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
