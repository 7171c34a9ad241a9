// Stand-in for the Nielsen App SDK's IAppNotifier (com.nielsen.app.sdk, not served): the callback
// an AppSdk reports its events to.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
