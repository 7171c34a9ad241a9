// Stand-in for com.uber.rxdogtag:rxdogtag (RxJava 2 flavour; the registry serves only the RxJava 3
// rxdogtag2): the one call the SDK makes. The real library rewrites the stack traces of errors that
// reach an observer without onError; here installing only records that it was asked for.
package com.uber.rxdogtag;

public final class RxDogTag {
    private static volatile boolean installed;

    private RxDogTag() {
    }

    public static void install() {
        // Only a flag is set here, while rxdogtag sets RxJavaPlugins subscribe hooks.
        installed = true;
    }
}
