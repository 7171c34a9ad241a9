/*
 * SessionWaiter calls onComplete on the main thread, after success and failure alike.
 */
package session;

/**
 * Called once the session that a screen waits for (see SessionWaiter) is over.
 */
public interface SessionCallback {
    void onComplete();
}
