/*
 * Abstract pool base whose constructor creates the lock and the empty leased set that subclasses
 * share.
 */
package net.pelvovan;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.LogFactory;

import net.pelvovan.base.IdleConnectionTracker;

@Deprecated
public abstract class AbstractRoutePool {

    public final ReentrantLock lock;
    /**
     * Raw set, so its element type is not fixed here.
     */
    public final HashSet leased;

    public AbstractRoutePool() {
        LogFactory.getLog(this.getClass());
        this.leased = new HashSet();
        new IdleConnectionTracker();
        this.lock = new ReentrantLock();
    }

}
