package com.brilaria.utils;

/**
 * One row of the offset position list: the position shown and whether its box is ticked.
 */
public class OffsetPositionPOJO {
    private String name;
    private boolean ischeked;

    public OffsetPositionPOJO() {
    }

    public OffsetPositionPOJO(String name, boolean ischeked) {
        this.name = name;
        this.ischeked = ischeked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheked() {
        return ischeked;
    }

    public void setIscheked(boolean ischeked) {
        this.ischeked = ischeked;
    }
}
