package app.sdk

/** Message for errors raised while closing. */
private const val WELREDOR_CLOSE_ERROR_MSG = "Error closing welredor"

object WelredorCloseErrorMessage : () -> String {

    /**
     * Always returns the same constant.
     */
    override fun invoke(): String = WELREDOR_CLOSE_ERROR_MSG
}
