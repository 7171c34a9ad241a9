package app.media.bridge;

/** Hash and string helpers; as a Transformer wraps a Result in a ResultAdapter. */
public final class HashAndFormatHelper {
  public static String concatWithNumber(String prefix, int number, String suffix) {
    // number is appended in decimal. Example: "a", 5, "b" gives "a5b".
    return new StringBuilder(prefix).append(number).append(suffix).toString();
  }

  public static int combineHash(int modulo, int shift, int prime) {
    // Integer.hashCode returns its argument, so this is (modulo + shift) * prime with int overflow
    // wrapping. Example: (3 + 4) * 31 = 217.
    return (Integer.hashCode(modulo) + shift) * prime;
  }

  public Object apply(Object t) {
    // What the library steps of this method did:
    // Each Result is wrapped in a new ResultAdapter.
    // Was Firebase datatransport's own result transformer, internal to that library.
    throw new UnsupportedOperationException();
  }
}
