package app.expr

import io.StageLabels

/**
 * n=1 gives "x" and any other n is appended, so n=2 gives "x2".
 */
internal object ValueLabeler : Function1<SelectorFactories.IndexedSelector, StageLabel> {
    override fun invoke(factories: SelectorFactories.IndexedSelector): StageLabel {
        val name = if (factories.n != 1) "x${factories.n}" else "x"
        return StageLabels.of(name)
    }
}
