package com.lorrelix.softkeyboard.skin;

import com.lorrelix.baselibrary.event.NewSkinBannerAd;
import com.lorrelix.baselibrary.event.NewSkinListAd;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A keyboard skin: the info.json of an installed skin package, an entry of the server's skin
 * lists, or a custom skin saved by the editor (kept as a serialized object).
 */
public class Skin implements Serializable {

    private String name;
    private String title;
    private String author;
    private String info;
    private long publish_time;
    private String url;
    private int ver_code;
    private String ver_name;
    private String preview_url;
    private Map<String, String> colors;
    private transient JSONObject colorsJson;
    private TranslateBean translates;
    private Map<String, Patch9InfoParam> nineInfoMap;
    private Map<String, KeyInfo> keyInfoMap;
    private Map<String, Location> locationMap;
    public boolean installed;
    private int alpha = 255;
    private String font;
    private SvgaConfig svga;
    private KeyAnimator keyAnimator;
    private ExpressSkin expressSkin;
    // custom (reDesign) skins: 1 colour, 2 gradient, 3 picture
    private int type;
    private int keyboardNormalColor;
    private int[] gradientColor;
    private String path;
    private String customSkinPath;
    private boolean keyDefault;
    private int keyBackgroud;
    private int border;
    private int corner;
    private int keyTextColor;
    private boolean textColorDefault = true;
    private boolean aiSkin;
    private String styleId;
    private String shaderId;
    // store entries
    private int price;
    private boolean vip_only;
    private int skin_type;
    private int position;
    private String vipBkg;
    private List<String> vipDetails;
    private String vip_vd_bkg;
    public boolean ad;
    private String update_url;
    private List<String> urlConvert;
    private transient NewSkinListAd skinListAd;
    private transient NewSkinBannerAd skinBannerAd;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public long getPublish_time() { return publish_time; }
    public void setPublish_time(long publish_time) { this.publish_time = publish_time; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getVer_code() { return ver_code; }
    public void setVer_code(int ver_code) { this.ver_code = ver_code; }
    public String getVer_name() { return ver_name; }
    public void setVer_name(String ver_name) { this.ver_name = ver_name; }
    public String getPreview_url() { return preview_url; }
    public void setPreview_url(String preview_url) { this.preview_url = preview_url; }
    public Map<String, String> getColors() { return colors; }
    public JSONObject getColorsJson() { return colorsJson; }
    public void setColorsJson(JSONObject colorsJson) { this.colorsJson = colorsJson; }
    public TranslateBean getTranslates() { return translates; }
    public void setTranslates(TranslateBean translates) { this.translates = translates; }
    public Map<String, Patch9InfoParam> getNineInfoMap() { return nineInfoMap; }
    public void setNineInfoMap(Map<String, Patch9InfoParam> nineInfoMap) { this.nineInfoMap = nineInfoMap; }
    public Map<String, KeyInfo> getKeyInfoMap() { return keyInfoMap; }
    public void setKeyInfoMap(Map<String, KeyInfo> keyInfoMap) { this.keyInfoMap = keyInfoMap; }
    public Map<String, Location> getLocationMap() { return locationMap; }
    public void setLocationMap(Map<String, Location> locationMap) { this.locationMap = locationMap; }
    public boolean isInstalled() { return installed; }
    public void setInstalled(boolean installed) { this.installed = installed; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public SvgaConfig getSvga() { return svga; }
    public void setSvga(SvgaConfig svga) { this.svga = svga; }
    public KeyAnimator getKeyAnimator() { return keyAnimator; }
    public void setKeyAnimator(KeyAnimator keyAnimator) { this.keyAnimator = keyAnimator; }
    public ExpressSkin getExpressSkin() { return expressSkin; }
    public void setExpressSkin(ExpressSkin expressSkin) { this.expressSkin = expressSkin; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getKeyboardNormalColor() { return keyboardNormalColor; }
    public void setKeyboardNormalColor(int keyboardNormalColor) { this.keyboardNormalColor = keyboardNormalColor; }
    public int[] getGradientColor() { return gradientColor; }
    public void setGradientColor(int[] gradientColor) { this.gradientColor = gradientColor; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCustomSkinPath() { return customSkinPath; }
    public void setCustomSkinPath(String customSkinPath) { this.customSkinPath = customSkinPath; }
    public boolean isKeyDefault() { return keyDefault; }
    public void setKeyDefault(boolean keyDefault) { this.keyDefault = keyDefault; }
    public int getKeyBackgroud() { return keyBackgroud; }
    public void setKeyBackgroud(int keyBackgroud) { this.keyBackgroud = keyBackgroud; }
    public int getBorder() { return border; }
    public void setBorder(int border) { this.border = border; }
    public int getCorner() { return corner; }
    public void setCorner(int corner) { this.corner = corner; }
    public int getKeyTextColor() { return keyTextColor; }
    public void setKeyTextColor(int keyTextColor) { this.keyTextColor = keyTextColor; }
    public boolean isTextColorDefault() { return textColorDefault; }
    public void setTextColorDefault(boolean textColorDefault) { this.textColorDefault = textColorDefault; }
    public boolean isAiSkin() { return aiSkin; }
    public void setAiSkin(boolean aiSkin) { this.aiSkin = aiSkin; }
    public String getStyleId() { return styleId; }
    public void setStyleId(String styleId) { this.styleId = styleId; }
    /** The LED light effect; set by the skin tools. */
    public EffectInfo effectInfo;
    public EffectInfo getEffectInfo() { return effectInfo; }
    public String getShaderId() { return shaderId; }
    public void setShaderId(String shaderId) { this.shaderId = shaderId; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public boolean isVip_only() { return vip_only; }
    public void setVip_only(boolean vip_only) { this.vip_only = vip_only; }
    public int getSkin_type() { return skin_type; }
    public int getPosition() { return position; }
    public String getVipBkg() { return vipBkg; }
    public List<String> getVipDetails() { return vipDetails; }
    public String getVip_vd_bkg() { return vip_vd_bkg; }
    public String getUpdate_url() { return update_url; }
    public List<String> getUrlConvert() { return urlConvert; }
    public boolean isAd() { return ad; }
    public void setAd(boolean ad) { this.ad = ad; }
    public NewSkinListAd getSkinListAd() { return skinListAd; }
    public void setSkinListAd(NewSkinListAd skinListAd) { this.skinListAd = skinListAd; }
    public NewSkinBannerAd getSkinBannerAd() { return skinBannerAd; }
    public void setSkinBannerAd(NewSkinBannerAd skinBannerAd) { this.skinBannerAd = skinBannerAd; }

    /** The name reported in statistics: the title of a custom skin, else the package name. */
    public String getReportName() {
        return name != null && name.startsWith("reDesign") && title != null ? title : name;
    }

    /**
     * Takes over what the installed copy of this skin sets (its package info); the store's own
     * fields that the package leaves unset stay. Nothing changes when there is no copy.
     */
    public void copy(Skin other) {
        if (other == null) return;
        for (java.lang.reflect.Field field : Skin.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(other);
                if (value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).doubleValue() == 0)) continue;
                field.set(this, value);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
