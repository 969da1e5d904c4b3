/*
 * Turns a view click into a Listener call tagged with the integer id given at construction, so one
 * Listener can serve several views: an instance built with id 3 calls _internalCallbackOnClick(3,
 * view).
 */
package com.dranotia.mistify.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
