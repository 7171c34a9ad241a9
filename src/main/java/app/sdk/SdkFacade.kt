package app.sdk

// The facade the identity registrations are queued on (RegisterIdentityTask) is the Sdk itself.
typealias SdkFacade = Sdk
