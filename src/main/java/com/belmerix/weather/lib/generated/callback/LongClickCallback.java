/*
 * Forwards a long click with a fixed source id and returns the listener's answer, so the listener
 * decides whether the long click is consumed.
 */
package com.belmerix.weather.lib.generated.callback;

public final class LongClickCallback implements android.view.View.OnLongClickListener {
    final LongClickListener mListener;
    final int mSourceId;

    /**
     * Fixes the source id at 2.
     */
    public LongClickCallback(LongClickListener listener) {
        this(listener, 2);
    }

    public LongClickCallback(LongClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        return mListener.onLongClick(mSourceId, callbackArg_0);
    }

    public interface LongClickListener {
        boolean onLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
