package config;

/** Fixed values of the skin store. */
public class SkinConfig {
    /** The category id under which the store lists all its skins. */
    public static int getAllCategoryId() {
        return 0;
    }
}
