/*
 * A static holder of a trusted package set. Its private constructor means it is never
 * instantiated.
 */
package it.mediaset.lab.sdk;

import java.util.Collections;
import java.util.Set;

/**
 * Package names of the apps whose single sign-on is trusted without showing the after-login
 * screen set. None is listed in this build.
 */
public final class TrustedApps {

    /**
     * Collections.emptySet is immutable, so contains() always gives false here and add() throws.
     */
    public static final Set<String> PACKAGES = Collections.emptySet();

    private TrustedApps() {
    }
}
