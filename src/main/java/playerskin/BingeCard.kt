/*
 * Plain type aliases: each name is exactly its target type, so values pass between the two names
 * with no conversion or wrapping.
 */
package playerskin

/**
 * The first commit's `playerskin` names in app.net.ActionConsumer kind 6: the binge card it builds
 * and binds (the end-with-next skin, as it.mediaset.lab.player.kit.BingeStateMapper builds it) and
 * the reason it closes the binge with (the binge states).
 */
typealias BingeCard = app.player.controls.EndWithNextSkin

typealias BingeCloseReason = app.player.controls.BingeState
