/*
 * A plain holder of one final, mutable list that callers append requesters to directly; the list
 * itself is never replaced.
 */
package bridge;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionRequester;

/**
 * The web page bridge's side of a permission request: the permission requesters registered to
 * answer the page (login.kit.LoginTaskCallable kind 3 adds one). A requester added twice is kept
 * twice, as a list keeps it.
 */
public final class JSInterface {
    public final List<PermissionRequester> handlers = new ArrayList<>();
}
