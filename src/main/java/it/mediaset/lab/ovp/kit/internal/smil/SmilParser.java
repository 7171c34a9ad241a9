/*
 * Turns an HTTP response carrying a SMIL document into a SmilElement. parse stops early on a
 * failed HTTP status. Otherwise it builds a DOM from the body and reads head metadata through
 * parseMetadata. It then picks the first ref that is not an ad roll, or else the first video, and
 * reads that node's source, type, security, duration and tracking data through getAttribute and
 * parseTrackingData. Subtitles come from textstream children of the nearest enclosing par element,
 * and per-ref exception flags found in child params become a SmilException on the result; all
 * members are static and keep no state between calls.
 */
package it.mediaset.lab.ovp.kit.internal.smil;

import android.text.TextUtils;

import it.mediaset.lab.sdk.internal.smil.SmilConcurrencyInfo;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.internal.smil.SmilException;
import it.mediaset.lab.sdk.internal.smil.SmilMetadata;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import okhttp3.Response;

/**
 * Utility class to parse smil to get SmilElement
 */
public class SmilParser {

    private static final String TAG = SmilParser.class.getSimpleName();

    /**
     * Escaped because String.split takes a regular expression, in which a bare pipe is an empty
     * alternation that would split between every character.
     */
    private final static String SYMBOL_PIPE = "\\|";
    private final static String SYMBOL_EQUAL = "=";

    private final static String TAG_VIDEO = "video";
    private final static String TAG_TEXTSTREAM = "textstream";
    private final static String TAG_REF = "ref";
    private final static String TAG_META = "meta";
    private final static String TAG_PARAM = "param";
    private final static String TAG_PAR = "par";
    private final static String TAG_HEAD = "head";

    private final static String ATTR_NAME_TAGS = "tags";
    private final static String ATTR_NAME_SRC = "src";
    private final static String ATTR_NAME_TYPE = "type";
    private final static String ATTR_NAME_DUR = "dur";
    private final static String ATTR_NAME_SECURITY = "security";
    private final static String ATTR_NAME_NAME = "name";
    private final static String ATTR_NAME_VALUE = "value";
    private final static String ATTR_VALUE_TRACKING_DATA = "trackingData";
    private final static String ATTR_TAGS_VALUE_PREROLL = "preroll";
    private final static String ATTR_TAGS_VALUE_POSTROLL = "postroll";
    private final static String ATTR_TAGS_VALUE_MIDROLL = "midroll";
    private final static String ATTR_TAGS_VALUE_MID_ROLL = "mid-roll";
    private final static String ATTR_TAGS_VALUE_MID = "mid";
    private final static String ATTR_NAME_LANG = "lang";
    private final static String ATTR_NAME_EXCEPTION_VALUE = "exception";
    private final static String ATTR_NAME_EXCEPTION_RESPONSE_CODE = "responseCode";
    private final static String ATTR_NAME_EXCEPTION = "isException";

    /**
     * Compares the whole tags value, ignoring case, against the five roll names; a value listing
     * several tags, such as "preroll,midroll", matches none of them, so its ref is treated as
     * content.
     */
    private static boolean isAboutRolls(String tags) {
        return tags.equalsIgnoreCase(ATTR_TAGS_VALUE_PREROLL) ||
            tags.equalsIgnoreCase(ATTR_TAGS_VALUE_POSTROLL) ||
            tags.equalsIgnoreCase(ATTR_TAGS_VALUE_MIDROLL) ||
            tags.equalsIgnoreCase(ATTR_TAGS_VALUE_MID_ROLL) ||
            tags.equalsIgnoreCase(ATTR_TAGS_VALUE_MID);
    }

