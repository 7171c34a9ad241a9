package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SmilParser {

    private static final String TAG = SmilParser.class.getSimpleName();

    private static final String TAG_SMIL = "smil";
    private static final String TAG_SWITCH = "switch";
    private static final String TAG_PAR = "par";
    private static final String TAG_TEXTSTREAM = "textstream";
    private static final String TAG_VIDEO = "video";
    private static final String TAG_PARAM = "param";
    private static final String TAG_REF = "ref";

    private static final String ATTR_NAME_TYPE = "type";
    private static final String ATTR_NAME_SRC = "src";
    private static final String ATTR_NAME_DUR = "dur";
    private static final String ATTR_NAME_SECURITY = "security";
    private static final String ATTR_NAME_LANG = "lang";
    private static final String ATTR_NAME_NAME = "name";
    private static final String ATTR_VALUE_TRACKING_DATA = "trackingData";
    private static final String ATTR_NAME_VALUE = "value";
    private static final String ATTR_NAME_TAGS = "tags";

    private static final String ATTR_NAME_EXCEPTION = "isException";
    private static final String ATTR_NAME_EXCEPTION_RESPONSE_CODE = "responseCode";
    private static final String ATTR_NAME_EXCEPTION_VALUE= "exception";

    private static final String ATTR_TAGS_VALUE_PREROLL = "preroll";
    private static final String ATTR_TAGS_VALUE_POSTROLL = "postroll";
    private static final String ATTR_TAGS_VALUE_MIDROLL = "midroll";
    private static final String ATTR_TAGS_VALUE_MID_ROLL = "mid-roll";
    private static final String ATTR_TAGS_VALUE_MID = "mid";

    private static final String SYMBOL_PIPE = "\\|";
    private static final String SYMBOL_EQUAL = "=";

    public static SmilElement parse(@NonNull Response response) throws ParserConfigurationException, XPathExpressionException, IOException, SAXException, SmilException {

        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = domFactory.newDocumentBuilder();
        Document doc = builder.parse(response.body().byteStream());

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        XPathExpression expr = xpath.compile("(//ref)");

        Object result = expr.evaluate(doc, XPathConstants.NODESET);
        NodeList nodeList = (NodeList) result;

        String responseCode = "";
        String title = "";
        String description = "";
        String exception = "";
        Boolean isException = false;
        Node videoNode = null;
        for (int i = 0; i < nodeList.getLength(); i++) {

            Node node = nodeList.item(i);
            videoNode = node;

            if(node != null &&
                    node.getChildNodes() != null &&
                    node.getChildNodes().getLength() > 0)
            {
                for(int addNodeIndex = 0; addNodeIndex < node.getChildNodes().getLength(); addNodeIndex++) {
                    Node addNode = node.getChildNodes().item(addNodeIndex);

                    if (addNode.hasAttributes() &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME) != null &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME).
                                    getNodeValue().equalsIgnoreCase(ATTR_NAME_EXCEPTION)) {
                        isException = Boolean.valueOf(addNode.getAttributes().getNamedItem(ATTR_NAME_VALUE).getNodeValue());
                    }

                    if (addNode.hasAttributes() &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME) != null &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME).getNodeValue()
                                    .equalsIgnoreCase(ATTR_NAME_EXCEPTION_RESPONSE_CODE)) {
                        responseCode = addNode.getAttributes().getNamedItem(ATTR_NAME_VALUE).getNodeValue();
                    }

                    if (addNode.hasAttributes() &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME) != null &&
                            addNode.getAttributes().getNamedItem(ATTR_NAME_NAME).
                                    getNodeValue().equalsIgnoreCase(ATTR_NAME_EXCEPTION_VALUE)) {
                        exception = addNode.getAttributes().getNamedItem(ATTR_NAME_VALUE).getNodeValue();
                    }
                }
            }

            if(isException){
                Element refElement = (Element) node;

                if(refElement.getAttributeNode("title")!=null && !TextUtils.isEmpty(refElement.getAttributeNode("title").getNodeValue()))
                    title = refElement.getAttributeNode("title").getNodeValue();

                if(refElement.getAttributeNode("abstract")!=null && !TextUtils.isEmpty(refElement.getAttributeNode("abstract").getNodeValue()))
                    description = refElement.getAttributeNode("abstract").getNodeValue();

                throw SmilException.create(response, response.code(), description, title, responseCode, exception);
            }

            if(node != null && node.getAttributes() != null) {

                String tagName = "";

                if(node.getAttributes().getNamedItem(ATTR_NAME_TAGS) != null)
                    tagName = node.getAttributes().getNamedItem(ATTR_NAME_TAGS).getNodeValue();

                if(!TextUtils.isEmpty(tagName) && (
                    tagName.equalsIgnoreCase(ATTR_TAGS_VALUE_PREROLL) ||
                    tagName.equalsIgnoreCase(ATTR_TAGS_VALUE_POSTROLL) ||
                    tagName.equalsIgnoreCase(ATTR_TAGS_VALUE_MIDROLL) ||
                    tagName.equalsIgnoreCase(ATTR_TAGS_VALUE_MID_ROLL) ||
                    tagName.equalsIgnoreCase(ATTR_TAGS_VALUE_MID))) {

                    videoNode = null;
                    continue;

                }
                else{
                    Log.d(TAG, "Index node valid: " + i);
                    break;
                }
            }
        }

        if(videoNode == null) {
            expr = xpath.compile("(//video)[" + 1 + "]");
            result = expr.evaluate(doc, XPathConstants.NODE);
            videoNode = (Node) result;
        }

        String src = null, type = null, security = null;
        Long dur = 0L;
        if(videoNode.getAttributes() != null) {

            if(videoNode.getAttributes().getNamedItem(ATTR_NAME_SRC) != null)
                src = videoNode.getAttributes().getNamedItem(ATTR_NAME_SRC).getNodeValue();
            if(videoNode.getAttributes().getNamedItem(ATTR_NAME_TYPE) != null)
                type = videoNode.getAttributes().getNamedItem(ATTR_NAME_TYPE).getNodeValue();
            if(videoNode.getAttributes().getNamedItem(ATTR_NAME_SECURITY) != null)
                security = videoNode.getAttributes().getNamedItem(ATTR_NAME_SECURITY).getNodeValue();

            if(videoNode.getAttributes().getNamedItem(ATTR_NAME_DUR) != null) {
                String durSmil = videoNode.getAttributes().getNamedItem(ATTR_NAME_DUR).getNodeValue();

                if(!TextUtils.isEmpty(durSmil)) {
                    dur = (long) Double.parseDouble(durSmil.replaceAll(
                            "[^\\d.]", ""));
                }
            }
        }

        Map<String, String> trackingDataMap = new HashMap<>();
        if(videoNode.getChildNodes() != null && videoNode.getChildNodes().getLength() > 0) {

            for(int index = 0; index < videoNode.getChildNodes().getLength(); index++) {

                Node child = videoNode.getChildNodes().item(index);

                if (child.getNodeName().equals(TAG_PARAM) && child.getAttributes() != null) {

                    Node item = child.getAttributes().getNamedItem(ATTR_NAME_NAME);

                    if (item != null && item.getNodeValue().equals(ATTR_VALUE_TRACKING_DATA)) {
                        item = child.getAttributes().getNamedItem(ATTR_NAME_VALUE);

                        if (item != null && !TextUtils.isEmpty(item.getNodeValue())) {

                            String[] split = item.getNodeValue().split(SYMBOL_PIPE);

                            for (String splitPair : split)
                                trackingDataMap.put(
                                        splitPair.substring(0, splitPair.indexOf(SYMBOL_EQUAL)),
                                        splitPair.substring(splitPair.indexOf(SYMBOL_EQUAL) + 1));
                        }
                    }
                }
            }
        }

        Node parNode = videoNode.getParentNode();
        while(parNode != null) {

            if(parNode.getNodeName().equals(TAG_PAR))
                break;

            parNode = parNode.getParentNode();
        }

        List<SmilTextStream> textStreamList = new ArrayList<>();
        if(parNode != null && parNode.getNodeName().equals(TAG_PAR) && parNode.getChildNodes() != null) {

            for(int index = 0; index < parNode.getChildNodes().getLength(); index++) {

                Node textStreamNode = parNode.getChildNodes().item(index);

                if(textStreamNode.getNodeName().equals(TAG_TEXTSTREAM)) {
                    String srcTextStream = null, lang = null, typeTextStream = null;
                    for (int attrIndex = 0; attrIndex < textStreamNode.getAttributes().getLength(); attrIndex++) {

                        Node attribute = textStreamNode.getAttributes().item(attrIndex);

                        if (attribute.getNodeName().equals(ATTR_NAME_SRC) ) {
                            srcTextStream = attribute.getNodeValue();
                        }
                        else{

                            if (attribute.getNodeName().equals(ATTR_NAME_LANG)) {
                                lang = attribute.getNodeValue();
                            }
                            else{

                                if (attribute.getNodeName().equals(ATTR_NAME_TYPE)) {
                                    typeTextStream = attribute.getNodeValue();
                                }
                            }
                        }
                    }

                    textStreamList.add(new SmilTextStream(srcTextStream, lang, typeTextStream));
                }
            }
        }

        SmilElement res = new SmilElement(src, type, trackingDataMap, textStreamList, security, dur);

        return res;
    }

}
