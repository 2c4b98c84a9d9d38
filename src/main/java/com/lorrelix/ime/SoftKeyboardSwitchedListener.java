package com.lorrelix.ime;

/** The keyboard service's switching state, which its panels read. */
public interface SoftKeyboardSwitchedListener {

    /**
     * The language state: the ime code of the language keyboard shown (2 English, 13 Arabic,
     * 15 French, others global), the keyboard to return to from numbers and symbols, the number
     * keyboards of each script, and the name of the keyboard before the last switch.
     */
    class ImeState {
        public int currentType = 13;
        public int imeId = 13;
        public String lastLanguage = "arabic";
        public String enNumberType = "symbolA";
        public String arNumberType = "symbolA";
        public String lastImeVersion;

        public int getImeId() {
            return imeId;
        }
    }
}
