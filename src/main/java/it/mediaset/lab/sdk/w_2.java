package it.mediaset.lab.sdk;

/**
 * The short name R8 gave {@link AuthResponse}'s factory, as app.session.PlaybackAction calls it:
 * {@code d} wraps a value that may be null, a null one giving {@link AuthResponse#EMPTY}.
 */
public final class w_2 {

    private w_2() {
    }

    public static <T> AuthResponse<T> d(T value) {
        return AuthResponse.ofNullable(value);
    }
}
