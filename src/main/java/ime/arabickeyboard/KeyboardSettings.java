package ime.arabickeyboard;

public class KeyboardSettings {
}
