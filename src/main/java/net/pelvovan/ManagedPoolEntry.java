/*
 * Managed connection over a pool entry, marked reusable when built, that exposes the inherited
 * connection and pool entry.
 */
package net.pelvovan;

import net.connection.OperatedConnection;
import net.pelvovan.base.BaseManagedConnection;
import net.pelvovan.base.BasePoolEntry;

public final class ManagedPoolEntry extends BaseManagedConnection {

    public ManagedPoolEntry(ConnectionManager manager, PoolEntry entry) {
        super(manager, entry);
        // Runs after super, so the flag is true once construction ends, whatever the base
        // constructor set.
        this.reusable = true;
    }

    @Override
    public final OperatedConnection getConnection() {
        return this.connection;
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    public final BasePoolEntry getPoolEntry() {
        return this.poolEntry;
    }

}
