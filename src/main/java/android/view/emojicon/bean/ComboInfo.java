package android.view.emojicon.bean;

/** An emoji combo: several emojis sent as one (text), with its English description (enDes). */
public class ComboInfo {
    public String text;
    public String enDes;

    public ComboInfo() {
    }

    public ComboInfo(String text, String enDes) {
        this.text = text;
        this.enDes = enDes;
    }
}
