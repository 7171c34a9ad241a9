/*
 * Checked exception whose analytics code is always the fixed string returned below.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.player.kit.BaseInternalException;

class SmilAssetNotFound extends Exception implements BaseInternalException {
    @Override
    public String getAnalyticsCode() {
        return "CTS-SMIL-NOASSET";
    }
}
