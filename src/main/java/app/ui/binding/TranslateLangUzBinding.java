/*
 * Binds the view_translate_lang_uz layout, whose root is a TranslateLangView, to typed final
 * fields: thirty RadioButtons, one RadioGroup and one TextView named hint. Both inflate overloads
 * create the view hierarchy and pass its root to bind, which can also be called on its own for a
 * root inflated elsewhere. bind resolves the thirty-two ids one at a time in alphabetical order of
 * their names and stops at the first missing one, throwing a NullPointerException that carries
 * that id's resource name. The binding holds no state beyond these references and, being final,
 * never changes them after construction.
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

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once a caller holds a binding.
 */
public final class TranslateLangUzBinding implements ViewBinding {
  /**
   * Typed as TranslateLangView rather than View, so getRoot returns it without a cast at the call
   * site.
   */
  @NonNull
  private final TranslateLangView rootView;

  /**
   * Each of the thirty RadioButton fields, from arabicRadioButton to uzbekRadioButton, is bound to
   * the id of the same name in snake case, e.g. arabic_radio_button.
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
   * hint is the only TextView; it sits between greeceRadioButton and indiaRadioButton because the
   * fields follow the alphabetical order of their ids.
   */
  @NonNull
  public final TextView hint;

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
   * The RadioGroup is held as a separate field; this class registers no listener on it and does
   * not link the buttons to it.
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
   * Parameter order matches the field order and the call at the end of bind. With thirty
   * same-typed RadioButton arguments, a misplaced one compiles without error and binds a button to
   * the wrong field, so keep the fields, parameters and call in step when adding a language.
   */
  private TranslateLangUzBinding(@NonNull TranslateLangView rootView,
      @NonNull RadioButton arabicRadioButton, @NonNull RadioButton azerbaijanRadioButton,
      @NonNull RadioButton bulgariaRadioButton, @NonNull RadioButton chineseRadioButton,
      @NonNull RadioButton englishRadioButton, @NonNull RadioButton francoRadioButton,
      @NonNull RadioButton frenchRadioButton, @NonNull RadioButton georgiaRadioButton,
      @NonNull RadioButton germanRadioButton, @NonNull RadioButton greeceRadioButton,
      @NonNull TextView hint, @NonNull RadioButton indiaRadioButton,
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
    this.hint = hint;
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
    this.uzbekRadioButton = uzbekRadioButton;
  }

  /**
   * Returns the same TranslateLangView for the binding's whole lifetime; it is the object a caller
   * attaches itself when inflate did not.
   */
  @Override
  @NonNull
  public TranslateLangView getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateLangUzBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither attached nor given layout params from a
    // parent; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateLangUzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params suited to it while false keeps it
    // detached; the addView below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_translate_lang_uz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so both inflate overloads fail in the same way on a layout that
    // lacks a view.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as one already inflated; it must be a TranslateLangView,
   * or the cast in the return throws ClassCastException, which happens only after all thirty-two
   * lookups have succeeded.
   */
  @NonNull
  public static TranslateLangUzBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing the message
    // names the earliest; e.g. with hint and uzbek_radio_button both absent, the block breaks at
    // hint and never reaches uzbek.
    missingId: {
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

      // The only TextView lookup; its id is the bare name hint, with no radio_button suffix.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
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

      // The generic lookup returns whatever view carries this id; if it were not a RadioGroup, the
      // assignment would fail with ClassCastException instead of the missing-view error.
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

      // Last lookup; reaching the return below means all thirty-two views were found.
      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, with hint eleventh and
      // translateRadioGroup twenty-seventh, counting after the root.
      return new TranslateLangUzBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hint, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // getResourceName renders the stored id as package:type/entry, so for a missing hint the
    // message ends in id/hint.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, the type thrown
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
