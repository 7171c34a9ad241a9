/*
 * Holds an optional value in the manner of java.util.Optional: a null value means empty, and get,
 * orElse, hashCode and toString each check isPresent before touching it. ofNullable hands back the
 * shared EMPTY instance for null.
 */
package it.mediaset.lab.sdk;

import java.util.NoSuchElementException;

public final class AuthResponse<T> {
    public static final AuthResponse EMPTY = new AuthResponse<>(null);
    public final T value;

    public AuthResponse(T t) {
        this.value = t;
    }

    public static <T> AuthResponse<T> of(T t) {
        // Dereferences t only so that a null argument throws NullPointerException here, instead of
        // producing an empty response.
        t.getClass();
        return new AuthResponse<>(t);
    }

    public static <T> AuthResponse<T> ofNullable(T t) {
        return t != null ? new AuthResponse<>(t) : (AuthResponse<T>) EMPTY;
    }

    public final T get() {
        if (isPresent()) {
            return this.value;
        }
        throw new NoSuchElementException("No value present");
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    /**
     * Returns the value when present, else the given string; the result is typed Object.
     */
    public final Object orElse(String str) {
        return isPresent() ? this.value : str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthResponse)) {
            return false;
        }
        AuthResponse authResponse = (AuthResponse) obj;
        if (isPresent()) {
            return this.value.equals(authResponse.value);
        }
        return false;
    }

    public final int hashCode() {
        if (isPresent()) {
            return this.value.hashCode();
        }
        return 0;
    }

    public final String toString() {
        if (isPresent()) {
            return "Optional[" + this.value.toString() + "]";
        }
        return "Optional.empty";
    }
}
