package com.ixnetra.xkxsns.ui.widget.popup;

/**
 * One choice of an ActionPopup: the text shown and the number handed to the listener when chosen.
 */
public class DegreeItem {
    public final String name;
    public final int degree;

    public DegreeItem(String name, int degree) {
        this.name = name;
        this.degree = degree;
    }

    /** The text ActionPopup's list shows. */
    @Override
    public String toString() {
        return name;
    }
}
