package app.sdk

import app.rx.StoreContext

internal class ConfigFactoryProvider(
    private val component: SdkComponents,
) : () -> StoreContext {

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
