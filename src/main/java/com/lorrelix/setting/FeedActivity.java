/*
 * Runs a feedback screen where the user types a message and optional contact, attaches up to six
 * pictures, and sends it all to a server along with device and keyboard settings. onCreate builds
 * the list first, then the header holding the text boxes, then the toolbar, and gathers the
 * settings text once. Each picked picture is uploaded on its own and its returned URL is kept in
 * the images list that backs the grid. Submitting first asks FeedUploadUtils for a key, then posts
 * the text, key and URLs, and UploadObserver handles the result on the main thread. An EventBus
 * event shows a red dot on the toolbar menu icon.
 */
package com.lorrelix.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.ime.InputManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.readystatesoftware.viewbadger.BadgeView;
import com.lorrelix.LorrelixHelpActivity;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.ApiService;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.widgets.GridSpacingItemDecoration;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.ChannelUtils;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.LoadingDialogHelper;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.TouchUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.gifts.AdvertisingIdHolder;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.SoftKeyboardBase;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.statistics.DailyReporter;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.keyboard.KeyboardConfigHelper;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.ResourceReleaser;
import settings.SettingsPreferences;
import events.FeedbackEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first submit and reused after that; UploadObserver and onDestroy dismiss it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Settings text built once by collectDebugInfo in onCreate and appended to the channel value
     * in every submit.
     */
    private String reportInfo = "";
    private String instagramUrl = "";
    private String facebookUrl = "";

    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;
    private RecyclerView recyclerView;
    private View headerView;
    private FeedImageAdapter adapter;
    /**
     * Marks the trailing "add picture" tile in images; it is not a URL and is never uploaded.
     */
    public static final String ADD_TAG = "add";
    /**
     * Most real pictures kept; once this many are stored, the add tile is dropped, so the list
     * holds at most 6 entries.
     */
    public static final int MAX_IMAGES = 6;
    /**
     * Request code sent by pickImage and matched in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 22;
    /**
     * Backs the adapter; real URLs come first, and the add tile, when present, is always the last
     * entry.
     */
    private List<String> images;
    private LorrelixToolbar toolbar;

    /**
     * Views for which a touch outside them hides the soft keyboard in dispatchTouchEvent.
     */
    private List<View> inputViews;
    private TextView helpCenterTitle;
    private ImageView toolbarIcon;
    /**
     * Mirrors the FEED_MORE_RED preference read in onCreate and cleared in onMenuClick.
     */
    private boolean hasMoreRedDot;
    /**
     * Null when no dot is shown; onMenuClick hides it and sets it back to null so the next event
     * makes a new one.
     */
    private BadgeView badgeView;
    private SpannableString helpSpan;

    /**
     * Must run after initRecyclerView, since it inflates into recyclerView and adds the header to
     * adapter.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_feedback_head, recyclerView, false);
        contentEdit = headerView.findViewById(R.id.content);
        contactEdit = headerView.findViewById(R.id.contact);
        helpCenterTitle = (TextView) headerView.findViewById(R.id.help_center_title);

        inputViews = Arrays.asList(contentEdit, contactEdit);
        LinearLayout socialGroup = headerView.findViewById(R.id.social_group);
        ViewGroup facebook = headerView.findViewById(R.id.facebook);
        ViewGroup instagram = headerView.findViewById(R.id.instagram);
        TextView facebookText = headerView.findViewById(R.id.facebook_text);
        TextView instagramText = headerView.findViewById(R.id.instagram_text);
        int color = getResources().getColor(R.color.keyboard_colorAccent);
        facebookText.setTextColor(color);
        instagramText.setTextColor(color);
        // The whole social group starts hidden, and each link is also hidden on its own when its
        // URL is empty.
        socialGroup.setVisibility(View.GONE);
        if (TextUtils.isEmpty(instagramUrl)) {
            instagram.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(facebookUrl)) {
            facebook.setVisibility(View.GONE);
        }

        facebook.setOnClickListener(this::openFacebook);
        instagram.setOnClickListener(this::openInstagram);
        contentEdit.setOnEditorActionListener((v, i, event) -> onContentEditorAction(v, i, event));
        contactEdit.setOnEditorActionListener((v, i,event) -> onContactEditorAction(v, i, event));

        // The header becomes the first row of the grid, so the text boxes scroll along with the
        // pictures.
        adapter.addHeaderView(headerView);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the submit button enabled only while the trimmed message is not empty; spaces
            // alone leave it disabled. submitButton is assigned in onCreate right after this
            // method, before any typing can happen.
            @Override
            public void afterTextChanged(Editable s) {
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        helpSpan = new SpannableString("نرحب بجميع اسئلتكم واقتراحاتكم حول التطبيق ولقد قمنا أيضاً بالإجابه على عدد من الاسئله والمشاكل الشائعه يمكنكم الأطلاع عليها  الأسئله الشائعه");
        // The range 126..141 is the trailing link text that opens the help screen.
        helpSpan.setSpan(new UnderlineSpan(),126,141,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpSpan.setSpan(new ForegroundColorSpan(Color.BLUE),126,141,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span only reacts to taps because of the LinkMovementMethod set below; the
        // clear highlight colour stops the link from flashing when tapped.
        helpSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(FeedActivity.this,HelpActivity.class);
                startActivity(intent);
            }
        },126,141,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpCenterTitle.setText(helpSpan);
        helpCenterTitle.setMovementMethod(LinkMovementMethod.getInstance());
        helpCenterTitle.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Uses a three-column grid laid out right to left, and starts the list with only the add tile,
     * so an empty form shows one add button.
     */
    private void initRecyclerView() {
        adapter = new FeedImageAdapter(R.layout.feedback_item);
        RtlGridLayoutManager manager = new RtlGridLayoutManager(this, 3);
        manager.setRtl(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        int spacing = (int) DimenUtils.getDimension(R.dimen.d_16);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing,spacing,recyclerView));
        // Delete taps come here through the child listener the adapter sets on each delete icon;
        // taps on the tile itself go to onItemClick.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
        images = new LinkedList<>();
        images.add(ADD_TAG);
        adapter.setNewData(images);
    }

    private void openFacebook(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(facebookUrl));
        startActivity(intent);
    }

    private void openInstagram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(instagramUrl));
        startActivity(intent);
    }

    /**
     * Hides the keyboard only for the unspecified action code, and returns true so the action is
     * always treated as handled.
     */
    private boolean onContentEditorAction(TextView view, int actionCode, KeyEvent event) {
        if (actionCode == EditorInfo.IME_ACTION_UNSPECIFIED) {
            hideKeyboard();
        }
        return true;
    }

    private boolean onContactEditorAction(TextView view, int actionCode, KeyEvent event) {
        if (actionCode == EditorInfo.IME_ACTION_UNSPECIFIED) {
            hideKeyboard();
        }
        return true;
    }

    /**
     * Removes the tapped entry, then puts the add tile back at the end if it had been dropped at
     * the limit. For example, with 6 pictures and no tile, deleting one leaves 5 pictures plus the
     * tile. position comes from the adapter, which is assumed here to match the images index.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.feed_item_delete) {
            images.remove(position);
            if (!images.contains(ADD_TAG)) {
                images.add(ADD_TAG);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a tap on the last tile can open the picker. Below 6 entries the last tile is always the
     * add tile. At 6 entries it is the add tile only when index 5 holds it (5 pictures plus the
     * tile); with 6 pictures nothing opens.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == images.size() - 1) {
            if (images.size() < MAX_IMAGES) {
                pickImage();
            } else if (ADD_TAG.equals(images.get(5))) {
                pickImage();
            }
        }
    }

    /**
     * Clears the red dot both in memory and in preferences, so it does not come back on the next
     * onCreate, then opens the feedback list screen.
     */
    private void onMenuClick(View view) {
        hasMoreRedDot = false;
        PrefUtils.putBoolean(this, "FEED_MORE_RED", false);
        if (badgeView != null) {
            badgeView.hide();
            badgeView = null;
        }
        startActivity(new Intent(this,FeedListActivity.class));
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so the touch still reaches its target after the keyboard is
        // hidden.
        TouchUtils.hideKeyboardOnOutsideTouch(this, ev, inputViews);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.root);

        recyclerView = findViewById(R.id.feed_recycler);
        // The list is set up before the header, because initHeaderView adds to the adapter made
        // here.
        initRecyclerView();
        initHeaderView();
        submitButton = findViewById(R.id.submit);
        submitButton.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());
        toolbar.setTitle(R.string.feedback);
        toolbar.setMenuIcon(R.drawable.feed_more);
        toolbarIcon = toolbar.findViewById(R.id.toolbar_icon);
        // The dot is shown at startup only when the preference was left true; onFeedBackReceive
        // can show it later during this session.
        hasMoreRedDot = PrefUtils.getBoolean(this, "FEED_MORE_RED", false);
        if (hasMoreRedDot) {
            badgeView = new BadgeView(this, toolbarIcon);
            badgeView.setWidth((int) DimenUtils.getDimension(R.dimen.d_8));
            badgeView.setHeight((int) DimenUtils.getDimension(R.dimen.d_8));
            badgeView.show();
        }
        toolbar.setOnMenuClickListener(v -> onMenuClick(v));
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        submitButton.setOnClickListener(this);

        collectDebugInfo();

        // Registered here and unregistered in onDestroy, so onFeedBackReceive only runs while the
        // screen exists.
        EventBus.getDefault().register(this);
        DailyReporter.checkFeedbackReply(BaseApp.context, null);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open progress dialog from outliving the window; the upload is
        // also disposed so UploadObserver does not touch views that are gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        RxUtils.dispose(uploadDisposable);
        ResourceReleaser.release();
        FeedUploadUtils.cancelUpload();
        super.onDestroy();
    }

    class FeedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public FeedImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * The add tile shows a centred plus icon with no delete button, and a real entry loads its
         * URL cropped to fill the cell. The delete icon is registered on every cell, but only real
         * cells show it.
         */
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.feed_image);
            helper.addOnClickListener(R.id.feed_item_delete);
            if (ADD_TAG.equals(item)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.ic_add);
                helper.setGone(R.id.feed_item_delete, false);

            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                helper.setVisible(R.id.feed_item_delete, true);
                ImageLoader.loadImage(getApplicationContext(), item, 0, imageView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; if data or its Uri is missing, the thrown exception
        // is caught and printed, so nothing is added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    try {
                        uploadImage(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private Disposable uploadDisposable;

    /**
     * Runs in the map step on the io thread, before observeOn, and stores the sent text in the
     * local database. Any failure there is swallowed and the response is passed on unchanged, so a
     * server success is never turned into an error by the local save.
     */
    private ResponseBody saveFeedbackRecord(String text, ResponseBody responseBody) throws Exception {
        try {
            FeedDatabaseHelper helper = new FeedDatabaseHelper(this);
            helper.insertFeedback(helper.getWritableDatabase(), text);
        } catch (Throwable ignored) {
        }
        return responseBody;
    }

    /**
     * Builds the request from the form and device details, and runs it on the io thread with the
     * result delivered on the main thread. With an Arabic Iraq locale, data is "/Lang:ar-IQ", and
     * the system field looks like "name/Android13/ApiLevel33/Lang:ar-IQ/iraq". If reading the
     * locale fails, data stays empty and that part is left out.
     */
    private void submitFeedback(String url, String feedback, String key) {
        String lang = "";
        String country = "";
        String data = "";
        try {
            Locale locale = Locale.getDefault();
            lang = locale.getLanguage();
            country = locale.getCountry();
            data = "/Lang:" + lang + "-" + country;
        } catch (Exception ignored) {

        }

        String contact = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            contact = "";
        }
        ApiService service = ApiClient.getApiService();
        // The "add" placeholder is not an uploaded image; it is absent once the image limit is reached.
        List<String> uploadImages = images.contains(ADD_TAG) ? images.subList(0, images.size() - 1) : images;
        // The disposable is kept in a field so onDestroy can dispose it, and it is also added to
        // RxUtils' tracking.
        uploadDisposable = service.submitFeedback(url,
                "1.18.159",
                DeviceInfo.getAndroidId(BaseApp.context),
                DeviceInfo.getDeviceId(BaseApp.context),
                ChannelUtils.getChannel(BaseApp.context) + reportInfo,
                DeviceInfo.getVersionName() + "/Android" + Build.VERSION.RELEASE + "/ApiLevel" + Build.VERSION.SDK_INT + data + "/" + getRegion(),
                DeviceInfo.getNetworkType(BaseApp.context),
                DeviceInfo.getOperatorName(BaseApp.context),
                contact,
                DeviceInfo.getDeviceModel(),
                feedback,
                uploadImages,
                key,
                "com.lorrelix.softkeyboard.iraq")
                .subscribeOn(Schedulers.io())
                .map(responseBody -> saveFeedbackRecord(feedback, responseBody))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UploadObserver(this));
        RxUtils.addDisposable(uploadDisposable);
    }

    class UploadObserver extends DisposableObserver<ResponseBody> {

        final FeedActivity activity;

        UploadObserver(FeedActivity activity) {
            this.activity = activity;
        }

        /**
         * Clearing the message box fires the text watcher, which disables submit again; the
         * picture list is reset to the single add tile so the next report starts empty.
         */
        @Override
        public void onNext(ResponseBody responseBody) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            contentEdit.setText("");
            contactEdit.setText("");
            ToastUtils.showSuccess(activity, getString(R.string.feedback_success));
            new EventTracker(BaseApp.context).setEvent("IME_Feedback").addParam("result", "success").report();
            PrefUtils.putBoolean(BaseApp.context, "IS_COMMIT_FEEDBACK", true);
            images.clear();
            images.add(ADD_TAG);
            adapter.notifyDataSetChanged();
        }

        /**
         * Keeps the typed text and the pictures, so the user can retry without entering them
         * again.
         */
        @Override
        public void onError(Throwable e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showWarning(activity, getString(R.string.feedback_fail));
            new EventTracker(BaseApp.context).setEvent("IME_Feedback").addParam("result", "fail").report();
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * The chosen picture comes back in onActivityResult under REQUEST_PICK_IMAGE. If starting the
     * picker throws, for example because no app can handle it, only an error toast is shown.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            ToastUtils.showError(this, R.string.opera_fail);
        }
    }

    /**
     * Checks again for empty text even though the button is disabled then. The progress dialog is
     * made once and reused, and outside taps do not close it. Submitting waits for FeedUploadUtils
     * to hand back a key through its callback.
     */
    private void submitFeedbackText() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showWarning(this, getString(R.string.please_input_feedback));
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.feedback), getString(R.string.feedback_progressing));
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }
        FeedUploadUtils.generateFileKey(key -> submitFeedback("https://feedback.example/api/user_feedback", content, key));
    }

    /**
     * The loading dialog is dismissed on both the success and the error path. Each picture is
     * uploaded right after it is picked, so only URLs are stored in images.
     */
    private void uploadImage(Uri uri) {
        LoadingDialogHelper.getInstance().show(this);
        FeedUploadUtils.submitPhoto(uri, new FeedUploadUtils.SubmitPhotoCallback() {
            @Override
            public void onSuccess(@Nullable String url) {
                LoadingDialogHelper.getInstance().dismiss();
                // An empty URL counts as no result, and the list is left unchanged without showing
                // an error.
                if (!TextUtils.isEmpty(url)) {
                    // Inserts before the trailing add tile. For example, [a, b, add] becomes [a,
                    // b, c, add]. When the sixth picture makes the size 7, the tile is removed, so
                    // at most 6 pictures remain.
                    images.add(images.size() - 1, url);
                    if (images.size() == 7) {
                        images.remove(ADD_TAG);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(@Nullable Throwable e) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtils.showError(getApplicationContext(), R.string.network_not_available);
            }
        });
    }

    /**
     * A fixed region tag appended as the last part of the system field in submitFeedback.
     */
    public String getRegion() {
        return "iraq";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // A message matching the special code opens the help screen, and no feedback is
                // sent.
                if (isDebugCode()) {
                    startActivity(new Intent(this, LorrelixHelpActivity.class));
                } else {
                    submitFeedbackText();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Uses the message box's window token; both text boxes are in the same window, so this works
     * for either. Any failure is ignored.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    // A special code typed into the content box opens the help screen instead of submitting.
    private boolean isDebugCode() {
        String debugCode = contentEdit.getText().toString().trim();
        // With a 6-letter prefix and a 2-letter suffix, a 12-character length leaves exactly 4
        // free characters in the middle.
        return debugCode.length() == 12 && debugCode.startsWith("keypad") && debugCode.endsWith("zp");
    }

    /**
     * Returns the ring stream volume as text, or "unknown" if reading it throws.
     */
    private String getVolumeInfo() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int val = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            return val + "";
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Adds lines in a fixed order: a separator, the package name, switches as "Name:true/false",
     * prediction and correction flags, skin, ring volumes, device ids, then keyboard sizes. If any
     * step throws, the rest is skipped and reportInfo keeps only the part built so far.
     */
    private void collectDebugInfo() {
        try {
            reportInfo += "\n-------------\n";
            reportInfo += getPackageName() + "\n";
            boolean isTransliterateOpen = PrefUtils.getBoolean(BaseApp.context, "IS_TRANSLITERATE_OPEN", false);
            boolean isHelperOpen = PrefUtils.getBoolean(BaseApp.context, "IS_FONT_HELPER_OPEN", false);
            boolean isQuickToolOpen = PrefUtils.getBoolean(BaseApp.context, "IS_QUICK_TOOL_OPEN_V1", false);
            reportInfo += "Transliterate:" + isTransliterateOpen + "\n";
            reportInfo += "FontHelper:" + isHelperOpen + "\n";
            reportInfo += "QuickTool:" + isQuickToolOpen + "\n";
            reportInfo += "UnderlineSuggest:" + CursorManager.getInstance().isUnderlineSuggestEnabled() + "\n";
            reportInfo += "GlobalPredict:" + InputManager.globalPredictEnabled + ";";
            reportInfo += "EnPredict:" + InputManager.enPredictEnabled + ";ArPredict:" + InputManager.arPredictEnabled + "\n";
            reportInfo += "correctGlobal:" + PrefUtils.getBoolean(this, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", false) + ";";
            reportInfo += "correctAr:" + PrefUtils.getBoolean(this, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", false) +
                    ";correctEn:" + PrefUtils.getBoolean(this, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", false) + "\n";
            reportInfo += "AutoCaps:" + PrefUtils.getBoolean(BaseApp.context, "IS_KZ_AUTO_CAPS_V1", false) + "\n";
            reportInfo += "NumberRow:" + PrefUtils.getBoolean(BaseApp.context, "IS_NUMBER_ROW", false) + "\n";
            reportInfo += "KeyPreview:" + KeyboardApp.instance.isKeyPreviewEnabled() + "\n";
            String skinName = SkinManager.getCurrentSkin() == null ? "default" : SkinManager.getCurrentSkin().getReportName();
            reportInfo += "SkinName:" + skinName + "\n";

            // The result looks like "SystemRing:5;imeRing:<volume>", or ends with
            // "imeRing:disable" when key sound is off.
            String ringStr = "SystemRing:" + getVolumeInfo();
            SettingsPreferences preferences = SettingsPreferences.getInstance(BaseApp.context);
            if (preferences.isKeySoundEnabled()) {
                ringStr += ";imeRing:" + preferences.getKeySoundVolume();
            } else {
                ringStr += ";imeRing:disable";
            }
            reportInfo += ringStr;

            reportInfo += ";androidId:" + DeviceInfo.getAndroidId(BaseApp.context);
            reportInfo += ";adId:" + AdvertisingIdHolder.getAdvertisingIdValue();

            StringBuilder keyboardInfoSb = new StringBuilder();
            KeyboardConfigHelper configHelper = KeyboardConfigHelper.INSTANCE;
            configHelper.appendInfo(keyboardInfoSb);
            // The keyboard may not exist when the input method is not running. The shown and
            // calculated text sizes are added only when the keyboard, its view and its layout are
            // all there.
            SoftKeyboardBase keyboard = SoftKeyboard.getInstance();
            if (null != keyboard) {
                KeyboardView keyboardView = keyboard.getKeyboardView();
                if (null != keyboardView) {
                    int keyTextSize = keyboardView.getKeyTextSize();
                    keyboardInfoSb.append(";ShowTextSize:").append(keyTextSize);
                    KeyboardLayout2 keyboard2 = keyboardView.getKeyboard();
                    if (null != keyboard2) {
                        int keyHeight = keyboard2.getKeyHeightValue();
                        int calTextSize = configHelper.calculateTextSize(keyHeight, false);
                        keyboardInfoSb.append(";CalTextSize:").append(calTextSize);
                    }
                }
            }

            reportInfo += keyboardInfoSb.toString();

        } catch (Exception e) {

        }
    }

    /**
     * Delivered by EventBus only while registered, between onCreate and onDestroy. It makes the
     * badge only if none exists, and unlike onCreate it does not write FEED_MORE_RED, so after a
     * restart the dot only shows if the preference was already set.
     */
    @Subscribe
    public void onFeedBackReceive(FeedbackEvent event) {
        if (badgeView == null) {
            badgeView = new BadgeView(this, toolbarIcon);
            badgeView.setWidth((int) DimenUtils.getDimension(R.dimen.d_8));
            badgeView.setHeight((int) DimenUtils.getDimension(R.dimen.d_8));
        }
        badgeView.show();
    }

}
