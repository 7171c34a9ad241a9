/*
 * Maps upstream values by kind. A cookie consent config becomes a DefaultConsentConfig, an
 * endpoints config becomes a deferred request to its endpoint URL, and a token state passes
 * through only when it carries token data.
 */
package app.config;

import callbacks.IndexedCallback;

import consent.ConsentConfig;
import consent.DefaultConsentConfig;

import endpoint.EndpointRequest;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import it.obvara.tg5.config.model.kit.CookieConsentConfig;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import model.EndpointsConfig;

import player2.ValueExtractor;

public final class ResponseMapper implements Function {

    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                CookieConsentConfig cookieConsentConfig = (CookieConsentConfig) object;
                cookieConsentConfig.getClass();
                ConsentConfig.Builder builder = ConsentConfig.builder();
                ((DefaultConsentConfig.Builder) builder).getClass();
                // Policy id and site id are required: a missing one fails the mapping with a
                // NullPointerException naming the field, while every other field is copied as it
                // is.
                if (cookieConsentConfig.cookiePolicyId == null) {
                    throw new NullPointerException("Null cookiePolicyId");
                }
                if (cookieConsentConfig.siteId == null) {
                    throw new NullPointerException("Null siteId");
                }
                // Fields are passed positionally, so their order must match the constructor.
                return new DefaultConsentConfig(cookieConsentConfig.cookiePolicyId, cookieConsentConfig.siteId, cookieConsentConfig.applyStyles, cookieConsentConfig.googleAds, cookieConsentConfig.gdprEnabled, cookieConsentConfig.acceptIfDismissed, cookieConsentConfig.jsonContent, cookieConsentConfig.cssContent, cookieConsentConfig.csVersion, cookieConsentConfig.forceConsent, cookieConsentConfig.preventDismissWhenLoaded, cookieConsentConfig.skipNotice, cookieConsentConfig.dismissColor, cookieConsentConfig.portraitHeight, cookieConsentConfig.portraitWidth, cookieConsentConfig.landscapeHeight, cookieConsentConfig.landscapeWidth);
            case 1:
                EndpointsConfig endpointsConfig = (EndpointsConfig) object;
                // The request is not made here: the returned Maybe runs it on subscription, and
                // its result goes through ValueExtractor before reaching subscribers.
                return Maybe.create(new IndexedCallback(7, new EndpointRequest(endpointsConfig.endpointUrl))).map(new ValueExtractor(0));
            default:
                TokenState tokenState = (TokenState) object;
                // A token state without token data maps to null rather than to the state.
                return tokenState.tokenData() == null ? null : tokenState;
        }
    }
}
