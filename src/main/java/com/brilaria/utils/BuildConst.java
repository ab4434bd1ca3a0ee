/*
 * Fixed build settings. Debug is always off and the flavor is fixed, so getDefaultLanguage finds
 * no match with the Belarus constant and returns "en".
 */
package com.brilaria.utils;

public class BuildConst {
    public final static String TRADER_ALFA_GOLD = "traderAlfaGold";
    public final static String TRADER_ALFA_BELARUS = "traderAlfaBelarus";
    public final static String OPTION_DUAL = "optionDualOption";

    public static boolean isDebug ()
    {
        return false;
    }

    public static String getFlavor ()
    {
        return "traderReymount";
    }

    public static String getDefaultLanguage() {
        if (getFlavor().equals(TRADER_ALFA_BELARUS))
            return "ru";
        return "en";
    }
}
