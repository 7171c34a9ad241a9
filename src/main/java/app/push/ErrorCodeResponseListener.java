/*
 * Parses the XML reply to the add call, which Volley delivers as a String. A namespace-aware pull
 * parser collects the text of the errorCode and errorDescription elements into a map, and the code
 * then branches on whether errorCode equals "0". Parser and I/O errors are swallowed, and whatever
 * was collected before the failure is kept.
 */
package app.push;

import android.text.TextUtils;

import com.android.volley.Response;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser dell'xml di risposta alla chiamata del metodo add del server.
 */
public final class ErrorCodeResponseListener implements Response.Listener {
    @Override
    public final void onResponse(final Object result) {
        final String response = (String) result;
        Map<String, String> responseContent = new HashMap<>();
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();

            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            // Name of the element whose text is being captured; an empty or null value means text
            // is ignored.
            String content = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("errorCode") || parser.getName().equals("errorDescription")) {
                            content = parser.getName();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        final String text = parser.getText();
                        // TextUtils.isEmpty also covers null, so text outside the two elements is
                        // dropped, while <errorCode>0</errorCode> stores errorCode → "0".
                        if (!TextUtils.isEmpty(content)) {
                            responseContent.put(content, parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Reset at every end tag so that whitespace between elements is not stored
                        // under the last tag.
                        content = null;
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException | IOException ignored) {
        }

        // Nothing happens when errorCode is missing, and only the exact string "0" takes the first
        // branch, so "00" does not.
        if (responseContent.containsKey("errorCode")) {
            if (responseContent.get("errorCode").equals("0")) {
                final boolean registered = PushRegistration.registered;
            } else {
                final String errorDescription = responseContent.get("errorDescription");
            }
        }
    }
}
