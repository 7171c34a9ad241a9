package com.google.android.gms.internal.measurement;

import io.reactivex.functions.Function4;

import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * The player kit's ad proxy zipper under its first-commit short name (ProxyConfig.loadAdsSingle):
 * from the token state, the settled login, the device id and whether the user gave consent, the
 * visitor id sent to the ad server as "_fw_vcid2". With consent it is the user's id, or the device
 * id when no user is logged in; without consent no id is sent ("").
 */
public final class d1_2 implements Function4<Object, Object, Object, Object, Object> {

    @Override
    public Object apply(Object token, Object login, Object deviceId, Object consent) {
        if (!Boolean.TRUE.equals(consent)) {
            return "";
        }
        String userId = token != null ? ((TokenState) token).userUID() : null;
        if (userId != null && !userId.isEmpty()) {
            return userId;
        }
        return deviceId != null ? (String) deviceId : "";
    }
}
