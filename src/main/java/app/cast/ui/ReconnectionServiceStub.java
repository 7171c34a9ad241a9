/*
 * Abstract receiving side of IReconnectionService; concrete subclasses implement the four
 * lifecycle methods.
 */
package app.cast.ui;

import com.google.android.gms.internal.cast.t_2;

public abstract class ReconnectionServiceStub extends t_2 implements IReconnectionService {
    public static final int DEFAULT_START_FLAGS = 0;

    protected ReconnectionServiceStub() {
        super(null);
    }
}
