/*
 * Represents an element in a simple XML tree, with its tag, attributes, child nodes and optional
 * text. It prints itself back as markup by recursing through its children.
 */
package streaming.manifest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class XmlNode {
    public final String tag;
    public final HashMap<String, String> attributes;
    public final ArrayList<XmlNode> children = new ArrayList<>();
    public String text;

    public XmlNode(String tag, HashMap<String, String> attributes) {
        this.tag = tag;

        // Copying lets the caller clear or reuse its own map after building the node.
        HashMap<String, String> attributesCopy = new HashMap<>(attributes);
        this.attributes = attributesCopy;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        sb.append(this.tag);

        for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
            sb.append(" ").append(entry.getKey()).append("=\"").append(entry.getValue()).append("\"");
        }

        // A node with no children and null text prints as self-closing, but empty-string text
        // still produces an open and a close tag. Text is printed before all children, and
        // attribute order follows HashMap iteration, not the source order.
        if (this.children.size() == 0 && this.text == null) {
            sb.append("/>");
        } else {
            sb.append(">");
            String text = this.text;
            if (text != null) {
                sb.append(text);
            }

            for (XmlNode child : this.children) {
                sb.append(child.toString());
            }

            sb.append("</");
            sb.append(this.tag);
            sb.append('>');
        }

        return sb.toString();
    }
}
