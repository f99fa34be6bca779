/*
 * Adapts the data-binding item-selected hook. Each selection reaches the Listener with the source
 * id first, then the adapter view, the row view, its position and its row id, all unchanged.
 */
package com.belmerix.weather.lib.generated.callback;

public final class SpinnerCallback implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    final Listener mListener;
    final int mSourceId;

    /**
     * The one-argument form fixes the source id at 1.
     */
    public SpinnerCallback(Listener listener) {
        this(listener, 1);
    }

    public SpinnerCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        mListener.onItemSelected(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface Listener {
        void onItemSelected(int sourceId, android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3);
    }
}
