package com.raltadex.accentz2.util;

import java.util.Locale;

/** Language of the device, used as the folder name of the spoken prompts. */
public class LanguageUtil {

    public static String getLocaleLanguage() {
        String lang = Locale.getDefault().getLanguage();
        return "zh".equalsIgnoreCase(lang) ? "zh" : "en";
    }
}
