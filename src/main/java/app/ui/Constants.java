/*
 * Holds app-wide static strings; each is null until something assigns it.
 */
package app.ui;

public final class Constants {
  public static String appVersion = null;
  public static String packageName = null;
}
