package app.media.bridge;

import g3.Result;
import m3.ResultAdapter;
import qd.Transformer;

/** Hash and string helpers; as a Transformer wraps a Result in a ResultAdapter. */
public final class HashAndFormatHelper implements Transformer {
  public static String concatWithNumber(String prefix, int number, String suffix) {
    // number is appended in decimal. Example: "a", 5, "b" gives "a5b".
    return new StringBuilder(prefix).append(number).append(suffix).toString();
  }

  public static int combineHash(int modulo, int shift, int prime) {
    // Integer.hashCode returns its argument, so this is (modulo + shift) * prime with int overflow
    // wrapping. Example: (3 + 4) * 31 = 217.
    return (Integer.hashCode(modulo) + shift) * prime;
  }

  @Override
  public Object apply(Object t) {
    Result src = (Result) t;
    // Each Result is wrapped in a new ResultAdapter.
    return new ResultAdapter(src);
  }
}
