/*
 * Gson type token that captures Map<String, NowNextResult>, so the generic map type survives
 * erasure when parsing.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.player.kit.internal.NowNextResult;

import java.util.Map;

class NowNextTypeToken extends com.google.gson.reflect.TypeToken<Map<String, NowNextResult>> {
    NowNextTypeToken() {
    }
}
