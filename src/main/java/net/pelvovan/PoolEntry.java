/*
 * Pool entry for one route with a hard expiry fixed at creation and a soft deadline. updateExpiry
 * can move the deadline but never past the hard expiry, and isExpired compares a caller-supplied
 * time with the deadline.
 */
package net.pelvovan;

import java.util.concurrent.TimeUnit;

import net.connection.ConnectionOperator;
import net.pelvovan.base.BasePoolEntry;
import net.pelvovan.base.RouteTracker;
import net.route.HttpRoute;

public final class PoolEntry extends BasePoolEntry {

    public final long expiresAt;

    public long deadline;

    public PoolEntry(final ConnectionOperator operator,
                     final HttpRoute route,
                     long timeToLive, TimeUnit tunit) {
        super(operator, route);
        // The route is checked only after super has already received it.
        if (route == null) {
            throw new IllegalArgumentException("HTTP route may not be null");
        }
        long currentTime = System.currentTimeMillis();
        // A time to live of zero or less means no expiry (Long.MAX_VALUE); otherwise 5 SECONDS
        // created at time 1000 gives 6000.
        if (timeToLive > 0) {
            this.expiresAt = currentTime + tunit.toMillis(timeToLive);
        } else {
            this.expiresAt = Long.MAX_VALUE;
        }
        // The deadline starts equal to the hard expiry.
        this.deadline = this.expiresAt;
    }

    @Override
    public final void reset() {
        super.reset();
    }

    public final RouteTracker getTracker() {
        return this.tracker;
    }

    public final HttpRoute getRoute() {
        return this.route;
    }

    public final boolean isExpired(long now) {
        // An entry counts as expired at the deadline itself, not only after it; with
        // Long.MAX_VALUE, only a now of Long.MAX_VALUE counts.
        return now >= this.deadline;
    }

    public final void updateExpiry(long timeToLive, TimeUnit tunit) {
        final long now = System.currentTimeMillis();
        long newExpiry;
        if (timeToLive > 0) {
            newExpiry = now + tunit.toMillis(timeToLive);
        } else {
            newExpiry = Long.MAX_VALUE;
        }
        // min caps the deadline at the creation expiry: with expiresAt 6000 and now 2000, 10 s
        // gives 12000 so the deadline stays 6000, while 1 s gives 3000.
        this.deadline = Math.min(this.expiresAt, newExpiry);
    }

}
