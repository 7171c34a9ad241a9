package app.dialogs

/** A held dialog (app.sdk.ActionConsumer's default kind dismisses its `dialog`): dialogs.PendingDialog. */
typealias DialogHostImpl = dialogs.PendingDialog
