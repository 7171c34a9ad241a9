/*
 * Gson fills the field; because it is a boxed Boolean, it stays null when the key is absent.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

/**
 * The "live" remote config: whether watching the live needs a logged-in user.
 */
public class AuthConfig {
    @SerializedName("loginRequired")
    public Boolean loginRequired;
}
