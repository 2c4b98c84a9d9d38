/*
 * Holds five on/off switches for input helpers (emoji, ins, url, password, email) in one
 * process-wide instance, loading each from preferences once and writing through on every change.
 * createSettingView builds a settings panel whose switches call the setters and whose item clicks
 * store a per-helper manual flag when the item is checked. checkHelperTip counts tip reports per
 * helper and turns that helper off automatically from the second report on, unless its manual flag
 * is set. isHelperOn maps the same integer tip types onto the in-memory flags.
 */
package com.lorrelix.ime.setting;

import android.content.Context;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.EngineSettingView;
import com.lorrelix.view.InputHelpSettingItem;

import org.greenrobot.eventbus.EventBus;

import event.SwitchEvent;

public class InputHelpSettings {
    /**
     * Preference keys; the same strings are also used as item tags and as the SwitchEvent payload
     * when a helper is turned off automatically.
     */
    static final String EMOJI_SWITCH_KEY = "INPUT_HELP_SWITCH_EMOJI";
    static final String INS_SWITCH_KEY = "INPUT_HELP_SWITCH_INS";
    static final String URL_SWITCH_KEY = "INPUT_HELP_SWITCH_URL";
    static final String PSW_SWITCH_KEY = "INPUT_HELP_SWITCH_PSW";
    static final String EMAIL_SWITCH_KEY = "INPUT_HELP_SWITCH_EMAIL";

    /**
     * In-memory copies of the stored switches, read by isHelperOn and the getters without touching
     * storage.
     */
    private boolean emojiOn;
    private boolean insOn;
    private boolean urlOn;
    private boolean pswOn;
    private boolean emailOn;

    /**
     * Created eagerly, so the preferences are read once, through whatever BaseApp.context holds
     * when the class is first used.
     */
    private static final InputHelpSettings INSTANCE = new InputHelpSettings();

    public static InputHelpSettings getInstance() {
        return INSTANCE;
    }

    private InputHelpSettings() {
        // A key with nothing stored yet reads as true, so every helper starts switched on.
        emojiOn = PrefUtils.getBoolean(BaseApp.context, EMOJI_SWITCH_KEY, true);
        insOn = PrefUtils.getBoolean(BaseApp.context, INS_SWITCH_KEY, true);
        urlOn = PrefUtils.getBoolean(BaseApp.context, URL_SWITCH_KEY, true);
        pswOn = PrefUtils.getBoolean(BaseApp.context, PSW_SWITCH_KEY, true);
        emailOn = PrefUtils.getBoolean(BaseApp.context, EMAIL_SWITCH_KEY, true);
    }

    /**
     * Like the other four setters, this updates the field and persists it but posts no
     * SwitchEvent; only checkHelperTip posts one.
     */
    public void setEmailHelperOn(boolean on) {
        this.emailOn = on;
        PrefUtils.putBoolean(BaseApp.context, EMAIL_SWITCH_KEY, on);
    }

    public void setEmojiHelperOn(boolean on) {
        this.emojiOn = on;
        PrefUtils.putBoolean(BaseApp.context, EMOJI_SWITCH_KEY, on);
    }

    public void setInsHelperOn(boolean on) {
        this.insOn = on;
        PrefUtils.putBoolean(BaseApp.context, INS_SWITCH_KEY, on);
    }

    public void setPswHelperOn(boolean on) {
        this.pswOn = on;
        PrefUtils.putBoolean(BaseApp.context, PSW_SWITCH_KEY, on);
    }

    public void setUrlHelperOn(boolean on) {
        this.urlOn = on;
        PrefUtils.putBoolean(BaseApp.context, URL_SWITCH_KEY, on);
    }

