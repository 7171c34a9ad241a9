package app.sdk

// The facade the identity registrations are queued on (RegisterIdentityTask) is the Sdk itself.
internal typealias SdkFacade = Sdk
