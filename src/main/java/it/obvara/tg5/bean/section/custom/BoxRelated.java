/*
 * Plain holder pairing a type string with a homepage Box and a Related item, with no check that
 * the type matches which one is set. Until the setters run, getType returns an empty string and
 * the other two getters return null.
 */
package it.obvara.tg5.bean.section.custom;

import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Related;

/**
 * Creata custom con lo scopo di contenere i box
 *
 */
public class BoxRelated {

    private String type         = "";
    private Box box             = null;
    private Related related     = null;

    public BoxRelated() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Box getBox() {
        return box;
    }

    public void setBox(Box box) {
        this.box = box;
    }

    public Related getRelated() {
        return related;
    }

    public void setRelated(Related related) {
        this.related = related;
    }
}
