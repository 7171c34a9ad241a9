/*
 * Callback with no arguments: onSuccess or onError reports how a read-later request ended.
 */
package app.callback;

/**
 * Tells the caller how sending a read-later action ended.
 */
public interface ReadLaterCallback {

    void onSuccess();

    void onError();
}
