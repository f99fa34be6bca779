/*
 * Passes each after-text-changed event, with the edited text, to the Listener together with a
 * fixed source id. Only the after-change hook is adapted.
 */
package com.belmerix.weather.lib.generated.callback;

public final class TextWatcherCallback implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;

    /**
     * The source id defaults to 3 here.
     */
    public TextWatcherCallback(Listener listener) {
        this(listener, 3);
    }

    public TextWatcherCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(android.text.Editable callbackArg_0) {
        mListener.afterTextChanged(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void afterTextChanged(int sourceId, android.text.Editable callbackArg_0);
    }
}