    /**
     * Each item starts from the in-memory flag at build time. Its switch callback goes through the
     * matching setter, so a toggle is persisted at once.
     */
    public EngineSettingView createSettingView(Context context) {
        EngineSettingView view = new EngineSettingView(context);
        view.setTitle(R.string.input_help_switch_title);
        InputHelpSettingItem emoji = new InputHelpSettingItem(context);
        emoji.setSwitch(emojiOn, "inputHelp_emoji", this::setEmojiSwitch);
        emoji.setTitle(R.string.input_help_switch_emoji);
        emoji.setTipIv(R.drawable.input_help_switch_emoji);
        // The tag is the preference key, the same string a SwitchEvent carries for this helper.
        emoji.setTag(EMOJI_SWITCH_KEY);
        emoji.setOnItemClickListener(() -> onEmojiItemClick(emoji));
        InputHelpSettingItem ins = new InputHelpSettingItem(context);
        ins.setSwitch(insOn, "inputHelp_ins", this::setInsSwitch);
        ins.setTitle(R.string.input_help_switch_ins);
        ins.setTipIv(R.drawable.input_help_switch_ins);
        ins.setTag(INS_SWITCH_KEY);
        ins.setOnItemClickListener(() -> onInsItemClick(ins));
        InputHelpSettingItem url = new InputHelpSettingItem(context);
        url.setSwitch(urlOn, "inputHelp_url", this::setUrlSwitch);
        url.setTitle(R.string.input_help_switch_url);
        url.setTipIv(R.drawable.input_help_switch_url);
        url.setTag(URL_SWITCH_KEY);
        url.setOnItemClickListener(() -> onUrlItemClick(url));
        InputHelpSettingItem password = new InputHelpSettingItem(context);
        password.setSwitch(pswOn, "inputHelp_psw", this::setPswSwitch);
        password.setTitle(R.string.input_help_switch_password);
        password.setTipIv(R.drawable.input_help_switch_password);
        password.setTag(PSW_SWITCH_KEY);
        password.setOnItemClickListener(() -> onPswItemClick(password));
        InputHelpSettingItem email = new InputHelpSettingItem(context);
        email.setSwitch(emailOn, "inputHelp_email", this::setEmailSwitch);
        email.setTitle(R.string.input_help_switch_email);
        email.setTipIv(R.drawable.input_help_switch_email);
        email.setTag(EMAIL_SWITCH_KEY);
        email.setOnItemClickListener(() -> onEmailItemClick(email));
        view.addItem(emoji);
        view.addItem(ins);
        view.addItem(url);
        view.addItem(password);
        view.addItem(email);
        return view;
    }

    /**
     * Thin adapters so the switch callbacks can be passed as method references; each just calls
     * the public setter.
     */
    private void setEmailSwitch(boolean on) {
        setEmailHelperOn(on);
    }

    /**
     * Stores the manual flag only when isChecked returns true; nothing here ever clears it. Once
     * it is set, checkHelperTip no longer auto-disables the email helper.
     */
    private static void onEmailItemClick(InputHelpSettingItem emailHelper) {
        if (emailHelper.isChecked()) {
            PrefUtils.putBoolean("email_helper_manual", true);
        }
    }

    private void setEmojiSwitch(boolean on) {
        setEmojiHelperOn(on);
    }

    private static void onEmojiItemClick(InputHelpSettingItem emojiHelper) {
        if (emojiHelper.isChecked()) {
            PrefUtils.putBoolean("emoji_helper_manual", true);
        }
    }

    private void setInsSwitch(boolean on) {
        setInsHelperOn(on);
    }

    private static void onInsItemClick(InputHelpSettingItem insHelper) {
        if (insHelper.isChecked()) {
            PrefUtils.putBoolean("ins_helper_manual", true);
        }
    }

    private void setPswSwitch(boolean on) {
        setPswHelperOn(on);
    }

    private static void onPswItemClick(InputHelpSettingItem pswHelper) {
        if (pswHelper.isChecked()) {
            PrefUtils.putBoolean("psw_helper_manual", true);
        }
    }

    private void setUrlSwitch(boolean on) {
        setUrlHelperOn(on);
    }

    private static void onUrlItemClick(InputHelpSettingItem urlHelper) {
        if (urlHelper.isChecked()) {
            PrefUtils.putBoolean("url_helper_manual", true);
        }
    }


