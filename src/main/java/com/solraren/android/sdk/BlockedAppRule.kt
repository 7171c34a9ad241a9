package com.solraren.android.sdk

/**
 * BlockedAppRule
 * Stops propagation unless a blocked app is configured and the current package is not one of its packages.
 */
internal fun PropagationState.createBlockedAppRule(
    configuration: RecordingConfiguration,
    buildInformation: SdkViewHelper
) =
    RuleEvaluator.evaluate(this, "BlockedAppRule") {

        // A null anywhere in this chain means no blocked app, which stops propagation.
        val blockedApp = configuration.appBlocking?.settings?.rule?.blockedApp

        // Only a configured blocked app whose packages exclude the current package keeps
        // evaluating.
        if (blockedApp != null && matchesBlockedApp(blockedApp, buildInformation).not()) {

            PropagationState.EVALUATE
        } else {

            PropagationState.PROPAGATE_STOP
        }
    }

/**
 * Exact string match; an empty package list always gives false.
 */
private fun matchesBlockedApp(blockedApp: BlockedApp, buildInformation: SdkViewHelper): Boolean {
    blockedApp.packages.forEach { packageName ->
        if (packageName == buildInformation.packageName()) {
            return true
        }
    }

    return false
}
