/*
 * A session callback whose onComplete does nothing; MainActivity passes it when it waits for the
 * push session.
 */
package it.obvara.tg5.activity;

import session.SessionCallback;

public final class PushListener implements SessionCallback
{
    @Override
    public final void onComplete()
    {
    }
}
