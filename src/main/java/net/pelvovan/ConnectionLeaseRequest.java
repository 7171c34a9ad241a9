/*
 * Binds a pool, a lease factory, a route and a state at construction. A later lease call can then
 * ask the pool for an entry by giving just a timeout.
 */
package net.pelvovan;

import java.util.concurrent.TimeUnit;

import net.connection.ConnectionLeaseException;
import net.lease.LeaseFactory;
import net.route.HttpRoute;

public final class ConnectionLeaseRequest implements EntryRequest {

    public final ConnectionPool pool;
    public final LeaseFactory factory;
    public final HttpRoute route;
    public final Object state;

    /**
     * Only stores its arguments; it neither leases nor checks them, despite the exceptions it
     * declares.
     */
    public ConnectionLeaseRequest(ConnectionPool pool, 
                      LeaseFactory factory,
                      final HttpRoute route, final Object state) throws InterruptedException, ConnectionLeaseException {
        this.pool = pool;
        this.factory = factory;
        this.route = route;
        this.state = state;
    }

    public final PoolEntry lease(long timeout, TimeUnit tunit) throws InterruptedException, ConnectionLeaseException {
        // Delegates wholly to ConnectionPool.leaseEntry with the stored values, so blocking,
        // timeout and failure behaviour are that method's.
        return this.pool.leaseEntry(this.route, this.state, timeout, tunit, this.factory);
    }
}
