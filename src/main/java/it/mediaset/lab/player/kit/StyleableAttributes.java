/*
 * Static int arrays of attribute ids for reading styled attributes. Three reuse R.styleable arrays
 * and the rest are written out literally, one of them empty.
 */
package it.mediaset.lab.player.kit;

public final class StyleableAttributes {
    public static final int[] attrsNone = it.mediaset.tg5.android.R.styleable.CircularProgressView;

    public static final int[] attrsNoneAlt = {};

    public static final int[] attrsPair = it.mediaset.tg5.android.R.styleable.RTILabImageButton;

    public static final int[] attrsFive = it.mediaset.tg5.android.R.styleable.RTILabPreviewSeekBar;

    public static final int[] attrsPairAlt = {2130968578, 2130969264};

    public static final int[] attrsSix = {2130968817, 2130969587, 2130969674, 2130969739, 2130969740, 2130969827};
}
