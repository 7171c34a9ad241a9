package app.preflight;

import it.mediaset.lab.sdk.internal.ParamsValidator;

/**
 * The preflight kit's configuration. It holds no settings, so it is always valid.
 */
public class PreflightConsentKit extends ParamsValidator {
}
