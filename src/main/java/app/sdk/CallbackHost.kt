package app.sdk

internal interface CallbackHost {
    fun addCallback(block: Function1<SdkComponents, Unit>)

    fun getCallbackList(): SdkProvider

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
