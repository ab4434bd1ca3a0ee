package com.brilaria.managesymbolandfield;

/**
 * One watch-list field and whether it is shown. Lists of these are stored in preferences as Gson
 * JSON, so the field names below are also the stored keys.
 */
public class FieldsPOJO {

    private FieldEnum fieldName;
    private boolean selected;

    public FieldEnum getFieldName() {
        return fieldName;
    }

    public void setFieldName(FieldEnum fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Two entries are equal when they name the same field with the same flag. The edit screen
     * relies on this to match freshly built entries against those read back from preferences.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldsPOJO)) {
            return false;
        }
        FieldsPOJO other = (FieldsPOJO) o;
        return fieldName == other.fieldName && selected == other.selected;
    }

    @Override
    public int hashCode() {
        return 31 * (fieldName == null ? 0 : fieldName.hashCode()) + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return String.valueOf(fieldName);
    }
}
