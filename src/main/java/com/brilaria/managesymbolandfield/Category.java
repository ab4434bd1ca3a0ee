package com.brilaria.managesymbolandfield;

import java.util.ArrayList;

/**
 * A symbol group (one symbol type) in the manage-symbol screen, with its symbols.
 */
public class Category {

    public String mainCategoryName;
    /**
     * Never null. Filtering builds new Category objects around the same SubCategory objects.
     */
    public ArrayList<SubCategory> subCategoryArray = new ArrayList<SubCategory>();

    public String getCategory_name() {
        return mainCategoryName;
    }

    public void setCategory_name(String categoryName) {
        this.mainCategoryName = categoryName;
    }

    public ArrayList<SubCategory> getSubCategoryArray() {
        return subCategoryArray;
    }

    @Override
    public String toString() {
        return mainCategoryName;
    }
}
