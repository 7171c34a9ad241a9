/*
 * A value type combining two 64-bit hashes with an average color int. Equality and hashing use all
 * three fields, and toString prints both hashes through HashFormatter.
 */
package com.solraren.android.sdk;

import com.solraren.android.sdk.Formatting.HashFormatter;
import com.solraren.android.sdk.Hashing.MathUtils;

public final class PerceptualHash {
    public final long alphaHash;
    public final long grayscaleHash;
    public final int averageColor;

    public PerceptualHash(long alphaHash, long grayscaleHash, int averageColor) {
        this.alphaHash = alphaHash;
        this.grayscaleHash = grayscaleHash;
        this.averageColor = averageColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null and any other type.
        if (!(obj instanceof PerceptualHash)) {
            return false;
        }
        PerceptualHash perceptualHash = (PerceptualHash) obj;
        if (this.alphaHash != perceptualHash.alphaHash) {
            return false;
        }
        if (this.grayscaleHash != perceptualHash.grayscaleHash) {
            return false;
        }
        return this.averageColor == perceptualHash.averageColor;
    }

    @Override
    public int hashCode() {
        // This uses the same three fields as equals, so equal instances always hash equally. The
        // alpha hash is multiplied by 31 before it is combined with the grayscale hash.
        return Integer.hashCode(this.averageColor) + MathUtils.combineHash(this.grayscaleHash, Long.hashCode(this.alphaHash) * 31, 31);
    }

    @Override
    public String toString() {
        return "PerceptualHash(alphaHash=" + HashFormatter.format(this.alphaHash) + ", grayscaleHash=" + HashFormatter.format(this.grayscaleHash) + ", averageColor=" + this.averageColor + ")";
    }
}
