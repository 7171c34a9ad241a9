package app.sdk

import lo.y_2

/**
 * Sets the cohorts source on the builder in place and returns the same builder.
 */
class ConfigBuilderInitializer(private val dependencies: Sdk) :
    (y_2.a_2) -> y_2.a_2 {

    override fun invoke(configBuilder: y_2.a_2): y_2.a_2 {
        configBuilder.k = dependencies.cohortsSource.get()
        return configBuilder
    }
}
