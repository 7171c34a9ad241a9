/*
 * Returns a new ad context on each call and creates the manager's ad manager from its context only
 * when none is stored yet.
 */
package suppliers;

import java.util.concurrent.Callable;

import it.mediaset.lab.player.kit.FreeWheelAdManager;
import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;

/**
 * Supplies a fresh ad context of the manager's ad SDK, creating the SDK's ad manager on first use.
 * The context is set up afterwards by StepFunction.
 */
public final class SingleSupplier implements Callable<IAdContext> {
    public final int kind;
    public final FreeWheelAdManager manager;

    public SingleSupplier(int kind, FreeWheelAdManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public IAdContext call() {
        // Only the first call creates it, and later contexts come from the same stored ad manager.
        if (manager.adManager == null) {
            manager.adManager = AdManager.getInstance(manager.context);
        }
        return manager.adManager.newContext();
    }
}
