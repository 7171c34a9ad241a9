package app.sdk

// ConfigInitAction's last step once started: publishes the components to the callbacks waiting
// for them.
internal typealias InitialisedCallable = SdkDependencyTask

// ConfigInitAction's work for a configuration that does not start the SDK: ConfigCallable kind 0
// detaches the components and the alias listener.
internal typealias NotStartingCallable = ConfigCallable
