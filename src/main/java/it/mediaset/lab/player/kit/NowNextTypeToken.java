package it.mediaset.lab.player.kit;

import it.mediaset.lab.player.kit.internal.NowNextResult;

import java.util.Map;

class NowNextTypeToken extends jg.a_2<Map<String, NowNextResult>> {
    NowNextTypeToken() {
    }
}
