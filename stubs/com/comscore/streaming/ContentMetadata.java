// Stand-in for the comScore streaming SDK's ContentMetadata (com.comscore.streaming, not served):
// the metadata of a content asset; the code only holds one.
package com.comscore.streaming;

public final class ContentMetadata {
}
