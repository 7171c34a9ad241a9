/*
 * Three states; only EVALUATE lets RuleEvaluator run the next rule.
 */
package com.solraren.android.sdk

/**
 * Where a chain of start rules stands: still evaluating, or decided to start or to stop.
 */
internal enum class PropagationState {
    EVALUATE,
    PROPAGATE_START,
    PROPAGATE_STOP,
}
