/*
 * Wraps the view_translate_lang_ru layout, whose root is a TranslateLangView, in a holder with one
 * public final field per looked-up child: thirty radio buttons, the hint TextView and
 * translateRadioGroup. inflate builds the tree and forwards it to bind. bind looks up all
 * thirty-two children by id in a fixed order, stops at the first one absent and throws with its
 * resource name. Otherwise it passes them with the cast root to the private constructor. Nothing
 * here links a button to the group or sets a checked state; the fields only expose the inflated
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.translate.TranslateLangView;

public final class TranslateLangRuBinding implements ViewBinding {
  /**
   * Kept with its custom type, so getRoot returns a TranslateLangView and callers can use its own
   * methods without a cast.
   */
  @NonNull
  private final TranslateLangView rootView;

  /**
   * The radio button fields follow the alphabetical order of their ids. hintView and
   * translateRadioGroup sit where hint and translate_radio_group fall in that order.
   */
  @NonNull
  public final RadioButton arabicRadioButton;

  @NonNull
  public final RadioButton azerbaijanRadioButton;

  @NonNull
  public final RadioButton bulgariaRadioButton;

  @NonNull
  public final RadioButton chineseRadioButton;

  @NonNull
  public final RadioButton englishRadioButton;

  @NonNull
  public final RadioButton francoRadioButton;

  @NonNull
  public final RadioButton frenchRadioButton;

  @NonNull
  public final RadioButton georgiaRadioButton;

  @NonNull
  public final RadioButton germanRadioButton;

  @NonNull
  public final RadioButton greeceRadioButton;

  /**
   * This is the only TextView here. Its id is hint, so unlike the other fields its name does not
   * follow the id word for word.
   */
  @NonNull
  public final TextView hintView;

  @NonNull
  public final RadioButton indiaRadioButton;

  @NonNull
  public final RadioButton indonesiaRadioButton;

  @NonNull
  public final RadioButton italyRadioButton;

  @NonNull
  public final RadioButton japanRadioButton;

  @NonNull
  public final RadioButton kazakhRadioButton;

  @NonNull
  public final RadioButton koreaRadioButton;

  @NonNull
  public final RadioButton kyrgyzstanRadioButton;

  @NonNull
  public final RadioButton persianRadioButton;

  @NonNull
  public final RadioButton philippinesRadioButton;

  @NonNull
  public final RadioButton polandRadioButton;

  @NonNull
  public final RadioButton portugalRadioButton;

  @NonNull
  public final RadioButton qazaqRadioButton;

  @NonNull
  public final RadioButton russianRadioButton;

  @NonNull
  public final RadioButton spanishRadioButton;

  @NonNull
  public final RadioButton thailandRadioButton;

  /**
   * Held beside the buttons, not as their owner. The binding stores the group and each button as
   * separate references and does not check which buttons the group contains.
   */
  @NonNull
  public final RadioGroup translateRadioGroup;

  @NonNull
  public final RadioButton turkeyRadioButton;

  @NonNull
  public final RadioButton turkmenRadioButton;

  @NonNull
  public final RadioButton ukraineRadioButton;

  @NonNull
  public final RadioButton urduRadioButton;

  @NonNull
  public final RadioButton uzbekRadioButton;

  /**
   * Takes thirty-three views in the exact order bind passes them, root first. Since most are
   * RadioButton, swapping two arguments still compiles, so the order here, in bind's call and in
   * the assignments must stay in step.
   */
  private TranslateLangRuBinding(@NonNull TranslateLangView rootView,
      @NonNull RadioButton arabicRadioButton, @NonNull RadioButton azerbaijanRadioButton,
      @NonNull RadioButton bulgariaRadioButton, @NonNull RadioButton chineseRadioButton,
      @NonNull RadioButton englishRadioButton, @NonNull RadioButton francoRadioButton,
      @NonNull RadioButton frenchRadioButton, @NonNull RadioButton georgiaRadioButton,
      @NonNull RadioButton germanRadioButton, @NonNull RadioButton greeceRadioButton,
      @NonNull TextView hintView, @NonNull RadioButton indiaRadioButton,
      @NonNull RadioButton indonesiaRadioButton, @NonNull RadioButton italyRadioButton,
      @NonNull RadioButton japanRadioButton, @NonNull RadioButton kazakhRadioButton,
      @NonNull RadioButton koreaRadioButton, @NonNull RadioButton kyrgyzstanRadioButton,
      @NonNull RadioButton persianRadioButton, @NonNull RadioButton philippinesRadioButton,
      @NonNull RadioButton polandRadioButton, @NonNull RadioButton portugalRadioButton,
      @NonNull RadioButton qazaqRadioButton, @NonNull RadioButton russianRadioButton,
      @NonNull RadioButton spanishRadioButton, @NonNull RadioButton thailandRadioButton,
      @NonNull RadioGroup translateRadioGroup, @NonNull RadioButton turkeyRadioButton,
      @NonNull RadioButton turkmenRadioButton, @NonNull RadioButton ukraineRadioButton,
      @NonNull RadioButton urduRadioButton, @NonNull RadioButton uzbekRadioButton) {
    this.rootView = rootView;
    this.arabicRadioButton = arabicRadioButton;
    this.azerbaijanRadioButton = azerbaijanRadioButton;
    this.bulgariaRadioButton = bulgariaRadioButton;
    this.chineseRadioButton = chineseRadioButton;
    this.englishRadioButton = englishRadioButton;
    this.francoRadioButton = francoRadioButton;
    this.frenchRadioButton = frenchRadioButton;
    this.georgiaRadioButton = georgiaRadioButton;
    this.germanRadioButton = germanRadioButton;
    this.greeceRadioButton = greeceRadioButton;
    this.hintView = hintView;
    this.indiaRadioButton = indiaRadioButton;
    this.indonesiaRadioButton = indonesiaRadioButton;
    this.italyRadioButton = italyRadioButton;
    this.japanRadioButton = japanRadioButton;
    this.kazakhRadioButton = kazakhRadioButton;
    this.koreaRadioButton = koreaRadioButton;
    this.kyrgyzstanRadioButton = kyrgyzstanRadioButton;
    this.persianRadioButton = persianRadioButton;
    this.philippinesRadioButton = philippinesRadioButton;
    this.polandRadioButton = polandRadioButton;
    this.portugalRadioButton = portugalRadioButton;
    this.qazaqRadioButton = qazaqRadioButton;
    this.russianRadioButton = russianRadioButton;
    this.spanishRadioButton = spanishRadioButton;
    this.thailandRadioButton = thailandRadioButton;
    this.translateRadioGroup = translateRadioGroup;
    this.turkeyRadioButton = turkeyRadioButton;
    this.turkmenRadioButton = turkmenRadioButton;
    this.ukraineRadioButton = ukraineRadioButton;
    this.urduRadioButton = urduRadioButton;
    // Every field is final and set once here, so a binding never changes which views it points to
    // after bind returns.
    this.uzbekRadioButton = uzbekRadioButton;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot, which Java's covariant return types allow.
   */
  @Override
  @NonNull
  public TranslateLangView getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateLangRuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateLangRuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false so layout params are made for the parent's type.
    // Adding happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_translate_lang_ru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflated trees and trees built elsewhere pass the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static TranslateLangRuBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first absent
    // view.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code past the constructor
    // call. The block cannot be left by falling off its end, because it ends with a return.
    missingId: {
      // Lookups run alphabetically by id. For a layout lacking korea_radio_button, the sixteen
      // lookups from arabic through kazakh succeed and the seventeenth breaks out. The message
      // then names korea_radio_button even if later ids are missing too.
      id = R.id.arabic_radio_button;
      RadioButton arabicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (arabicRadioButton == null) {
        break missingId;
      }

      id = R.id.azerbaijan_radio_button;
      RadioButton azerbaijanRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (azerbaijanRadioButton == null) {
        break missingId;
      }

      id = R.id.bulgaria_radio_button;
      RadioButton bulgariaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bulgariaRadioButton == null) {
        break missingId;
      }

      id = R.id.chinese_radio_button;
      RadioButton chineseRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (chineseRadioButton == null) {
        break missingId;
      }

      id = R.id.english_radio_button;
      RadioButton englishRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (englishRadioButton == null) {
        break missingId;
      }

      id = R.id.franco_radio_button;
      RadioButton francoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (francoRadioButton == null) {
        break missingId;
      }

      id = R.id.french_radio_button;
      RadioButton frenchRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (frenchRadioButton == null) {
        break missingId;
      }

      id = R.id.georgia_radio_button;
      RadioButton georgiaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (georgiaRadioButton == null) {
        break missingId;
      }

      id = R.id.german_radio_button;
      RadioButton germanRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (germanRadioButton == null) {
        break missingId;
      }

      id = R.id.greece_radio_button;
      RadioButton greeceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (greeceRadioButton == null) {
        break missingId;
      }

      // findChildViewById is generic, so this assignment fixes the expected type. A view of
      // another type under this id throws ClassCastException here rather than the missing-view
      // error.
      id = R.id.hint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.india_radio_button;
      RadioButton indiaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (indiaRadioButton == null) {
        break missingId;
      }

      id = R.id.indonesia_radio_button;
      RadioButton indonesiaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (indonesiaRadioButton == null) {
        break missingId;
      }

      id = R.id.italy_radio_button;
      RadioButton italyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (italyRadioButton == null) {
        break missingId;
      }

      id = R.id.japan_radio_button;
      RadioButton japanRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (japanRadioButton == null) {
        break missingId;
      }

      id = R.id.kazakh_radio_button;
      RadioButton kazakhRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (kazakhRadioButton == null) {
        break missingId;
      }

      id = R.id.korea_radio_button;
      RadioButton koreaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (koreaRadioButton == null) {
        break missingId;
      }

      id = R.id.kyrgyzstan_radio_button;
      RadioButton kyrgyzstanRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (kyrgyzstanRadioButton == null) {
        break missingId;
      }

      id = R.id.persian_radio_button;
      RadioButton persianRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (persianRadioButton == null) {
        break missingId;
      }

      id = R.id.philippines_radio_button;
      RadioButton philippinesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (philippinesRadioButton == null) {
        break missingId;
      }

      id = R.id.poland_radio_button;
      RadioButton polandRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (polandRadioButton == null) {
        break missingId;
      }

      id = R.id.portugal_radio_button;
      RadioButton portugalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (portugalRadioButton == null) {
        break missingId;
      }

      id = R.id.qazaq_radio_button;
      RadioButton qazaqRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (qazaqRadioButton == null) {
        break missingId;
      }

      id = R.id.russian_radio_button;
      RadioButton russianRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (russianRadioButton == null) {
        break missingId;
      }

      id = R.id.spanish_radio_button;
      RadioButton spanishRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (spanishRadioButton == null) {
        break missingId;
      }

      id = R.id.thailand_radio_button;
      RadioButton thailandRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (thailandRadioButton == null) {
        break missingId;
      }

      // The group is checked in the same sequence, after thailand and before turkey. A layout
      // missing only the group fails here, once the twenty-six preceding lookups (twenty-five
      // buttons and the hint) succeed.
      id = R.id.translate_radio_group;
      RadioGroup translateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateRadioGroup == null) {
        break missingId;
      }

      id = R.id.turkey_radio_button;
      RadioButton turkeyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (turkeyRadioButton == null) {
        break missingId;
      }

      id = R.id.turkmen_radio_button;
      RadioButton turkmenRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (turkmenRadioButton == null) {
        break missingId;
      }

      id = R.id.ukraine_radio_button;
      RadioButton ukraineRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ukraineRadioButton == null) {
        break missingId;
      }

      id = R.id.urdu_radio_button;
      RadioButton urduRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (urduRadioButton == null) {
        break missingId;
      }

      // This is the last of the thirty-two lookups; getting past it means every child was found.
      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // The TranslateLangView cast comes only after every lookup. A root of another type therefore
      // costs thirty-two searches before failing with ClassCastException, not the missing-view
      // error.
      return new TranslateLangRuBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hintView, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // getResourceName turns the numeric id into its resource name for the message. The exception
    // is a NullPointerException, so callers that catch failures from bind must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
