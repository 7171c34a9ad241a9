package app.media.bridge;

import androidx.media3.exoplayer.RenderersFactory;
import com.google.common.base.Supplier;

/**
 * Supplier; caseId 0 returns target itself, any other case returns its stored value.
 */
public final class ValueSupplier implements Supplier<Object> {

  public final int caseId;
  public final Object target;

  public ValueSupplier(int caseId, Object target) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
        return (RenderersFactory) this.target;
      default:
        // Was another library's own supplier over a renamed holder type no guess identifies.
        throw new UnsupportedOperationException();
    }
  }
}
