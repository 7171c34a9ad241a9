/*
 * Collects image cache and download statistics on a dedicated background thread. StatsHandler runs
 * on that thread's looper and updates counters, running totals and averages for each message code.
 * createSnapshot copies them, with the cache's current and maximum size, into a StatsSnapshot.
 * Codes outside 0 to 4 are posted to ImageLoader's handler, where UnhandledStatsMessage throws an
 * AssertionError.
 */
package app.stats;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class CacheStats {
   public final HighlightFilter cache;
   public final StatsHandler statsHandler;
   public long cacheHits;
   public long cacheMisses;
   public long totalDownloadTime;
   public long totalOriginalBytes;
   public long totalTransformedBytes;
   public long averageDownloadTime;
   public long averageOriginalBytes;
   public long averageTransformedBytes;
   public int downloadCount;
   public int originalCount;
   public int transformedCount;

   public CacheStats(HighlightFilter cache) {
      this.cache = cache;
      HandlerThread thread;
      (thread = new HandlerThread("Picasso-Stats", 10)).start();
      Looper looper = thread.getLooper();
      // queues a delayed message on the stats thread's looper
      Handler handler = new DelayedLooperHandler(looper);
      handler.sendMessageDelayed(handler.obtainMessage(), 1000L);
      this.statsHandler = new StatsHandler(thread.getLooper(), this);
   }

   public final StatsSnapshot createSnapshot() {
      // Precondition: the cache must be an LruBackedCache, otherwise this cast throws
      // ClassCastException.
      LruBackedCache lruCache = (LruBackedCache) this.cache;
      return new StatsSnapshot(lruCache.cache.maxSize(), lruCache.cache.size(), this.cacheHits, this.cacheMisses, this.totalDownloadTime, this.totalOriginalBytes, this.totalTransformedBytes, this.averageDownloadTime, this.averageOriginalBytes, this.averageTransformedBytes, this.downloadCount, this.originalCount, this.transformedCount, System.currentTimeMillis());
   }

   public static final class StatsHandler extends Handler {
      public final CacheStats stats;

      public StatsHandler(Looper looper, CacheStats stats) {
         super(looper);
         this.stats = stats;
      }

      // message codes: 0 cache hit, 1 cache miss, 2 original size, 3 transformed size, 4 download time
      @Override
      public final void handleMessage(Message message) {
         CacheStats stats = this.stats;
         switch(message.what) {
         case 0:
            ++stats.cacheHits;
            return;
         case 1:
            ++stats.cacheMisses;
            return;
         case 2:
            ++stats.originalCount;
            // arg1 carries the byte size as an int, widened to long so the total can grow past int
            // range.
            stats.totalOriginalBytes += (long)message.arg1;
            // Integer division with the count incremented first, so it is never zero here; sizes
            // 1000 then 1500 give 2500 / 2 = 1250.
            stats.averageOriginalBytes = stats.totalOriginalBytes / (long)stats.originalCount;
            return;
         case 3:
            ++stats.transformedCount;
            stats.totalTransformedBytes += (long)message.arg1;
            stats.averageTransformedBytes = stats.totalTransformedBytes / (long)stats.transformedCount;
            return;
         case 4:
            // The duration arrives boxed in obj; a non-Long obj throws ClassCastException and a
            // null one throws NullPointerException on unboxing.
            Long downloadTime = (Long)message.obj;
            ++stats.downloadCount;
            stats.totalDownloadTime += downloadTime;
            stats.averageDownloadTime = stats.totalDownloadTime / (long)stats.downloadCount;
            return;
         default:
            // The AssertionError for an unknown code is raised on the thread of
            // ImageLoader.handler, not on the stats thread.
            ImageLoader.handler.post(new CacheStats.UnhandledStatsMessage(message));
         }
      }
   }

   public static final class UnhandledStatsMessage implements Runnable {
      public final Message message;

      public UnhandledStatsMessage(Message message) {
         this.message = message;
      }

      @Override
      public final void run() {
         throw new AssertionError("Unhandled stats message." + this.message.what);
      }
   }
}
