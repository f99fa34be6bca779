/*
 * Stand-in for the body of a private lambda of androidx.core's InputConnectionCompat (the commit
 * content listener that hands IME content to a view's receive-content listener), which the app's
 * shared callback calls under an obfuscated static name the served class lacks. Same behaviour as
 * the library's lambda.
 */
package androidx.core.view.inputmethod.legacy;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputConnectionCompat {
    private static final String EXTRA_INPUT_CONTENT_INFO =
            "androidx.core.view.extra.INPUT_CONTENT_INFO";

    private InputConnectionCompat() {
    }

    /** True when the view's receive-content listener consumed all the committed content. */
    public static boolean a(View view, InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        Bundle extras = opts;
        if (Build.VERSION.SDK_INT >= 25
                && (flags & androidx.core.view.inputmethod.InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable(EXTRA_INPUT_CONTENT_INFO, (Parcelable) inputContentInfo.unwrap());
        }
        ClipData clip = new ClipData(inputContentInfo.getDescription(),
                new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.getLinkUri())
                .setExtras(extras)
                .build();
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
