package app.sdk

internal interface CallbackHost {
    fun addCallback(block: Function1<SdkComponents, Unit>)

    fun getCallbackList(): SdkProvider

    // Runs func now if the components exist, else once startup has published them.
    fun whenReady(func: (SdkComponents) -> Unit) = getCallbackList().whenReady(func)

    /**
     * Runs func right away if the components are available, otherwise queues it in the host's
     * SdkProvider.
     */
    object CallbackHostHelpers {
        @JvmStatic
        fun whenReady(host: CallbackHost, func: Function1<SdkComponents, Unit>) {
            host.getCallbackList().whenReady(func)
        }
    }
}
