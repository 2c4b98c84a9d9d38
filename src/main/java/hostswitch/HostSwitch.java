package hostswitch;

/** Which host the app's list requests go to: off, the configured API server (ApiConfig.BASE_URL). */
public class HostSwitch {
    public static boolean useCommonListHost;
}
