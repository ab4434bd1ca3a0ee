package com.brilaria.managesymbolandfield;

import fenroNix.Trading.Data.ISymbol;

/**
 * One symbol row in the manage-symbol screen: the symbol itself (tag), its code and name, and
 * whether it is on the watch list.
 */
public class SubCategory {

    private ISymbol tag;
    private String subCategoryCode;
    private String subcategory_name;
    public boolean selected;

    public ISymbol getTag() {
        return tag;
    }

    public void setTag(ISymbol tag) {
        this.tag = tag;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategoryName) {
        this.subcategory_name = subcategoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rows are equal when they carry the same symbol code, whatever their flag. A symbol belongs
     * to one symbol type only, so in the lite-mode lists the code identifies one symbol, and the
     * separate objects built for my list and for the full list match each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubCategory)) {
            return false;
        }
        SubCategory other = (SubCategory) o;
        return subCategoryCode == null ? other.subCategoryCode == null : subCategoryCode.equals(other.subCategoryCode);
    }

    @Override
    public int hashCode() {
        return subCategoryCode == null ? 0 : subCategoryCode.hashCode();
    }

    @Override
    public String toString() {
        return subCategoryCode;
    }
}
