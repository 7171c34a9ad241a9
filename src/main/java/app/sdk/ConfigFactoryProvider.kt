package app.sdk

import app.rx.ConfigFactory

internal class ConfigFactoryProvider(
    private val component: SdkComponents,
) : () -> ConfigFactory {

  /**
   * Builds a new factory on every call, sharing the component's parser, repository and error
   * reporter.
   */
  override fun invoke(): ConfigFactory {
    return ConfigFactory(
        component.moshi,
        component.repository,
        component.errorReporter,
    )
  }
}
