/*
 * Stand-in for the Gigya Android SDK (not served): the listener of a shown screen set. Every
 * callback does nothing unless overridden.
 */
package com.gigya.android.sdk;

import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent;

public class GigyaPluginCallback<T> {

    public void onLogin(T account) {
    }

    public void onAfterScreenLoad(GigyaPluginEvent event) {
    }

    public void onCanceled() {
    }

    public void onConnectionAdded() {
    }

    public void onConnectionRemoved() {
    }

    public void onError(GigyaPluginEvent event) {
    }

    public void onHide(GigyaPluginEvent event, String reason) {
    }

    public void onLogout() {
    }
}
