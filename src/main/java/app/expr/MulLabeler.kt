package app.expr

import io.StageLabels

/**
 * Always returns the label "w", whatever the selector holds.
 */
internal object MulLabeler : Function1<SelectorFactories.WholeSelector, StageLabel> {
    override fun invoke(factories: SelectorFactories.WholeSelector): StageLabel {
        return StageLabels.of("w")
    }
}