    /**
     * Checked exceptions come from DOM parser setup, reading the body, XPath compilation and
     * malformed XML; a failed HTTP status is not thrown but reported inside the returned element.
     */
    public static SmilElement parse(Response response) throws ParserConfigurationException,
        IOException, XPathExpressionException, SAXException {
        // For a non-2xx status the body is never read; the element carries only an exception built
        // from the status code and message, with the three remaining details passed as null.
        if (!response.isSuccessful()) {
            return new SmilElement(
                SmilException.create(
                    response,
                    response.code(),
                    response.message(),
                    null,
                    null,
                    null
                ));
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        // External entities resolve to empty content
        documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Document document;
        // A full DOM is built because later steps walk both down to child nodes and up to
        // ancestors of the chosen node.
        document = documentBuilder.parse(response.body().byteStream());

        XPath xPath = XPathFactory.newInstance().newXPath();
        SmilMetadata smilMetadata = parseMetadata(xPath, document);

        String refXpathQuery = "(//ref)";
        // Selects every ref element anywhere in the document, in document order, and that order
        // sets the priority of the selection loop below.
        NodeList refs = (NodeList) xPath.compile(refXpathQuery).evaluate(document, XPathConstants.NODESET);

        Node ref = null;
        boolean isException = false;
        SmilException exception = null;
        String responseCode = "";
        String message = "";
        // Leaves ref pointing at the chosen node or at null: the loop breaks on the first ref
        // whose tags are empty or not a roll name, and nulls ref after each roll so that the video
        // fallback runs when only rolls exist. For refs tagged "preroll" then "", the first is
        // skipped and the second is kept.
        for (int i = 0; i < refs.getLength(); i++) {
            ref = refs.item(i);
            isException = false;
            responseCode = "";
            message = "";
            exception = null;

            if (ref != null && ref.getChildNodes() != null && ref.getChildNodes().getLength() > 0) {
                // Get exception
                for (int j = 0; j < ref.getChildNodes().getLength(); j++) {
                    Node child = ref.getChildNodes().item(j);
                    // Whitespace text nodes between children have no attributes, so getAttribute
                    // yields null for both name and value and the continue below skips them.
                    Node name = getAttribute(child, ATTR_NAME_NAME);
                    Node value = getAttribute(child, ATTR_NAME_VALUE);
                    if (name == null || value == null) {
                        continue;
                    }

                    // isException, responseCode and message are reset for each ref, so a flag
                    // set on a skipped roll ref does not carry over to the refs after it.
                    isException = name.getNodeValue().equalsIgnoreCase(ATTR_NAME_EXCEPTION) ?
                        Boolean.parseBoolean(value.getNodeValue()) :
                        isException;

                    // When the same name appears more than once within one ref, the last value
                    // read wins.
                    if (name.getNodeValue().equalsIgnoreCase(ATTR_NAME_EXCEPTION_RESPONSE_CODE)) {
                        responseCode = value.getNodeValue();
                    }

                    if (name.getNodeValue().equalsIgnoreCase(ATTR_NAME_EXCEPTION_VALUE)) {
                        message = value.getNodeValue();
                    }
                }
            }

            // The exception's text comes from the ref's own title and abstract attributes, each
            // left as an empty string when absent or empty; its status is the HTTP code, while
            // responseCode and message come from the params.
            if (isException) {
                String title = "";
                String abstractValue = "";
                // Nodes returned by the //ref query are elements, so the cast holds.
                Element domElement = (Element) ref;
                // Get title
                Node titleNode = domElement.getAttributeNode("title");
                if (titleNode != null && !TextUtils.isEmpty(titleNode.getNodeValue())) {
                    title = titleNode.getNodeValue();
                }

                // Get abstract value
                Node abstractNode = domElement.getAttributeNode("abstract");
                if (abstractNode != null && !TextUtils.isEmpty(abstractNode.getNodeValue())) {
                    abstractValue = abstractNode.getNodeValue();
                }

                exception = SmilException.create(
                    response,
                    response.code(),
                    abstractValue,
                    title,
                    responseCode,
                    message
                );
            }

            if (ref != null) {
                Node refTags = getAttribute(ref, ATTR_NAME_TAGS);
                String tags = refTags != null ? refTags.getNodeValue() : "";
                // A ref with no tags attribute, or an empty one, is taken as the main content and
                // ends the search.
                if (TextUtils.isEmpty(tags)) {
                    break;
                }
                if (!isAboutRolls(tags)) {
                    break;
                }

                ref = null;
            }
        }

        // If was not possible to find a suitable ref we will use the first video
        if (ref == null) {
            // Only the first video in document order is used when no ref qualified.
            String videoXpathQuery = "(//video)[1]";
            ref = (Node) xPath.compile(videoXpathQuery).evaluate(document, XPathConstants.NODE);
        }

        // From here ref may be either a ref or a video element, and both are read through the same
        // attribute names.
        Node srcAttr = getAttribute(ref, ATTR_NAME_SRC);
        String source = srcAttr != null ? srcAttr.getNodeValue() : null;

        Node typeAttr = getAttribute(ref, ATTR_NAME_TYPE);
        String type = typeAttr != null ? typeAttr.getNodeValue() : null;

        Node securityAttr = getAttribute(ref, ATTR_NAME_SECURITY);
        String security = securityAttr != null ? securityAttr.getNodeValue() : null;

        Node durAttr = getAttribute(ref, ATTR_NAME_DUR);
        // Strips everything but digits and dots, so "30s" becomes 30; a value such as "12.5s"
        // keeps its dot and is truncated to 12. A missing dur gives 0.
        long duration = (long) Double.parseDouble(durAttr != null ? durAttr.getNodeValue().replaceAll("[^\\d.]", "") : "0");

        // Tracking pairs are read only from direct param children of the chosen node.
        Map<String, String> trackingDataAttributes = parseTrackingData(ref);

        // Climbs through ancestors to the first element named par; past the document node the
        // parent is null, and then no text streams are collected.
        Node par = ref.getParentNode();
        while (par != null && par.getNodeName().equals(TAG_PAR) == false) {
            par = par.getParentNode();
        }

        List<String> textStreamSources = new ArrayList<>();
        List<String> textStreamLangs = new ArrayList<>();
        List<String> textStreamTypes = new ArrayList<>();
        if (par != null && par.getNodeName().equals(TAG_PAR) && par.getChildNodes() != null) {
            for (int i = 0; i < par.getChildNodes().getLength(); i++) {
                Node child = par.getChildNodes().item(i);
                // Only direct children of that par are scanned. The three lists stay
                // index-aligned, holding one entry per textstream, with null wherever that
                // textstream lacks src, lang or type.
                if (child.getNodeName().equals(TAG_TEXTSTREAM)) {
                    String textSource = null;
                    String lang = null;
                    String textType = null;
                    for (int j = 0; j < child.getAttributes().getLength(); j++) {
                        Node attr = child.getAttributes().item(j);
                        // Attribute names are matched case-sensitively, and any other attribute is
                        // ignored.
                        switch (attr.getNodeName()) {
                            case ATTR_NAME_SRC: {
                                textSource = attr.getNodeValue();
                                break;
                            }
                            case ATTR_NAME_LANG: {
                                lang = attr.getNodeValue();
                                break;
                            }
                            case ATTR_NAME_TYPE: {
                                textType = attr.getNodeValue();
                                break;
                            }
                        }
                    }

                    textStreamSources.add(textSource);
                    textStreamLangs.add(lang);
                    textStreamTypes.add(textType);
                }
            }
        }

        return new SmilElement(
            source,
            type,
            smilMetadata,
            trackingDataAttributes,
            textStreamSources,
            textStreamLangs,
            textStreamTypes,
            security,
            duration,
            exception
        );
    }

    /**
     * Returns null when the document has no head or the head has no children; otherwise returns a
     * SmilMetadata whose concurrency info may itself be null.
     */
    private static SmilMetadata parseMetadata(XPath xPath, Document document) throws XPathExpressionException {
        String headXpathQuery = "(//head)";
        // Takes the first head element in document order.
        Node head = (Node) xPath.compile(headXpathQuery).evaluate(document, XPathConstants.NODE);
        if (head == null) {
            return null;
        }

        if (head.getChildNodes() == null || head.getChildNodes().getLength() <= 0) {
            return null;
        }

        String concurrencyInstance = null;
        Integer updateLockInterval = null;
        String concurrencyServiceUrl = null;
        String lockId = null;
        String lockSequenceToken = null;
        String lock = null;
        String title = null;
        Long startingBitrate = null;

        for (int j = 0; j < head.getChildNodes().getLength(); j++) {
            Node child = head.getChildNodes().item(j);

            if (!child.getNodeName().equals(TAG_META)) {
                continue;
            }

            if (!child.hasAttributes()) {
                continue;
            }

            NamedNodeMap nodeMap = child.getAttributes();
            Node nameAttribute = nodeMap.getNamedItem(ATTR_NAME_NAME);
            // Meta entries are read as name/content pairs; a missing attribute becomes an empty
            // string, so a meta without a name matches no case below and is ignored.
            Node valueAttribute = nodeMap.getNamedItem("content");

            String name = nameAttribute != null ? nameAttribute.getNodeValue() : "";
            String value = valueAttribute != null ? valueAttribute.getNodeValue() : "";

            // A repeated name overwrites the earlier value.
            switch (name) {
                case "concurrencyInstance": {
                    concurrencyInstance = value;
                    break;
                }

                case "updateLockInterval": {
                    // parseInt, like parseLong below, throws NumberFormatException on empty or
                    // non-numeric content; being unchecked, it propagates out of parse.
                    updateLockInterval = Integer.parseInt(value);
                    break;
                }

                case "concurrencyServiceUrl": {
                    concurrencyServiceUrl = value;
                    break;
                }

                case "lockId": {
                    lockId = value;
                    break;
                }

                case "lockSequenceToken": {
                    lockSequenceToken = value;
                    break;
                }

                case "lock": {
                    lock = value;
                    break;
                }

                case "title": {
                    title = value;
                    break;
                }

                case "startingBitrate": {
                    startingBitrate = Long.parseLong(value);
                    break;
                }
            }
        }

        SmilConcurrencyInfo concurrencyInfo = null;
        // Concurrency info is built only when all five lock fields are present, while
        // concurrencyInstance alone may be null. Without any one of the five, such as lock, the
        // metadata carries no concurrency info, but title and startingBitrate still pass through.
        if (updateLockInterval != null && concurrencyServiceUrl != null && lockId != null
            && lockSequenceToken != null && lock != null) {
            concurrencyInfo = SmilConcurrencyInfo
                .create(
                    concurrencyInstance,
                    updateLockInterval,
                    concurrencyServiceUrl,
                    lockId,
                    lockSequenceToken,
                    lock
                );
        }

        return SmilMetadata
            .create(
                concurrencyInfo,
                title,
                startingBitrate
            );
    }

    /**
     * Returns null when the node has no attributes, as with text nodes, or lacks the key; node
     * itself must not be null.
     */
    private static Node getAttribute(final Node node, final String key) {
        return node.hasAttributes() ? node.getAttributes().getNamedItem(key) : null;
    }

    /**
     * Merges every param child named trackingData into one map, and returns an empty map rather
     * than null when there is none.
     */
    private static Map<String, String> parseTrackingData(Node node) {
        Map<String, String> data = new HashMap<>();
        if (node.getChildNodes() == null || node.getChildNodes().getLength() <= 0) {
            return data;
        }

        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node child = node.getChildNodes().item(i);
            if (child.getNodeName().equals(TAG_PARAM) && child.getAttributes() != null) {
                Node key = child.getAttributes().getNamedItem(ATTR_NAME_NAME);
                if (key == null || key.getNodeValue().equals(ATTR_VALUE_TRACKING_DATA) == false) {
                    continue;
                }

                Node value = child.getAttributes().getNamedItem(ATTR_NAME_VALUE);
                if (value == null || TextUtils.isEmpty(value.getNodeValue())) {
                    continue;
                }

                String valueString = value.getNodeValue();
                // Each pipe-separated element is split at its first equals sign, so "a=1|b=x=y"
                // gives a to "1" and b to "x=y"; a later duplicate key, here or in another
                // trackingData param, overwrites the earlier one.
                String[] splits = valueString.split(SYMBOL_PIPE);
                for (String element : splits) {
                    int index = element.indexOf(SYMBOL_EQUAL);
                    String nestedKey = element.substring(0, index);
                    String nestedValue = element.substring(index + 1);
                    data.put(nestedKey, nestedValue);
                }
            }
        }

        return data;
    }
}
