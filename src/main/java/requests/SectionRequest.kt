package requests

/** A feed GET with its queue priority (app.sdk.ConsumerDispatcher kind 2): network.TaskRequest. */
typealias SectionRequest = network.TaskRequest
