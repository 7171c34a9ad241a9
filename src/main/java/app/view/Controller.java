/*
 * Lazily built singleton holding a Buffer and a Timer. The first getInstance call creates them as
 * Timer(6) and Buffer(5), and later calls return the same object.
 */
package app.view;

import buffer.Buffer;
import observer.Handler;
import observer.Listener;
import timer.Timer;

// Controller singleton creato al primo accesso
public final class Controller implements Notifier.Callback, Listener {

    public final Buffer buffer;
    public final Timer timer;

    /**
     * Public and static, so assigning it directly changes what getInstance returns.
     */
    public static Controller instance;

    public ViewRegistry listener;
    public Handler handler;
    public float level = 0;

    public Controller(Buffer buffer, Timer timer) {
        this.buffer = buffer;
        this.timer = timer;
    }

    public static Controller getInstance() {
        if (instance == null) {
            Timer timer = new Timer(6);
            Buffer buffer = new Buffer(5);

            instance = new Controller(buffer, timer);
        }

        return instance;
    }
}