    // tip types: 0 and 5 password, 1 email, 2 url, 6 instagram, 7 emoji
    public void checkHelperTip(Context context, int tipType) {
        // Every case follows one pattern: skip if the manual flag is set, else read a counter
        // defaulting to 0. With counter 0 it stores 1 and the helper stays on; on the next call
        // the counter is 1, so the helper is switched off, a SwitchEvent is posted and a toast
        // shown. The counter is not reset afterwards, so each later report repeats the switch-off
        // and toast. Types with no case (such as 3 or 4) do nothing.
        switch (tipType) {
            case 1:
                if (!PrefUtils.getBoolean("email_helper_manual", false)) {
                    int emailHelperCloseTime = PrefUtils.getInt("email_helper_close_time", 0);
                    if (emailHelperCloseTime >= 1) {
                        setEmailHelperOn(false);
                        EventBus.getDefault().post(new SwitchEvent(EMAIL_SWITCH_KEY));
                        ToastUtils.showToast(context, R.string.input_help_close_tip);
                    } else {
                        PrefUtils.putInt("email_helper_close_time", emailHelperCloseTime + 1);
                    }
                }
                break;
            case 2:
                if (!PrefUtils.getBoolean("url_helper_manual", false)) {
                    int urlHelperCloseTime = PrefUtils.getInt("url_helper_close_time", 0);
                    if (urlHelperCloseTime >= 1) {
                        setUrlHelperOn(false);
                        EventBus.getDefault().post(new SwitchEvent(URL_SWITCH_KEY));
                        ToastUtils.showToast(context, R.string.input_help_close_tip);
                    } else {
                        PrefUtils.putInt("url_helper_close_time", urlHelperCloseTime + 1);
                    }
                }
                break;
            case 6:
                if (!PrefUtils.getBoolean("ins_helper_manual", false)) {
                    int insHelperCloseTime = PrefUtils.getInt("ins_helper_close_time", 0);
                    if (insHelperCloseTime >= 1) {
                        // For ins and emoji the event is posted before the flag is cleared,
                        // whereas email, url and password clear it first. A subscriber running on
                        // the posting thread that reads isInsOn would therefore still see true.
                        EventBus.getDefault().post(new SwitchEvent(INS_SWITCH_KEY));
                        setInsHelperOn(false);
                        ToastUtils.showToast(context, R.string.input_help_close_tip);
                    } else {
                        PrefUtils.putInt("ins_helper_close_time", insHelperCloseTime + 1);
                    }
                }
                break;
            case 7:
                if (!PrefUtils.getBoolean("emoji_helper_manual", false)) {
                    int emojiHelperCloseTime = PrefUtils.getInt("emoji_helper_close_time", 0);
                    if (emojiHelperCloseTime >= 1) {
                        EventBus.getDefault().post(new SwitchEvent(EMOJI_SWITCH_KEY));
                        setEmojiHelperOn(false);
                        ToastUtils.showToast(context, R.string.input_help_close_tip);
                    } else {
                        PrefUtils.putInt("emoji_helper_close_time", emojiHelperCloseTime + 1);
                    }
                }
                break;
            // Types 0 and 5 share the password helper here and in isHelperOn.
            case 0:
            case 5:
                if (!PrefUtils.getBoolean("psw_helper_manual", false)) {
                    int pswHelperCloseTime = PrefUtils.getInt("psw_helper_close_time", 0);
                    if (pswHelperCloseTime >= 1) {
                        setPswHelperOn(false);
                        EventBus.getDefault().post(new SwitchEvent(PSW_SWITCH_KEY));
                        ToastUtils.showToast(context, R.string.input_help_close_tip);
                    } else {
                        PrefUtils.putInt("psw_helper_close_time", pswHelperCloseTime + 1);
                    }
                }
                break;
        }
    }

    /**
     * Any type without its own switch returns true, so such tips are treated as always on.
     */
    public boolean isHelperOn(int tipType) {
        switch (tipType) {
            case 1:
                return emailOn;
            case 2:
                return urlOn;
            case 7:
                return emojiOn;
            case 6:
                return insOn;
            case 0:
            case 5:
                return pswOn;
            default:
                return true;
        }
    }

    /**
     * Getters return the in-memory field, which matches storage after any setter call in this
     * process.
     */
    public boolean isEmailOn() {
        return emailOn;
    }

    public boolean isEmojiOn() {
        return emojiOn;
    }

    public boolean isInsOn() {
        return insOn;
    }

    public boolean isPswOn() {
        return pswOn;
    }

    public boolean isUrlOn() {
        return urlOn;
    }
}
