package startup;

public class ImeStartupHelper {
}
