package errors

/**
 * The first commit's name in app.net.ActionConsumer kind 6 for the binge card subscription's error
 * step (`ErrorConsumer(3)`): the kit's skin overlay error logger, whose kind 3 is the binge
 * countdown's.
 */
typealias ErrorConsumer = it.mediaset.lab.player.kit.SkinErrorConsumer
