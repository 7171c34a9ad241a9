package it.mediaset.lab.sdk;

/**
 * The SDK's string helper under the short name PlayerView calls. The one caller passes a literal
 * that is already plain text (a colour), so the text is returned as given; nothing is decoded.
 */
public final class o0_2 {
    private o0_2() {
    }

    public static String h(String text) {
        return text;
    }
}
