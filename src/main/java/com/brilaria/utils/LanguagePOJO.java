package com.brilaria.utils;

/**
 * One entry of the language list: the name shown and the code stored when it is chosen.
 */
public class LanguagePOJO {
    private String language;
    private String languageCode;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
