package com.brilaria.newsprovider;

import java.io.Serializable;

/**
 * One news category: the raw name the service expects back in requests, and the name shown on
 * screen. Serializable so the list can be passed to the category screen in a bundle.
 */
public class CategoryPOJO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String category;
    private String formattedCategory;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFormattedCategory() {
        return formattedCategory;
    }

    public void setFormattedCategory(String formattedCategory) {
        this.formattedCategory = formattedCategory;
    }

    /**
     * The display name, so a plain ArrayAdapter or a spinner's selected text shows it.
     */
    @Override
    public String toString() {
        return formattedCategory != null ? formattedCategory : category;
    }
}
