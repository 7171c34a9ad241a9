package app.session

/**
 * Fixed error log text, given as a function for message-supplier logging.
 */
internal object LogScriptErrorMessage : Function0<String> {
  override fun invoke(): String = "Error retrieving script"
}
