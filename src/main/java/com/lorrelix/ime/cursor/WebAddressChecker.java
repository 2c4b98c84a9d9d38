package com.lorrelix.ime.cursor;

import java.util.regex.Pattern;

/** Whether the text before the cursor ends in a web address being typed. */
public final class WebAddressChecker {
    private static final Pattern WITH_PROTOCOL = Pattern.compile("(?i)(https?|ftp)://\\S*$");
    private static final Pattern NO_PROTOCOL = Pattern.compile("(?i)(^|\\s)(www\\.|[\\w-]+\\.(com|net|org|io|me|info|co)(/\\S*)?$)\\S*$");

    private WebAddressChecker() {
    }

    public static boolean isWebAddress(CharSequence text) {
        return text != null && WITH_PROTOCOL.matcher(text).find();
    }

    public static boolean isWebAddressNoProtocol(CharSequence text) {
        return text != null && NO_PROTOCOL.matcher(text).find();
    }
}
