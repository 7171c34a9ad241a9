/*
 * Reads a SAX stream for the MPD element's analytics attribute and the text of a Location element,
 * and checks whether the Location URL looks like a live session path. Text is gathered per
 * element: startElement empties the buffer, characters appends to it, and endElement reads it, so
 * only text since the latest start tag counts. The results are left in public fields for the
 * caller to read after parsing.
 */
package streaming.manifest;

import debug.Debug;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LocationHandler extends DefaultHandler {
    /**
     * Matches paths such as /csm/live/123/x.mpd;jsessionid=abc or /csm/extlive/..., capturing the
     * digits and the session id, which stops at '?' or whitespace.
     */
    public static final Pattern LIVE_URL_PATTERN =
            Pattern.compile("/csm/(?:ext)?live/(\\d+)/.+?;jsessionid=([^\\?\\s]+)");
    public String analyticsUrl;
    public String location;
    public boolean failed;
    public final StringBuilder textBuffer = new StringBuilder();

    static {
        Pattern.compile("\\d+?/(.+?.mpd);");
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        this.textBuffer.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (qName.equalsIgnoreCase("Location")) {
            String text = this.textBuffer.toString();
            String trimmed = text.trim();
            this.location = trimmed;
            // Only the part before the first '?' is parsed and matched. With no '?' it is the
            // whole string. An empty Location gives "", which makes the URL constructor throw and
            // sets failed.
            String[] parts = trimmed.split("\\?");

            try {
                URL url = new URL(parts[0]);
                url.getProtocol();
                url.getHost();
                int port = url.getPort();
                if (port != -1) {
                    Integer.toString(port);
                }

                url.getQuery();
                Matcher matcher = LIVE_URL_PATTERN.matcher(parts[0]);
                if (matcher.find()) {
                    matcher.group(1);
                    matcher.group(2);
                    return;
                }

                // failed is only ever set to true and never cleared, so one bad Location keeps it
                // set for the life of this handler.
                this.failed = true;
            } catch (MalformedURLException e) {
                Debug.log();
                this.failed = true;
            }
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        this.textBuffer.setLength(0);
        if (qName.equalsIgnoreCase("MPD")) {
            String analytics = attributes.getValue("analytics");
            this.analyticsUrl = analytics;
            attributes.getValue("livePause");
        }
    }
}
