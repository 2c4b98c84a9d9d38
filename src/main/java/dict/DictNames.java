package dict;

/** The languages of the keyboard engine's main dictionaries (assets NAME.png, NAME_gram.png). */
public final class DictNames {
    public static final String[] NAMES = {"arabic", "english", "french"};

    private DictNames() {
    }
}
