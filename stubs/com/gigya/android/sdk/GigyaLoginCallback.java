/*
 * Stand-in for the Gigya Android SDK (not served): the callback of a sign-in, which the user may
 * also cancel.
 */
package com.gigya.android.sdk;

public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {

    /** Called when the user leaves the sign-in without finishing it; nothing to do by default. */
    public void onOperationCanceled() {
    }
}
