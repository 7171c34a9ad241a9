/*
 * Gson-mapped wrapper that adds a highlighted flag and a dimension string to a Box; the fields are
 * public, so the accessors are a convenience rather than the only way in.
 */
package it.obvara.tg5.bean.section.homepage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bean per i box
 *
 */
public class Boxes implements Serializable {

    /**
     * This is a primitive boolean, so a missing "highlighted" key leaves it false rather than
     * null.
     */
    @SerializedName("highlighted")
    @Expose
    public boolean highlighted;
    @SerializedName("dimension")
    @Expose
    public String dimension;
    /**
     * Java serialization of a Boxes instance also serializes this Box, so Box must be Serializable
     * too.
     */
    @SerializedName("box")
    @Expose
    public Box box;

    /**
     * isHighlighted
     * @return
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * setHighlighted
     * @param highlighted
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * getBox
     * @return
     */
    public Box getBox() {
        return box;
    }

    /**
     * setBox
     * @param box
     */
    public void setBox(Box box) {
        this.box = box;
    }

    /**
     * getDimension
     * @return
     */
    public String getDimension() {
        return dimension;
    }

    /**
     * setDimension
     * @param dimension
     */
    public void setDimension(String dimension) {
        this.dimension = dimension;
    }
}
