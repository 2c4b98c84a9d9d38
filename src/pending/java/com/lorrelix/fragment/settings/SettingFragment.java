package com.lorrelix.fragment.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.UpdateEntity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.ChannelUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.common.util.ToolbarUtils;
import com.lorrelix.customskin.me.CustomSkinNavigatorKt;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.keyboard.keyboardConfigActivity;
import com.lorrelix.ime.slide.SlideSettingActivity;
import com.lorrelix.ime.tool.ToolBarActivity;
import com.lorrelix.ime.userdict.DictLangActivity;
import com.lorrelix.ime.util.ImeGuideManager;
import com.lorrelix.quicktext.QuickTextSortActivity;
import com.lorrelix.setting.BackupActivityKt;
import com.lorrelix.setting.EnginePredictActivity;
import com.lorrelix.setting.FeedActivity;
import com.lorrelix.setting.HelpActivity;
import com.lorrelix.setting.font.FontSettingActivity;
import com.lorrelix.setting.music.VoVSettingActivity;
import com.lorrelix.skin.home.RateUsDialog;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.translate.TapTranslateHelpActivity;
import com.lorrelix.space.ManageSpaceActivity;
import com.lorrelix.util.AppLanguageManager;
import com.lorrelix.util.ShareUtil;
import com.lorrelix.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * This is the argument bundle key for the share-mode flag. It is written by newInstance and
     * read in onCreate.
     */
    public static final String SHARE_ARG_KEY = "SettingFragment.Share";
    private String facebookUrl;
    private String instagramUrl;
    private String vkUrl;

    private ProgressDialog progressDialog;
    private AlertDialog updateDialog;
    private Disposable updateRequest;
    private boolean isShareMode = false;

    private SettingItem enginePredictItem;
    private SettingItem keyboardSettingItem;
    private SettingItem slideItem;
    private SettingItem voiceItem;
    private SettingItem engineSkinItem;
    private SettingItem keyboardMusicItem;
    private SettingItem quickTextItem;
    private SettingItem toolBarItem;
    private SettingItem translateItem;
    private SettingItem helpItem;
    private SettingItem feedbackItem;
    private SettingItem fontItem;
    private SettingItem shareItem;
    private SettingItem scoreItem;
    private SettingItem checkUpdateItem;
    private SettingItem facebookItem;
    private SettingItem instagramItem;
    private SettingItem backupSyncItem;
    private SettingItem dictItem;
    private SettingItem clearStorageItem;
    private SettingItem vkItem;
    private TextView currentVersionText;
    private LorrelixToolbar toolbar;

    /**
     * This is set by the language handlers and read by the host through isLanguageChanged. Once
     * set, nothing in this class resets it.
     */
    private boolean languageChanged = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            isShareMode = arg.getBoolean(SHARE_ARG_KEY, false);
        } else {
            // The fragment requires arguments, so it must be created through newInstance, which
            // always supplies them. A plain constructor call fails here on creation.
            throw new RuntimeException("必须使用newInstance方法创建实例");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment2, container, false);
        bindViews(view);

        return view;
    }

    /**
     * This always returns true, so callers never see this screen as unavailable.
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * Each candidate settings screen is tried in order, and the first one that starts wins. A
     * missing component makes startActivity throw, so the loop logs it and tries the next. Returns
     * false only when all five fail.
     */
    private boolean tryLaunchGoogleVoiceSettings() {
        boolean succ = false;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK starts the other app's settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component1 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.settingsui.VoiceSearchPreferences");
        ComponentName component2 = new ComponentName("com.google.android.voicesearch", "com.google.android.voicesearch.VoiceSearchPreferences");
        ComponentName component3 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.VoiceSearchPreferences");
        ComponentName component4 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences");
        ComponentName component5 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.velvet.ui.settings.SettingsActivity");
        ComponentName[] components = {component1, component2, component3, component4, component5};
        for (ComponentName component : components) {
            try {
                // The same intent is reused, and setComponent replaces the previous target on each
                // attempt.
                intent.setComponent(component);
                startActivity(intent);
                succ = true;
                break;
            } catch (Exception e) {
                Logger.log("SetingFragment", e.getMessage());
            }
        }
        return succ;
    }

    /**
     * This has no try block of its own. The caller in onClick catches only exceptions that
     * checkThenRun lets through.
     */
    private void startIntent(Intent intent) {
        startActivity(intent);
    }

    private void showUpdateDialog(final UpdateEntity.DataBean.VerInfoBean verInfoBean) {
        // A null version block shows nothing. Callers have already dismissed the progress dialog
        // by this point.
        if (verInfoBean == null) {
            return;
        }
        String message = verInfoBean.getChange_log();
        final String downloadUrl = verInfoBean.getDown_url();
        updateDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setTitle(R.string.ime_has_new_version)
                .setPositiveButton(R.string.ime_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If no installed app can open the download URL, the click just closes the
                        // dialog.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(downloadUrl));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                })
                .setNegativeButton(R.string.ime_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // The update dialog closes only through its two buttons, not through back or an outside
        // touch.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();


    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The field is cleared even when it was already null. The next checkForUpdate then builds
        // a new dialog instead of reusing a dismissed one.
        progressDialog = null;
    }

    private void checkForUpdate() {
        new EventTracker(BaseApp.context)
                .setEvent("CheckUpdate")
                .send();
        // A dialog left over from an earlier click is reused. Repeated clicks therefore never
        // stack several progress dialogs.
        if (progressDialog == null) {
            // This relies on getActivity() being non-null, which holds only while the fragment is
            // attached.
            progressDialog = ProgressDialog.show(getActivity(), getActivity().getString(R.string.ime_check_update), getActivity().getString(R.string.ime_is_checking_update));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Map<String, String> params = new HashMap<>();
        String channel = ChannelUtils.getChannel(BaseApp.context);
        params.put("appkey", "com.lorrelix.softkeyboard.iraq");
        params.put("subkey", channel);
        params.put("cur_vercode", "590");


        // Every path through onNext and onError dismisses the progress dialog. The dialog was made
        // non-cancelable, so a path that skipped the dismissal would leave the screen blocked.
        Disposable disposable = ApiClient.getApi().getVersion("https://ver.updates.example/api/app/get_version/", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UpdateEntity>() {
                    @Override
                    public void onNext(UpdateEntity updateEntity) {
                        // A response with any null level (entity, data or ver_info) is treated the
                        // same as a network error.
                        if ((updateEntity == null) || updateEntity.getData() == null
                                || updateEntity.getData().getVer_info() == null) {
                            dismissProgressDialog();
                            ToastUtils.show(BaseApp.context, R.string.ime_check_update_error);
                            return;
                        }
                        // The installed version code is fixed at 590. For example, a server answer
                        // of 591 opens the update dialog, while 590 or lower shows the "already
                        // newest" toast.
                        if (590 < updateEntity.getData().getVer_info().getNew_vercode()) {
                            dismissProgressDialog();
                            UpdateEntity.DataBean.VerInfoBean verInfoBean1 = updateEntity.getData().getVer_info();
                            showUpdateDialog(verInfoBean1);
                        } else {
                            ToastUtils.show(BaseApp.context, R.string.ime_already_newest);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.show(BaseApp.context, R.string.ime_check_update_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The request is kept in a field and also registered with RxUtils, so onDestroy can
        // dispose of it through RxUtils.disposeAll.
        updateRequest = disposable;

        RxUtils.add(disposable);
    }

    private void setupPlaceholder() {
    }


    private void setClickListeners() {
        keyboardMusicItem.setOnClickListener(this);
        keyboardSettingItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        scoreItem.setOnClickListener(this);

        vkItem.setOnClickListener(this);
        facebookItem.setOnClickListener(this);
        instagramItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        checkUpdateItem.setOnClickListener(this);

        fontItem.setOnClickListener(this);

        voiceItem.setOnClickListener(this);
        enginePredictItem.setOnClickListener(this);
        slideItem.setOnClickListener(this);
        translateItem.setOnClickListener(this);
        toolBarItem.setOnClickListener(this);

        quickTextItem.setOnClickListener(this);
        engineSkinItem.setOnClickListener(this);
        backupSyncItem.setOnClickListener(this);

        dictItem.setOnClickListener(this);

        clearStorageItem.setOnClickListener(this);
    }

    /**
     * A null or empty URL hides its row. That row then cannot be clicked, so Uri.parse in onClick
     * is never reached with that URL.
     */
    private void hideEmptyItems() {
        if (TextUtils.isEmpty(facebookUrl)) {
            facebookItem.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(instagramUrl)) {
            instagramItem.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(vkUrl)) {
            vkItem.setVisibility(View.GONE);
        }
    }

    private void applyRtlLayout() {
        keyboardSettingItem.setRtl(true);
        enginePredictItem.setRtl(true);
        slideItem.setRtl(true);
        voiceItem.setRtl(true);
        engineSkinItem.setRtl(true);
        keyboardMusicItem.setRtl(true);
        fontItem.setRtl(true);
        quickTextItem.setRtl(true);
        translateItem.setRtl(true);
        toolBarItem.setRtl(true);
        helpItem.setRtl(true);
        feedbackItem.setRtl(true);
        shareItem.setRtl(true);
        scoreItem.setRtl(true);
        checkUpdateItem.setRtl(true);
        facebookItem.setRtl(true);
        instagramItem.setRtl(true);
        backupSyncItem.setRtl(true);
        dictItem.setRtl(true);
        clearStorageItem.setRtl(true);

        vkItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        facebookItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        instagramItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // The cast requires the version text's parent to be a LinearLayout. Any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) currentVersionText.getLayoutParams());
        params.gravity = Gravity.RIGHT;
        currentVersionText.setLayoutParams(params);

        vkItem.setVisibility(View.GONE);

        // The voice row is hidden only when the platform reports no recognizer. If the
        // availability check throws, the row stays visible.
        try {
            if (!SpeechRecognizer.isRecognitionAvailable(BaseApp.context)) {
                voiceItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The order matters: all views must be found before applyRtlLayout, setClickListeners and
     * hideEmptyItems run, or those calls hit null fields.
     */
    private void bindViews(View root) {
        ToolbarUtils.setup(root);
        toolbar = (LorrelixToolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());

        setupPlaceholder();
        enginePredictItem = root.findViewById(R.id.engine_predict_setting);
        keyboardSettingItem = root.findViewById(R.id.keyboard_setting);
        slideItem = root.findViewById(R.id.slide_setting);
        voiceItem = root.findViewById(R.id.voice_setting);
        engineSkinItem = root.findViewById(R.id.engine_skin);
        keyboardMusicItem = root.findViewById(R.id.keyboard_music);
        fontItem = root.findViewById(R.id.font_setting);

        quickTextItem = root.findViewById(R.id.quick_setting);

        dictItem = root.findViewById(R.id.dict_setting);

        translateItem = root.findViewById(R.id.translate_setting);

        toolBarItem = root.findViewById(R.id.tool_bar);

        helpItem = root.findViewById(R.id.help);
        feedbackItem = root.findViewById(R.id.feedback);
        shareItem = root.findViewById(R.id.share);
        scoreItem = root.findViewById(R.id.score);
        checkUpdateItem = root.findViewById(R.id.check_update);
        backupSyncItem = root.findViewById(R.id.backup_sync);
        clearStorageItem = root.findViewById(R.id.clear_storage);

        vkItem = root.findViewById(R.id.vk);
        facebookItem = root.findViewById(R.id.facebook);
        instagramItem = root.findViewById(R.id.instagram);

        currentVersionText = root.findViewById(R.id.current_version);

        // hideEmptyItems runs after applyRtlLayout, so a row hidden for an empty URL stays hidden.
        // The VK row is hidden in applyRtlLayout no matter what its URL is.
        applyRtlLayout();
        setClickListeners();
        hideEmptyItems();


        String version = getString(R.string.app_version) + " 1.18.159";
        currentVersionText.setText(version);

        // The share sheet opens every time the view is created while share mode is set, including
        // when the view is recreated.
        if (isShareMode) {
            ShareUtil.showShare(getActivity());
        }
        // The rating row is always shown, whatever the layout declares.
        scoreItem.setVisibility(View.VISIBLE);
    }

    private void openCustomSkin() {
        CustomSkinNavigatorKt.openSkinList(getActivity(), "setting");
    }

    private void openQuickTextSort() {
        QuickTextSortActivity.startWithAnimation(getContext());
    }

    private void onKazakhSelected(boolean isChecked, View view) {
        if (isChecked) return;
        AppLanguageManager.instance.switchLanguage(getActivity());
        languageChanged = true;
        new EventTracker(getContext()).setEvent("AppLang").addParam("click", "setting_kazakh").send();
    }

    private void onRussianSelected(boolean isChecked, View view) {
        // The language switches only when the Russian option becomes checked. Unchecking does
        // nothing and leaves languageChanged as it was.
        if (!isChecked) return;
        AppLanguageManager.instance.switchLanguage(getActivity());
        languageChanged = true;
        new EventTracker(getContext()).setEvent("AppLang").addParam("click", "setting_russian").send();
    }


    private void openTranslateHelp() {
        Intent intent = new Intent(getActivity(), TapTranslateHelpActivity.class);
        startActivity(intent);
    }

    private void openToolBarSettings() {
        ToolBarActivity.start(getActivity());
    }

    private void openDictLang() {
        DictLangActivity.start(getContext());
    }

    private void openBackup() {
        Intent intent = new Intent(getActivity(), BackupActivityKt.class);
        startActivity(intent);
    }

    private void openManageSpace() {
        ManageSpaceActivity.launch(getActivity());
    }

    /**
     * Use this factory instead of the constructor. It stores the share flag under SHARE_ARG_KEY so
     * that onCreate finds a non-null argument bundle.
     */
    public static SettingFragment newInstance(boolean isShare) {
        Bundle args = new Bundle();
        args.putBoolean(SHARE_ARG_KEY, isShare);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * feedbackItem is null before onCreateView, so calls made earlier are ignored.
     */
    public void setFeedbackRedDotVisible(boolean isShow) {
        if (feedbackItem != null) {
            if (isShow) {
                feedbackItem.showRedDot();
            } else {
                feedbackItem.hideRedDot();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ShareUtil.refresh();
    }

    @Override
    public void onResume() {
        // The red dot follows the stored flag on every resume. Clicking the feedback row clears
        // that flag, so the dot is gone on the next resume.
        setFeedbackRedDotVisible(PrefUtils.getBoolean(BaseApp.context, "FEED_SETTING_FRAG_RED", false));
        super.onResume();
    }

    /**
     * The dismissals are wrapped in a try block so that a failure while closing a dialog does not
     * stop RxUtils.disposeAll or super.onDestroy from running.
     */
    @Override
    public void onDestroy() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        } catch (Exception e) {

        }
        RxUtils.disposeAll();
        super.onDestroy();
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    /**
     * Rows that only set an intent are launched at the end through ImeGuideManager.checkThenRun.
     * Some rows call checkThenRun themselves, and the voice, share, score and update rows bypass
     * it entirely.
     */
    @Override
    public void onClick(View v) {
        String pageName = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.keyboard_setting: {

                intent = new Intent(getActivity(), keyboardConfigActivity.class);
                pageName = "键盘布局";
                break;
            }
            case R.id.slide_setting: {
                new EventTracker(BaseApp.context)
                        .setEvent("SlideType")
                        .addParam("enter_from", "page")
                        .send();
                intent = new Intent(getActivity(), SlideSettingActivity.class);
                pageName = "滑动输入";
                break;
            }
            case R.id.voice_setting: {
                new EventTracker(BaseApp.context)
                        .setEvent("VoiceRecognize")
                        .addParam("action", "打开语音设置")
                        .send();
                if (!tryLaunchGoogleVoiceSettings()) {
                    ToastUtils.showMessage(BaseApp.context, R.string.google_voice_no_active_hint);
                }
                pageName = "语音";
                break;
            }
            case R.id.engine_skin: {
                new EventTracker(getContext()).setEvent("customSkin").addParam("from", "setting").send();
                // The skin list opens only through checkThenRun, so it depends on what
                // ImeGuideManager decides at that moment.
                ImeGuideManager.checkThenRun(getContext(), this::openCustomSkin);
                pageName = "自定义皮肤";
                break;
            }
            case R.id.engine_predict_setting: {
                new EventTracker(BaseApp.context)
                        .setEvent("EngineSwitch")
                        .addParam("enter_from", "page")
                        .send();
                intent = new Intent(getActivity(), EnginePredictActivity.class);
                pageName = "引擎设置";
                break;
            }
            case R.id.quick_setting: {
                ImeGuideManager.checkThenRun(getContext(), this::openQuickTextSort);
                new EventTracker(BaseApp.context).setEvent("QuickInputNew").addParam("manager_from", "设置页面").send();
                pageName = "快捷短语";
                break;
            }
            case R.id.keyboard_music: {
                intent = new Intent(getActivity(), VoVSettingActivity.class);
                pageName = "音效";
                break;
            }
            case R.id.font_setting: {
                new EventTracker(BaseApp.context).setEvent("IME_Font").addParam("from", "设置界面中进入").send();
                intent = new Intent(getActivity(), FontSettingActivity.class);
                pageName = "字体设置";
                break;
            }
            case R.id.translate_setting: {
                ImeGuideManager.checkThenRun(getContext(), this::openTranslateHelp);
                pageName = "复制翻译";
                break;
            }
            case R.id.tool_bar: {
                ImeGuideManager.checkThenRun(getContext(), this::openToolBarSettings);
                pageName = "自定义工具栏";
                break;
            }
            case R.id.help: {
                intent = new Intent(getActivity(), HelpActivity.class);
                pageName = "帮助";
                break;
            }

            case R.id.feedback: {
                new EventTracker(BaseApp.context).setEvent("IME_Feedback").addParam("from", "设置界面中进入").send();
                // The flag is cleared before the feedback screen opens, so returning to this
                // fragment hides the dot.
                PrefUtils.putBoolean(BaseApp.context, "FEED_SETTING_FRAG_RED", false);
                intent = new Intent(getActivity(), FeedActivity.class);
                pageName = "反馈";
                break;
            }
            case R.id.share: {
                // The share sheet is shown first and ShareUtil.refresh is called right after it.
                // The same refresh also runs in onActivityCreated.
                ShareUtil.showShare(getActivity());
                ShareUtil.refresh();
                pageName = "分享";
                break;
            }

            case R.id.score: {
                // requireActivity throws if the fragment is detached, unlike the getActivity calls
                // used elsewhere.
                RateUsDialog rateUsDialog = new RateUsDialog(requireActivity());
                rateUsDialog.setType(0).show();
                RateUsDialog.report("SettingsPageIcon");
                pageName = "评分";
                break;
            }

            case R.id.dict_setting: {
                ImeGuideManager.checkThenRun(getContext(), this::openDictLang);
                pageName = "个人词典";
                break;
            }
            case R.id.check_update: {
                checkForUpdate();
                pageName = "检查更新";
                break;
            }
            case R.id.backup_sync: {
                ImeGuideManager.checkThenRun(getContext(), this::openBackup);
                pageName = "云备份";
                break;
            }
            case R.id.clear_storage: {
                ImeGuideManager.checkThenRun(getContext(), this::openManageSpace);
                pageName = "清理缓存";
                break;
            }
            case R.id.facebook: {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(facebookUrl));
                pageName = "facebook";
                break;
            }
            case R.id.vk: {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(vkUrl));
                pageName = "vk";
                break;
            }
            case R.id.instagram: {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(instagramUrl));
                pageName = "instagram";
                break;
            }
            default: {
            }
        }
        // An unknown view id leaves pageName null, so no click event is sent.
        if (!TextUtils.isEmpty(pageName)) {
            new EventTracker(getContext())
                    .setEvent("SettingPageClick")
                    .addParam("pageTo", pageName)
                    .send();
        }
        if (intent != null) {
            // If no app can handle the intent, such as a social link with no viewer installed, the
            // click does nothing.
            try {
                // The lambda needs an effectively final copy, because intent is reassigned inside
                // the switch.
                Intent finalIntent = intent;
                ImeGuideManager.checkThenRun(getContext(), () -> startIntent(finalIntent));
            } catch (Exception e) {
            }
        }
    }
}
