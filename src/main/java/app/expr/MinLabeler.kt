package app.expr

import io.StageLabels

/**
 * n=1 gives "u" and any other n is appended, so n=3 gives "u3".
 */
internal object MinLabeler : Function1<SelectorFactories.UnitSelector, StageLabel> {
    override fun invoke(factories: SelectorFactories.UnitSelector): StageLabel {
        val name = if (factories.n != 1) "u${factories.n}" else "u"
        return StageLabels.of(name)
    }
}
