package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory creating daemon threads named after a naming-prefix that you can specify. In the
 * {@code SINGLE_THREAD} mode each thread carries the plain prefix; otherwise the names follow a
 * successive numbering scheme, of the form: <code>$NAME_PREFIX-$THREAD_NR
 * </code>.
 * 
 */
public final class NamedThreadFactory implements ThreadFactory {
  /**
   * The constructor always sets this mode, so every thread gets the plain prefix as its name and
   * the counter is never incremented.
   */
  private static final int SINGLE_THREAD = 1;

  public final String namePrefix;
  public final AtomicInteger threadCounter;
  public final int mode;

  /**
   * .ctor
   * 
   * @param namePrefix
   *          the name prefix assigned to each thread created.
   */
  public NamedThreadFactory(final String namePrefix, final AtomicInteger threadCounter) {
    this.mode = SINGLE_THREAD;
    this.namePrefix = namePrefix;
    this.threadCounter = threadCounter;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Thread newThread(Runnable r) {
    // Numbered names, such as prefix-1 and prefix-2, appear only in a mode other than
    // SINGLE_THREAD. The shared counter keeps those numbers unique across factories that share it.
    final String threadName = mode == SINGLE_THREAD
      ? namePrefix
      : namePrefix + "-" + threadCounter.incrementAndGet();

    final Thread t = new Thread(r, threadName);
    // Daemon threads do not keep the JVM alive when shutting down.
    t.setDaemon(true);
    return t;
  }
}
