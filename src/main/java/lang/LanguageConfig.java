package lang;

/** The keyboard languages whose extra dictionaries are asked of the dictionary server: Arabic, English, French. */
public class LanguageConfig {
    public static final String[] LANGUAGES = {"ar", "en", "fr"};
}
