/*
 * Returns the fixed startup log message, including the SDK version string.
 */
package app.sdk

public object StartupMessageProvider : Function0<String> {

  public override fun invoke(): String {
    return "Starting Welredor v1.9.4"
  }
}
