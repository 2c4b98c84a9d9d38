/*
 * Holds typed references to the views of the keyboard configuration screen so callers can reach
 * them without repeated lookups. inflate builds the view tree from the activity_keyboard_config
 * layout and hands its root to bind. bind looks up each required child by id, builds the three
 * nested bindings for included layouts, and passes everything to the private constructor. An
 * instance exists only once every lookup has succeeded, so each public field is non-null. A
 * missing view instead ends bind with a NullPointerException naming that view's id. All fields are
 * final, so the binding keeps no state beyond these references, fixed at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.view.AutoRtlLinearLayout;

/**
 * Implements ViewBinding by returning the outermost RelativeLayout from getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class KeyboardConfigBinding implements ViewBinding {
    /**
     * Outermost view of the inflated layout, returned by getRoot. bind stores the same object in
     * configRoot as well, so the two fields always refer to one view.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * The layout pairs each choice with an icon and a radio button under two ids, such as ar_10
     * and ar_10_rb for this field and ar10Radio. The same icon and radio pattern repeats for ar11,
     * arabicNoDot, enEn, enFr, the two kazakhLatin variants and the two remaining pairs further
     * down, nine pairs in all.
     */
    @NonNull
    public final ImageView ar10Icon;

    @NonNull
    public final RadioButton ar10Radio;

    @NonNull
    public final ImageView ar11Icon;

    @NonNull
    public final RadioButton ar11Radio;

    @NonNull
    public final TextView arTitle;

    /**
     * bind only checks that this container exists somewhere in the tree. It does not check that
     * the ar icons and radios sit inside it; that nesting comes from the layout alone.
     */
    @NonNull
    public final ConstraintLayout arabicContainer;

    @NonNull
    public final ImageView arabicNoDot;

    @NonNull
    public final RadioButton arabicNoDotRb;

    /**
     * Not found by id: bind casts rootView itself, because findChildViewById only searches below
     * the view it is given and would never return the root.
     */
    @NonNull
    public final RelativeLayout configRoot;

    @NonNull
    public final ScrollView configScroll;

    @NonNull
    public final ImageView cursorRowIcon;

    @NonNull
    public final SwitchCompat cursorRowSwitch;

    @NonNull
    public final TextView cursorRowTitle;

    @NonNull
    public final ImageView customToolbarArrow;

    /**
     * A project class rather than a platform widget. It is fetched through the same generic lookup
     * as the platform views, so only its declared type differs.
     */
    @NonNull
    public final AutoRtlLinearLayout customToolbarGroup;

    @NonNull
    public final ImageView enEnIcon;

    @NonNull
    public final RadioButton enEnRadio;

    @NonNull
    public final ImageView enFrIcon;

    @NonNull
    public final RadioButton enFrRadio;

    @NonNull
    public final TextView enTitle;

    @NonNull
    public final ConstraintLayout englishContainer;

    @NonNull
    public final TextView extraKeyDesc;

    @NonNull
    public final AutoRtlLinearLayout extraKeyGroup;

    @NonNull
    public final ImageView fab;

    @NonNull
    public final ImageView google;

    @NonNull
    public final RadioButton googleRb;

    /**
     * Space views carry no content, yet both are required. A layout without hor_divide or
     * hor_divide2 fails bind just as a missing control would.
     */
    @NonNull
    public final Space horDivide;

    @NonNull
    public final Space horDivide2;

    @NonNull
    public final SwitchCompat kazakhExtraKeySwitch;

    @NonNull
    public final TextView kazakhExtraKeyTitle;

    @NonNull
    public final ImageView kazakhLatin3Icon;

    @NonNull
    public final RadioButton kazakhLatin3Radio;

    @NonNull
    public final ImageView kazakhLatin4Icon;

    @NonNull
    public final RadioButton kazakhLatin4Radio;

    @NonNull
    public final ConstraintLayout kazakhLatinContainer;

    @NonNull
    public final TextView kazakhLatinTitle;

    /**
     * Holds a binding, not a View. bind finds the included view under lang_config_include and
     * passes it to LangConfigBinding.bind, so the included layout's views are reached through this
     * nested object.
     */
    @NonNull
    public final LangConfigBinding langConfigInclude;

    @NonNull
    public final RadioButton numRow123;

    @NonNull
    public final RadioButton numRowArabic;

    @NonNull
    public final ImageView numRowIcon;

    /**
     * Found under num_row_rg. numRow123 and numRowArabic are looked up separately from the whole
     * tree, so their membership in this group comes from the layout, not from any check in bind.
     */
    @NonNull
    public final RadioGroup numRowGroup;

    @NonNull
    public final SwitchCompat numRowSwitch;

    @NonNull
    public final TextView numRowTitle;

    @NonNull
    public final ImageView samsung;

    @NonNull
    public final RadioButton samsungRb;

    /**
     * Built like langConfigInclude, but from the view under select_root_include, through
     * SelectRootViewBinding.bind.
     */
    @NonNull
    public final SelectRootViewBinding selectRootInclude;

    /**
     * This is a nested binding built by ToolbarBinding.bind, so its views were checked before this
     * binding was created.
     */
    @NonNull
    public final ToolbarBinding toolInclude;

    /**
     * A plain LinearLayout, unlike the two AutoRtlLinearLayout groups. It is the third-from-last
     * view bind searches, so it is checked only after the toolbar include has bound.
     */
    @NonNull
    public final LinearLayout voiceSettingContainer;

    @NonNull
    public final SwitchCompat voiceSettingSwitch;

    @NonNull
    public final TextView voiceSettingTitle;

    private KeyboardConfigBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ar10Icon,
            @NonNull RadioButton ar10Radio, @NonNull ImageView ar11Icon,
            @NonNull RadioButton ar11Radio, @NonNull TextView arTitle,
            @NonNull ConstraintLayout arabicContainer, @NonNull ImageView arabicNoDotIcon,
            @NonNull RadioButton arabicNoDotRadio, @NonNull RelativeLayout configRoot,
            @NonNull ScrollView configScroll, @NonNull ImageView cursorRowIcon,
            @NonNull SwitchCompat cursorRowSwitch, @NonNull TextView cursorRowTitle,
            @NonNull ImageView customToolbarArrow,
            @NonNull AutoRtlLinearLayout customToolbarGroup, @NonNull ImageView enEnIcon,
            @NonNull RadioButton enEnRadio, @NonNull ImageView enFrIcon,
            @NonNull RadioButton enFrRadio, @NonNull TextView enTitle,
            @NonNull ConstraintLayout englishContainer,
            @NonNull TextView extraKeyDesc,
            @NonNull AutoRtlLinearLayout extraKeyGroup, @NonNull ImageView fab,
            @NonNull ImageView googleIcon, @NonNull RadioButton googleRadio,
            @NonNull Space horDivide, @NonNull Space horDivide2,
            @NonNull SwitchCompat kazakhExtraKeySwitch,
            @NonNull TextView kazakhExtraKeyTitle, @NonNull ImageView kazakhLatin3Icon,
            @NonNull RadioButton kazakhLatin3Radio, @NonNull ImageView kazakhLatin4Icon,
            @NonNull RadioButton kazakhLatin4Radio,
            @NonNull ConstraintLayout kazakhLatinContainer,
            @NonNull TextView kazakhLatinTitle, @NonNull LangConfigBinding langConfigInclude,
            @NonNull RadioButton numRow123, @NonNull RadioButton numRowArabic,
            @NonNull ImageView numRowIcon, @NonNull RadioGroup numRowGroup,
            @NonNull SwitchCompat numRowSwitch, @NonNull TextView numRowTitle,
            @NonNull ImageView samsungIcon, @NonNull RadioButton samsungRadio,
            @NonNull SelectRootViewBinding selectRootInclude, @NonNull ToolbarBinding toolInclude,
            @NonNull LinearLayout voiceSettingContainer,
            @NonNull SwitchCompat voiceSettingSwitch, @NonNull TextView voiceSettingTitle) {
        this.root = rootView;
        this.ar10Icon = ar10Icon;
        this.ar10Radio = ar10Radio;
        this.ar11Icon = ar11Icon;
        this.ar11Radio = ar11Radio;
        this.arTitle = arTitle;
        this.arabicContainer = arabicContainer;
        this.arabicNoDot = arabicNoDotIcon;
        this.arabicNoDotRb = arabicNoDotRadio;
        this.configRoot = configRoot;
        this.configScroll = configScroll;
        this.cursorRowIcon = cursorRowIcon;
        this.cursorRowSwitch = cursorRowSwitch;
        this.cursorRowTitle = cursorRowTitle;
        this.customToolbarArrow = customToolbarArrow;
        this.customToolbarGroup = customToolbarGroup;
        this.enEnIcon = enEnIcon;
        this.enEnRadio = enEnRadio;
        this.enFrIcon = enFrIcon;
        this.enFrRadio = enFrRadio;
        this.enTitle = enTitle;
        this.englishContainer = englishContainer;
        this.extraKeyDesc = extraKeyDesc;
        this.extraKeyGroup = extraKeyGroup;
        this.fab = fab;
        this.google = googleIcon;
        this.googleRb = googleRadio;
        this.horDivide = horDivide;
        this.horDivide2 = horDivide2;
        this.kazakhExtraKeySwitch = kazakhExtraKeySwitch;
        this.kazakhExtraKeyTitle = kazakhExtraKeyTitle;
        this.kazakhLatin3Icon = kazakhLatin3Icon;
        this.kazakhLatin3Radio = kazakhLatin3Radio;
        this.kazakhLatin4Icon = kazakhLatin4Icon;
        this.kazakhLatin4Radio = kazakhLatin4Radio;
        this.kazakhLatinContainer = kazakhLatinContainer;
        this.kazakhLatinTitle = kazakhLatinTitle;
        this.langConfigInclude = langConfigInclude;
        this.numRow123 = numRow123;
        this.numRowArabic = numRowArabic;
        this.numRowIcon = numRowIcon;
        this.numRowGroup = numRowGroup;
        this.numRowSwitch = numRowSwitch;
        this.numRowTitle = numRowTitle;
        this.samsung = samsungIcon;
        this.samsungRb = samsungRadio;
        this.selectRootInclude = selectRootInclude;
        this.toolInclude = toolInclude;
        this.voiceSettingContainer = voiceSettingContainer;
        this.voiceSettingSwitch = voiceSettingSwitch;
        this.voiceSettingTitle = voiceSettingTitle;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout. The result is the same object as
     * configRoot.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * For a view with no parent: nothing is attached. The caller places getRoot() itself, for
     * example through setContentView.
     */
    @NonNull
    public static KeyboardConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it
     * directly.
     */
    @NonNull
    public static KeyboardConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, even when attaching is requested.
        // A true flag would make the inflater return parent instead of the new root, and bind
        // needs the new root. Passing parent still lets the inflater build layout params for the
        // root from it.
        View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.activity_keyboard_config, parent, false);
        if (attachToParent) {
            // addView with no index appends the root as the last child of parent.
            parent.addView(root);
        }
        // Binding runs after any attach. If a required view is missing, the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Works on any already inflated view of this layout, not only one from inflate. rootView must
     * be a RelativeLayout, because it is cast twice: once for configRoot and once for the
     * constructor's root argument.
     */
    @NonNull
    public static KeyboardConfigBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // The labelled block replaces nested ifs. break missingId jumps to the error code below
        // with id still holding the last value tried. Success returns from inside the block, so
        // the code after it runs only on failure. Example: if ar_10 and ar_10_rb exist but ar_11
        // does not, id holds the ar_11 value at the break and the message names ar_11.
        missingId: {
            id = com.lorrelix.softkeyboard.iraq.R.id.ar_10;
            ImageView ar10Icon = ViewBindings.findChildViewById(rootView, id);
            if (ar10Icon == null) {
                break missingId;
            }

            // Icon and radio are separate ids and are checked one after the other. A layout with
            // the icon but not its radio still fails here.
            id = com.lorrelix.softkeyboard.iraq.R.id.ar_10_rb;
            RadioButton ar10Radio = ViewBindings.findChildViewById(rootView, id);
            if (ar10Radio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.ar_11;
            ImageView ar11Icon = ViewBindings.findChildViewById(rootView, id);
            if (ar11Icon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.ar_11_rb;
            RadioButton ar11Radio = ViewBindings.findChildViewById(rootView, id);
            if (ar11Radio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.ar_title;
            TextView arTitle = ViewBindings.findChildViewById(rootView, id);
            if (arTitle == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.arabic_container;
            ConstraintLayout arabicContainer = ViewBindings.findChildViewById(rootView, id);
            if (arabicContainer == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.arabic_no_dot;
            ImageView arabicNoDotIcon = ViewBindings.findChildViewById(rootView, id);
            if (arabicNoDotIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.arabic_no_dot_rb;
            RadioButton arabicNoDotRadio = ViewBindings.findChildViewById(rootView, id);
            if (arabicNoDotRadio == null) {
                break missingId;
            }

            // No lookup and no null check. A root that is not a RelativeLayout throws
            // ClassCastException here, but only if the eight views before it were found, since a
            // missing one breaks out first.
            RelativeLayout configRoot = (RelativeLayout) rootView;

            id = com.lorrelix.softkeyboard.iraq.R.id.config_scroll;
            ScrollView configScroll = ViewBindings.findChildViewById(rootView, id);
            if (configScroll == null) {
                break missingId;
            }

            // The cursor row needs all three of its icon, switch and title views. Any one missing
            // stops bind at that id.
            id = com.lorrelix.softkeyboard.iraq.R.id.cursor_row_iv;
            ImageView cursorRowIcon = ViewBindings.findChildViewById(rootView, id);
            if (cursorRowIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.cursor_row_sc;
            SwitchCompat cursorRowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cursorRowSwitch == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.cursor_row_title;
            TextView cursorRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (cursorRowTitle == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.custom_toolbar_arrow;
            ImageView customToolbarArrow = ViewBindings.findChildViewById(rootView, id);
            if (customToolbarArrow == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.custom_toolbar_group;
            // findChildViewById is generic, so the cast happens at this assignment. A view of
            // another class under custom_toolbar_group throws ClassCastException here rather than
            // the NullPointerException used for missing views.
            AutoRtlLinearLayout customToolbarGroup = ViewBindings.findChildViewById(rootView, id);
            if (customToolbarGroup == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.en_en;
            ImageView enEnIcon = ViewBindings.findChildViewById(rootView, id);
            if (enEnIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.en_en_rb;
            RadioButton enEnRadio = ViewBindings.findChildViewById(rootView, id);
            if (enEnRadio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.en_fr;
            ImageView enFrIcon = ViewBindings.findChildViewById(rootView, id);
            if (enFrIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.en_fr_rb;
            RadioButton enFrRadio = ViewBindings.findChildViewById(rootView, id);
            if (enFrRadio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.en_title;
            TextView enTitle = ViewBindings.findChildViewById(rootView, id);
            if (enTitle == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.english_container;
            ConstraintLayout englishContainer = ViewBindings.findChildViewById(rootView, id);
            if (englishContainer == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.extra_key_desc;
            TextView extraKeyDesc = ViewBindings.findChildViewById(rootView, id);
            if (extraKeyDesc == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.extra_key_group;
            AutoRtlLinearLayout extraKeyGroup = ViewBindings.findChildViewById(rootView, id);
            if (extraKeyGroup == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.fab;
            ImageView fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.google;
            ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
            if (googleIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.google_rb;
            RadioButton googleRadio = ViewBindings.findChildViewById(rootView, id);
            if (googleRadio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.hor_divide;
            Space horDivide = ViewBindings.findChildViewById(rootView, id);
            if (horDivide == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.hor_divide2;
            Space horDivide2 = ViewBindings.findChildViewById(rootView, id);
            if (horDivide2 == null) {
                break missingId;
            }

            // The kazakh extra key switch and title are checked before the kazakh latin pairs. If
            // several are missing, the switch's id is reported.
            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_extra_key_sc;
            SwitchCompat kazakhExtraKeySwitch = ViewBindings.findChildViewById(rootView, id);
            if (kazakhExtraKeySwitch == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_extra_key_title;
            TextView kazakhExtraKeyTitle = ViewBindings.findChildViewById(rootView, id);
            if (kazakhExtraKeyTitle == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_3;
            ImageView kazakhLatin3Icon = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatin3Icon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_3_rb;
            RadioButton kazakhLatin3Radio = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatin3Radio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_4;
            ImageView kazakhLatin4Icon = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatin4Icon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_4_rb;
            RadioButton kazakhLatin4Radio = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatin4Radio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_container;
            ConstraintLayout kazakhLatinContainer = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatinContainer == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.kazakh_latin_title;
            TextView kazakhLatinTitle = ViewBindings.findChildViewById(rootView, id);
            if (kazakhLatinTitle == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.lang_config_include;
            // Typed only as View here. What the included layout must contain is left to
            // LangConfigBinding.bind, which receives it next.
            View langConfigInclude = ViewBindings.findChildViewById(rootView, id);
            if (langConfigInclude == null) {
                break missingId;
            }
            // Any exception from LangConfigBinding.bind propagates out of this method before the
            // number row lookups run.
            LangConfigBinding binding_langConfigInclude = LangConfigBinding.bind(langConfigInclude);

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_123;
            RadioButton numRow123 = ViewBindings.findChildViewById(rootView, id);
            if (numRow123 == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_arabic;
            RadioButton numRowArabic = ViewBindings.findChildViewById(rootView, id);
            if (numRowArabic == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_iv;
            ImageView numRowIcon = ViewBindings.findChildViewById(rootView, id);
            if (numRowIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_rg;
            // Searched like any other view, after both of its radio buttons. A layout with the
            // buttons but no num_row_rg group reports num_row_rg.
            RadioGroup numRowGroup = ViewBindings.findChildViewById(rootView, id);
            if (numRowGroup == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_sc;
            SwitchCompat numRowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (numRowSwitch == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.num_row_title;
            TextView numRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (numRowTitle == null) {
                break missingId;
            }

            // This icon and radio pair is searched after the number row views. A layout missing
            // both a number row view and this pair reports the number row id.
            id = com.lorrelix.softkeyboard.iraq.R.id.samsung;
            ImageView samsungIcon = ViewBindings.findChildViewById(rootView, id);
            if (samsungIcon == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.samsung_rb;
            RadioButton samsungRadio = ViewBindings.findChildViewById(rootView, id);
            if (samsungRadio == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.select_root_include;
            View selectRootInclude = ViewBindings.findChildViewById(rootView, id);
            if (selectRootInclude == null) {
                break missingId;
            }
            // As with the language include, an exception from SelectRootViewBinding.bind stops
            // bind before the toolbar include is searched.
            SelectRootViewBinding binding_selectRootInclude = SelectRootViewBinding.bind(selectRootInclude);

            id = com.lorrelix.softkeyboard.iraq.R.id.tool;
            View toolInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolInclude == null) {
                break missingId;
            }
            // A failure inside this include throws from ToolbarBinding.bind, before the three voice
            // setting views are searched.
            ToolbarBinding binding_toolInclude = ToolbarBinding.bind(toolInclude);

            id = com.lorrelix.softkeyboard.iraq.R.id.voice_setting_container;
            // The voice setting views are searched last, so their absence is reported only when
            // everything before them, including all three includes, bound.
            LinearLayout voiceSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceSettingContainer == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.voice_setting_sw;
            SwitchCompat voiceSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (voiceSettingSwitch == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.voice_setting_title;
            TextView voiceSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (voiceSettingTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView is cast again for the root
            // argument, the same object already passed as configRoot. The argument order must
            // match the constructor's parameter list exactly.
            return new KeyboardConfigBinding((RelativeLayout) rootView, ar10Icon, ar10Radio,
                    ar11Icon, ar11Radio, arTitle, arabicContainer, arabicNoDotIcon,
                    arabicNoDotRadio, configRoot, configScroll, cursorRowIcon, cursorRowSwitch,
                    cursorRowTitle, customToolbarArrow, customToolbarGroup, enEnIcon, enEnRadio,
                    enFrIcon, enFrRadio, enTitle, englishContainer, extraKeyDesc, extraKeyGroup,
                    fab, googleIcon, googleRadio, horDivide, horDivide2, kazakhExtraKeySwitch,
                    kazakhExtraKeyTitle, kazakhLatin3Icon, kazakhLatin3Radio, kazakhLatin4Icon,
                    kazakhLatin4Radio, kazakhLatinContainer, kazakhLatinTitle, binding_langConfigInclude,
                    numRow123, numRowArabic, numRowIcon, numRowGroup, numRowSwitch, numRowTitle,
                    samsungIcon, samsungRadio, binding_selectRootInclude, binding_toolInclude,
                    voiceSettingContainer, voiceSettingSwitch, voiceSettingTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the layout id rather than a raw number. For example, a missing ar_11 gives a
        // message ending in id/ar_11.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps the promise of the non-null fields. A caller sees the problem when
        // binding, not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
