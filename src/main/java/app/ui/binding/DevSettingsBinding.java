/*
 * Binds a settings screen made of switches, check boxes, buttons, text fields, titles and two
 * containers. inflate() inflates the layout and passes the root to bind(), which resolves 35 child
 * views by id in alphabetical field order and then calls the private constructor. All lookups run
 * inside one labeled block. The first id that does not resolve breaks out, and the code after the
 * block turns that id into a resource name for the exception. Apart from the references fixed at
 * construction, the binding holds no state and does nothing with the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * Holds typed references to the views with ids in activity_lorrelix_dev. All of them are looked up
 * once in bind(). Every field is non-null after construction, because bind() throws instead of
 * building a partial binding.
 */
public final class DevSettingsBinding implements ViewBinding {
    /**
     * The layout's top-level view. bind() casts the passed root to LinearLayout, so a root of
     * another class fails with ClassCastException, and only after all 35 lookups have run.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three SwitchCompat fields come from androidx.appcompat, so the view found under each id
     * must be that class or a subclass for the generic lookup's cast in bind() to succeed.
     */
    @NonNull
    public final SwitchCompat bpeSwitch;

    /**
     * Thirteen Button fields are exposed. The binding attaches no listeners, so any click handling
     * is set by whoever holds the binding.
     */
    @NonNull
    public final Button clearAllLocalDict;

    /**
     * Typed as the platform android.widget.GridLayout, not an androidx variant. The view under
     * correct_group must be that class or a subclass.
     */
    @NonNull
    public final GridLayout correctGroup;

    /**
     * One of two EditText fields. The binding only holds the reference, so reading, parsing and
     * checking its text is left to the caller.
     */
    @NonNull
    public final EditText cursorCacheTime;

    @NonNull
    public final Button deleteUserDict;

    @NonNull
    public final TextView developTitle;

    @NonNull
    public final Button deviceInfo;

    @NonNull
    public final TextView deviceInfoOutput;

    @NonNull
    public final TextView deviceTitle;

    @NonNull
    public final TextView dictTitle;

    @NonNull
    public final Button dump;

    @NonNull
    public final TextView engineTitle;

    @NonNull
    public final Button exportAllDatabase;

    @NonNull
    public final Button exportCustomFstDict;

    @NonNull
    public final Button exportCustomSkin;

    @NonNull
    public final Button exportSkin;

    @NonNull
    public final Button exportUserDict;

    @NonNull
    public final Button firebaseToken;

    @NonNull
    public final EditText inputEdittext;

    @NonNull
    public final SwitchCompat localSkinSwitch;

    @NonNull
    public final SwitchCompat logSwitch;

    /**
     * One of eight CheckBox fields. The binding neither reads nor sets their checked state.
     */
    @NonNull
    public final CheckBox miss;

    @NonNull
    public final CheckBox missPunc;

    @NonNull
    public final CheckBox mixOrder;

    @NonNull
    public final CheckBox neighbor;

    /**
     * Unlike every other field, its id constant comes from appcompat's R class; see the lookup in
     * bind().
     */
    @NonNull
    public final CheckBox none;

    @NonNull
    public final CheckBox over;

    @NonNull
    public final LinearLayout replaceMainDictGroup;

    @NonNull
    public final Button resetCorrectValue;

    @NonNull
    public final Button setCorrectValue;

    @NonNull
    public final TextView skinEmojiTitle;

    @NonNull
    public final CheckBox space;

    @NonNull
    public final TextView switchTitle;

    @NonNull
    public final CheckBox typo;

    @NonNull
    public final Button uploadLog;

