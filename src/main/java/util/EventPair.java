/*
 * An immutable pair with value equality: two pairs are equal when both components are equal by
 * Objects.equals, nulls included.
 */
package util;

import java.util.Objects;

/**
 * Two values carried together through a stream step; either may be null.
 */
public final class EventPair<F, S> {
    public final F first;
    public final S second;

    public EventPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventPair)) {
            return false;
        }
        EventPair<?, ?> other = (EventPair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        // XOR of the component hashes stays consistent with equals. Swapped pairs such as (a, b)
        // and (b, a) share a hash, and a pair of two equal values hashes to 0.
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "EventPair{" + first + " " + second + "}";
    }
}
