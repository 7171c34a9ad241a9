/*
 * Six constants: a showing state, completion, a close by the user, and removal by play, cast or
 * touch.
 */
package app.player.controls;

public enum BingeState
{
    SHOW, COMPLETED, CLOSED_BY_USER, REMOVED_BY_PLAY, REMOVED_BY_CAST, REMOVED_BY_TOUCH
}
