/*
 * Base for the SDK's dialogs. It stores the host activity when the fragment is attached, so
 * subclasses can reach it.
 */
package com.quadania.mobileappsdk.sdk.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;

/**
 * Base of the SDK's dialogs: keeps the activity it is attached to in mActivity.
 */
public class GABaseDialogFragment extends DialogFragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * Hook for dialogs that draw a small background under their bottom bar; the base draws none.
     */
    protected void initBottomSmallBg(View view) {
    }
}
