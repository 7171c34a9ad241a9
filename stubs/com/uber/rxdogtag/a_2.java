// Stand-in for one of rxdogtag's tagged observers (RxJava 2 rxdogtag, not served), under the name R8
// gave it: the subscription site (a) and the settings (b) that its guarded onComplete callback
// reads (app.media.bridge.TargetDispatcher's default accept kind).
package com.uber.rxdogtag;

public final class a_2 {
    public final Throwable a;
    public final l_2.Configuration b;

    public a_2(l_2.Configuration config) {
        this.a = new Throwable();
        this.b = config;
    }
}
