package com.lorrelix.ime;

/**
 * The keyboard service's language state: the ime code of the language keyboard shown
 * (2 English, 13 Arabic, 15 French, others global), the keyboard to return to from numbers and
 * symbols, and the number keyboards of each script.
 */
public class ImeState {
    public int currentType = 13;
    public String lastLanguage = "arabic";
    public String enNumberType = "symbolA";
    public String arNumberType = "symbolA";
    public int imeId;
    public String lastImeVersion;

    public int getImeId() {
        return imeId;
    }
}
