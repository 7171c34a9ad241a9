package app.sdk

import app.rx.StoreContext

internal class ConfigFactoryProvider(
    private val sdk: Sdk,
) : () -> StoreContext {
  private val component: SdkComponents
      get() = sdk.startedComponents()

  /**
   * Builds a new factory on every call, sharing the component's parser, repository and error
   * reporter.
   */
  override fun invoke(): StoreContext {
    return StoreContext(
        component.repository,
        component.moshi,
        component.errorReporter,
    )
  }
}

/**
 * The typed preference stores' builder under the name the SDK's local settings (Sdk.localSettings)
 * are built with.
 */
internal typealias LocalSettingsFactory = ConfigFactoryProvider
