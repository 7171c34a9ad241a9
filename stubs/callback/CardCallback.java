package callback;

/**
 * Stand-in for the Facebook in-app notifications SDK's card callback (not served), under the name
 * the push service uses; no card is drawn, so it is never called.
 */
public final class CardCallback {
    public final int kind;

    public CardCallback(int kind) {
        this.kind = kind;
    }
}
