/*
 * Applies one rule of a chain and logs its decision under the rule's name.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger

/**
 * Runs the rules of a chain in turn: a rule is evaluated only while the chain is still
 * EVALUATE; once a rule decided, later rules pass its decision on.
 */
internal object RuleEvaluator {
    private val logger = Logger("RuleEvaluator")

    fun evaluate(state: PropagationState, ruleName: String, rule: () -> PropagationState): PropagationState {
        // A state already decided skips the rule lambda, e.g. PROPAGATE_STOP is returned unchanged
        // and nothing is logged.
        if (state != PropagationState.EVALUATE) return state
        return rule().also { logger.d("$ruleName: $it") }
    }
}
