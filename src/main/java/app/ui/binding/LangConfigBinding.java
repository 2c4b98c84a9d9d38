/*
 * Inflates or wraps the lang_config layout. It exposes a title and a description TextView, a
 * global container with its switch and title, and four numbered switch and title pairs. The
 * inflate overloads delegate to bind, which resolves each required child by ID in field order and
 * throws on the first one that is absent, so every field of a returned binding is set.
 * langContainer is not a separate child but the root view itself, so getRoot and langContainer
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class LangConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRtlLinearLayout globalContainer;

  @NonNull
  public final SwitchCompat globalSwitch;

  @NonNull
  public final TextView globalTitle;

  @NonNull
  public final SwitchCompat lang1Switch;

  @NonNull
  public final TextView lang1Title;

  @NonNull
  public final SwitchCompat lang2Switch;

  @NonNull
  public final TextView lang2Title;

  @NonNull
  public final SwitchCompat lang3Switch;

  @NonNull
  public final TextView lang3Title;

  @NonNull
  public final SwitchCompat lang4Switch;

  @NonNull
  public final TextView lang4Title;

  @NonNull
  public final LinearLayout langContainer;

  @NonNull
  public final TextView languageDes;

  @NonNull
  public final TextView languageTitle;

  private LangConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRtlLinearLayout globalContainer, @NonNull SwitchCompat globalSwitch,
      @NonNull TextView globalTitle, @NonNull SwitchCompat lang1Switch,
      @NonNull TextView lang1Title, @NonNull SwitchCompat lang2Switch,
      @NonNull TextView lang2Title, @NonNull SwitchCompat lang3Switch,
      @NonNull TextView lang3Title, @NonNull SwitchCompat lang4Switch,
      @NonNull TextView lang4Title, @NonNull LinearLayout langContainer,
      @NonNull TextView languageDes, @NonNull TextView languageTitle) {
    this.rootView = rootView;
    this.globalContainer = globalContainer;
    this.globalSwitch = globalSwitch;
    this.globalTitle = globalTitle;
    this.lang1Switch = lang1Switch;
    this.lang1Title = lang1Title;
    this.lang2Switch = lang2Switch;
    this.lang2Title = lang2Title;
    this.lang3Switch = lang3Switch;
    this.lang3Title = lang3Title;
    this.lang4Switch = lang4Switch;
    this.lang4Title = lang4Title;
    this.langContainer = langContainer;
    this.languageDes = languageDes;
    this.languageTitle = languageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given parent layout params nor attached; the caller
    // adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the returned View is the layout root; attaching happens
    // by hand below. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.lang_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that returns null breaks out of this block with id left on the failing ID,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.global_container;
      AutoRtlLinearLayout globalContainer = ViewBindings.findChildViewById(rootView, id);
      if (globalContainer == null) {
        break missingId;
      }

      id = R.id.global_sc;
      // The Switch fields are read from IDs ending in _sc. Keep each field and ID pairing in step
      // with the layout when renaming either one.
      SwitchCompat globalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (globalSwitch == null) {
        break missingId;
      }

      id = R.id.global_title;
      TextView globalTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalTitle == null) {
        break missingId;
      }

      id = R.id.lang1_sc;
      SwitchCompat lang1Switch = ViewBindings.findChildViewById(rootView, id);
      if (lang1Switch == null) {
        break missingId;
      }

      id = R.id.lang1_title;
      TextView lang1Title = ViewBindings.findChildViewById(rootView, id);
      if (lang1Title == null) {
        break missingId;
      }

      id = R.id.lang2_sc;
      SwitchCompat lang2Switch = ViewBindings.findChildViewById(rootView, id);
      if (lang2Switch == null) {
        break missingId;
      }

      id = R.id.lang2_title;
      TextView lang2Title = ViewBindings.findChildViewById(rootView, id);
      if (lang2Title == null) {
        break missingId;
      }

      id = R.id.lang3_sc;
      SwitchCompat lang3Switch = ViewBindings.findChildViewById(rootView, id);
      if (lang3Switch == null) {
        break missingId;
      }

      id = R.id.lang3_title;
      TextView lang3Title = ViewBindings.findChildViewById(rootView, id);
      if (lang3Title == null) {
        break missingId;
      }

      id = R.id.lang4_sc;
      SwitchCompat lang4Switch = ViewBindings.findChildViewById(rootView, id);
      if (lang4Switch == null) {
        break missingId;
      }

      id = R.id.lang4_title;
      TextView lang4Title = ViewBindings.findChildViewById(rootView, id);
      if (lang4Title == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup because findChildViewById searches only
      // below the view it is given and would never match the root itself. This cast, like the one
      // at the return, throws ClassCastException if the root is not a LinearLayout.
      LinearLayout langContainer = (LinearLayout) rootView;

      id = R.id.language_des;
      TextView languageDes = ViewBindings.findChildViewById(rootView, id);
      if (languageDes == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      return new LangConfigBinding((LinearLayout) rootView, globalContainer, globalSwitch,
          globalTitle, lang1Switch, lang1Title, lang2Switch, lang2Title, lang3Switch, lang3Title,
          lang4Switch, lang4Title, langContainer, languageDes, languageTitle);
    }
    // Example: with lang1 and lang2 present but lang3_sc absent, the block exits with id equal to
    // R.id.lang3_sc. The message names that resource, and lang3_title onward is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