    /**
     * Private, so only bind() can build an instance, which keeps every field non-null. The
     * parameters follow the same alphabetical order as the lookups in bind(). Reordering one side
     * without the other would compile yet silently swap views of equal type, such as two Buttons.
     */
    private DevSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat bpeSwitch,
            @NonNull Button clearAllLocalDict, @NonNull GridLayout correctGroup,
            @NonNull EditText cursorCacheTime, @NonNull Button deleteUserDict,
            @NonNull TextView developTitle, @NonNull Button deviceInfo,
            @NonNull TextView deviceInfoOutput, @NonNull TextView deviceTitle,
            @NonNull TextView dictTitle, @NonNull Button dump, @NonNull TextView engineTitle,
            @NonNull Button exportAllDatabase, @NonNull Button exportCustomFstDict,
            @NonNull Button exportCustomSkin, @NonNull Button exportSkin,
            @NonNull Button exportUserDict, @NonNull Button firebaseToken,
            @NonNull EditText inputEdittext, @NonNull SwitchCompat localSkinSwitch,
            @NonNull SwitchCompat logSwitch, @NonNull CheckBox miss, @NonNull CheckBox missPunc,
            @NonNull CheckBox mixOrder, @NonNull CheckBox neighbor, @NonNull CheckBox none,
            @NonNull CheckBox over, @NonNull LinearLayout replaceMainDictGroup,
            @NonNull Button resetCorrectValue, @NonNull Button setCorrectValue,
            @NonNull TextView skinEmojiTitle, @NonNull CheckBox space,
            @NonNull TextView switchTitle, @NonNull CheckBox typo, @NonNull Button uploadLog) {
        // Plain reference assignments with no checks, since bind() has already rejected any null.
        this.rootView = rootView;
        this.bpeSwitch = bpeSwitch;
        this.clearAllLocalDict = clearAllLocalDict;
        this.correctGroup = correctGroup;
        this.cursorCacheTime = cursorCacheTime;
        this.deleteUserDict = deleteUserDict;
        this.developTitle = developTitle;
        this.deviceInfo = deviceInfo;
        this.deviceInfoOutput = deviceInfoOutput;
        this.deviceTitle = deviceTitle;
        this.dictTitle = dictTitle;
        this.dump = dump;
        this.engineTitle = engineTitle;
        this.exportAllDatabase = exportAllDatabase;
        this.exportCustomFstDict = exportCustomFstDict;
        this.exportCustomSkin = exportCustomSkin;
        this.exportSkin = exportSkin;
        this.exportUserDict = exportUserDict;
        this.firebaseToken = firebaseToken;
        this.inputEdittext = inputEdittext;
        this.localSkinSwitch = localSkinSwitch;
        this.logSwitch = logSwitch;
        this.miss = miss;
        this.missPunc = missPunc;
        this.mixOrder = mixOrder;
        this.neighbor = neighbor;
        this.none = none;
        this.over = over;
        this.replaceMainDictGroup = replaceMainDictGroup;
        this.resetCorrectValue = resetCorrectValue;
        this.setCorrectValue = setCorrectValue;
        this.skinEmojiTitle = skinEmojiTitle;
        this.space = space;
        this.switchTitle = switchTitle;
        this.typo = typo;
        this.uploadLog = uploadLog;
    }

    /**
     * Returns the same LinearLayout that was passed to bind(); this is the view to set as content
     * or add to a parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflater builds no layout params for the root, so
        // the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The parent then only supplies layout
        // params, and the call returns the layout root instead of the parent, which is what bind()
        // needs.
        View root = inflater.inflate(R.layout.activity_lorrelix_dev, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here. A null parent combined with attachToParent true
            // throws NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the block and reassigned before each lookup, so when a lookup breaks
        // out it still holds the failed id for the message below.
        int id;
        // Labeled block used as a forward jump: any break skips the constructor call and lands at
        // the throw. Lookups run in alphabetical field order, so when several views are missing,
        // for example both dump and typo, the message names dump, the first one reached.
        missingId: {
            id = R.id.bpe_switch;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view with the right id but another class throws ClassCastException
            // rather than taking the missing-id path.
            SwitchCompat bpeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bpeSwitch == null) {
                break missingId;
            }

            id = R.id.clear_all_local_dict;
            Button clearAllLocalDict = ViewBindings.findChildViewById(rootView, id);
            if (clearAllLocalDict == null) {
                break missingId;
            }

            id = R.id.correct_group;
            GridLayout correctGroup = ViewBindings.findChildViewById(rootView, id);
            if (correctGroup == null) {
                break missingId;
            }

            id = R.id.cursor_cache_time;
            EditText cursorCacheTime = ViewBindings.findChildViewById(rootView, id);
            if (cursorCacheTime == null) {
                break missingId;
            }

            id = R.id.delete_user_dict;
            Button deleteUserDict = ViewBindings.findChildViewById(rootView, id);
            if (deleteUserDict == null) {
                break missingId;
            }

            id = R.id.develop_title;
            TextView developTitle = ViewBindings.findChildViewById(rootView, id);
            if (developTitle == null) {
                break missingId;
            }

            id = R.id.device_info;
            Button deviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfo == null) {
                break missingId;
            }

            id = R.id.device_info_output;
            TextView deviceInfoOutput = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoOutput == null) {
                break missingId;
            }

            id = R.id.device_title;
            TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceTitle == null) {
                break missingId;
            }

            id = R.id.dict_title;
            TextView dictTitle = ViewBindings.findChildViewById(rootView, id);
            if (dictTitle == null) {
                break missingId;
            }

            id = R.id.dump;
            Button dump = ViewBindings.findChildViewById(rootView, id);
            if (dump == null) {
                break missingId;
            }

            id = R.id.engine_title;
            TextView engineTitle = ViewBindings.findChildViewById(rootView, id);
            if (engineTitle == null) {
                break missingId;
            }

            id = R.id.export_all_database;
            Button exportAllDatabase = ViewBindings.findChildViewById(rootView, id);
            if (exportAllDatabase == null) {
                break missingId;
            }

            id = R.id.export_custom_fst_dict;
            Button exportCustomFstDict = ViewBindings.findChildViewById(rootView, id);
            if (exportCustomFstDict == null) {
                break missingId;
            }

            id = R.id.export_custom_skin;
            Button exportCustomSkin = ViewBindings.findChildViewById(rootView, id);
            if (exportCustomSkin == null) {
                break missingId;
            }

            id = R.id.export_skin;
            Button exportSkin = ViewBindings.findChildViewById(rootView, id);
            if (exportSkin == null) {
                break missingId;
            }

            id = R.id.export_user_dict;
            Button exportUserDict = ViewBindings.findChildViewById(rootView, id);
            if (exportUserDict == null) {
                break missingId;
            }

            id = R.id.firebase_token;
            Button firebaseToken = ViewBindings.findChildViewById(rootView, id);
            if (firebaseToken == null) {
                break missingId;
            }

            id = R.id.input_edittext;
            EditText inputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (inputEdittext == null) {
                break missingId;
            }

            id = R.id.local_skin_switch;
            SwitchCompat localSkinSwitch = ViewBindings.findChildViewById(rootView, id);
            if (localSkinSwitch == null) {
                break missingId;
            }

            id = R.id.log_switch;
            SwitchCompat logSwitch = ViewBindings.findChildViewById(rootView, id);
            if (logSwitch == null) {
                break missingId;
            }

            id = R.id.miss;
            CheckBox miss = ViewBindings.findChildViewById(rootView, id);
            if (miss == null) {
                break missingId;
            }

            id = R.id.miss_punc;
            CheckBox missPunc = ViewBindings.findChildViewById(rootView, id);
            if (missPunc == null) {
                break missingId;
            }

            id = R.id.mix_order;
            CheckBox mixOrder = ViewBindings.findChildViewById(rootView, id);
            if (mixOrder == null) {
                break missingId;
            }

            id = R.id.neighbor;
            CheckBox neighbor = ViewBindings.findChildViewById(rootView, id);
            if (neighbor == null) {
                break missingId;
            }

            // This id is taken from appcompat's R class rather than the app's own. The layout's
            // check box must carry that same id value for the lookup to find it.
            id = androidx.appcompat.R.id.none;
            CheckBox none = ViewBindings.findChildViewById(rootView, id);
            if (none == null) {
                break missingId;
            }

            id = R.id.over;
            CheckBox over = ViewBindings.findChildViewById(rootView, id);
            if (over == null) {
                break missingId;
            }

            id = R.id.replace_main_dict_group;
            LinearLayout replaceMainDictGroup = ViewBindings.findChildViewById(rootView, id);
            if (replaceMainDictGroup == null) {
                break missingId;
            }

            id = R.id.reset_correct_value;
            Button resetCorrectValue = ViewBindings.findChildViewById(rootView, id);
            if (resetCorrectValue == null) {
                break missingId;
            }

            id = R.id.set_correct_value;
            Button setCorrectValue = ViewBindings.findChildViewById(rootView, id);
            if (setCorrectValue == null) {
                break missingId;
            }

            id = R.id.skin_emoji_title;
            TextView skinEmojiTitle = ViewBindings.findChildViewById(rootView, id);
            if (skinEmojiTitle == null) {
                break missingId;
            }

            id = R.id.space;
            CheckBox space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.switch_title;
            TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchTitle == null) {
                break missingId;
            }

            id = R.id.typo;
            CheckBox typo = ViewBindings.findChildViewById(rootView, id);
            if (typo == null) {
                break missingId;
            }

            id = R.id.upload_log;
            Button uploadLog = ViewBindings.findChildViewById(rootView, id);
            if (uploadLog == null) {
                break missingId;
            }

            // Reached only when all 35 lookups returned non-null. The root cast comes last, so a
            // root that is not a LinearLayout still goes through every lookup before failing.
            return new DevSettingsBinding((LinearLayout) rootView, bpeSwitch, clearAllLocalDict,
                    correctGroup, cursorCacheTime, deleteUserDict, developTitle, deviceInfo,
                    deviceInfoOutput, deviceTitle, dictTitle, dump, engineTitle, exportAllDatabase,
                    exportCustomFstDict, exportCustomSkin, exportSkin, exportUserDict,
                    firebaseToken, inputEdittext, localSkinSwitch, logSwitch, miss, missPunc,
                    mixOrder, neighbor, none, over, replaceMainDictGroup, resetCorrectValue,
                    setCorrectValue, skinEmojiTitle, space, switchTitle, typo, uploadLog);
        }
        // Converts the failed numeric id into its package:type/name string so the message is
        // readable. getResourceName throws Resources.NotFoundException instead if these resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so code that wants to catch a missing view must catch
        // that type. getResourceName either returns a name or throws, so concat always gets a
        // non-null argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
