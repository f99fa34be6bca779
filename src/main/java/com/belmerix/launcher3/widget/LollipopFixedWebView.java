package com.belmerix.launcher3.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LollipopFixedWebView extends WebView {
    /**
     * Below API 23 the WebView gets a context with a fresh configuration.
     *
     * @param context the context
     */
    public LollipopFixedWebView(Context context) {
        // Both constructors choose the context the same way; keep them in step.
        super(Build.VERSION.SDK_INT < 23 ?
                context.createConfigurationContext(new Configuration()) : context);
    }

    /**
     * Below API 23 the WebView gets a context with a fresh configuration.
     *
     * @param context the context
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(Build.VERSION.SDK_INT < 23 ?
                context.createConfigurationContext(new Configuration()) : context, attrs);
    }

    /*
     * Failures whose message mentions the WebView are reported instead of thrown.
     */
    @Override
    public void setOverScrollMode(int mode) {
        // View's constructor calls setOverScrollMode, so this can run while the superclass
        // constructor is still executing. The message match ignores case. A null or empty message
        // is rethrown.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("webview")) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } else {
                throw e;
            }
        }
    }
}
