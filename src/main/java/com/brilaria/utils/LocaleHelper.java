package com.brilaria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language chosen on the language screen. The choice is stored in the default
 * shared preferences under SELECTED_LANGUAGE; screens wrap their base context with onAttach.
 */
public class LocaleHelper {
    /** The key LanguageActivity writes the chosen language code under. */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /** The language used until the user chooses one. */
    public static final String DEFAULT_LANGUAGE_CODE = BuildConst.getDefaultLanguage();

    /**
     * Returns a context whose resources use the stored language. The resources of the given
     * context are updated as well, so a caller that ignores the result (the application on a
     * configuration change) still gets the stored language.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * The stored language code, or DEFAULT_LANGUAGE_CODE when none has been chosen.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, DEFAULT_LANGUAGE_CODE);
    }

    @SuppressWarnings("deprecation")
    private static Context setLocale(Context context, String language) {
        Locale locale = toLocale(language);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    /**
     * Reads codes such as "en", "pt_BR", "pt-BR" or the resource qualifier form "pt-rBR".
     */
    private static Locale toLocale(String language) {
        if (language == null || language.trim().length() == 0) {
            language = DEFAULT_LANGUAGE_CODE;
        }
        String[] parts = language.trim().split("[-_]");
        if (parts.length > 1) {
            String country = parts[1];
            if (country.length() == 3 && (country.charAt(0) == 'r' || country.charAt(0) == 'R')) {
                country = country.substring(1);
            }
            return new Locale(parts[0], country.toUpperCase(Locale.ENGLISH));
        }
        return new Locale(parts[0]);
    }
}
