package app.config2;

import annotations.JsonName;

/**
 * The "live" remote config: whether watching the live needs a logged-in user.
 */
public class AuthConfig {
    @JsonName("loginRequired")
    public Boolean loginRequired;
}
