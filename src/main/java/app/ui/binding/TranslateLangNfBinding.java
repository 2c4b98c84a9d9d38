/*
 * Binds the view_translate_lang_nf layout, whose root is a TranslateLangView, to final fields for
 * one radio group, thirty radio buttons and a hint text. inflate builds the tree, optionally adds
 * it to a parent, and passes it to bind, which can also be called directly on a tree built
 * elsewhere. bind looks each of the thirty-two children up once, in alphabetical id order, and
 * returns a binding only when all are found. Otherwise it throws, naming the first missing id.
 * Nothing is reassigned after construction, so a binding stays tied to the tree it was built from.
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
 * Provides static methods to create and inflate {@link TranslateLangNfBinding} instances.
 */
public final class TranslateLangNfBinding implements ViewBinding {
  /**
   * Unlike the root field of the other bindings, this one is named rootView. It is the same object
   * bind received, and getRoot returns it unchanged.
   */
  @NonNull
  private final TranslateLangView rootView;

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
   * The only child bound as a plain TextView. bind accepts any view of that class or a subclass
   * under the hint id.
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
   * Bound beside the buttons, not as their container. bind finds every button from the root, so a
   * button placed outside this group would still bind without complaint.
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
   * Thirty of these parameters share the type RadioButton, so swapping two arguments in the call
   * from bind would still compile and bind the wrong buttons. The argument order must stay matched
   * to the parameter order.
   */
  private TranslateLangNfBinding(@NonNull TranslateLangView rootView,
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

  @Override
  @NonNull
  public TranslateLangView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, layout attributes on the root tag are
   * not turned into LayoutParams and the view is left detached.
   */
  @NonNull
  public static TranslateLangNfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly
   * after inflation.
   */
  @NonNull
  public static TranslateLangNfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, the inflater would return parent rather than
    // the layout root, and bind would then cast the wrong view to TranslateLangView.
    View root = inflater.inflate(R.layout.view_translate_lang_nf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a TranslateLangView holding views for all thirty-two ids, each of a
   * class assignable to its field. A view of the wrong class fails with ClassCastException at its
   * own assignment, before any missing-id check for later ids.
   */
  @NonNull
  public static TranslateLangNfBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break, holding the last id
    // tried, which is the one that failed.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and stop at the first miss. With both
      // arabic_radio_button and uzbek_radio_button absent, only the first is ever checked and
      // reported, and the rest are never looked up.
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

      // franco_radio_button and french_radio_button are separate ids, each required on its own;
      // removing either from the layout makes bind throw.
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

      // kazakh_radio_button and qazaq_radio_button are likewise two distinct required ids, checked
      // at different points in the alphabetical order.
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

      // Looked up like any other child. If it is missing, the scan stops after
      // thailand_radio_button, and the five buttons after it are never checked.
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

      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of the wrong class is
      // caught here rather than earlier.
      return new TranslateLangNfBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hint, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // Reached only through a break. getResourceName turns the numeric id back into a readable
    // name. Example: if only hint is missing, the ten earlier buttons are found, id holds
    // R.id.hint, and the message ends in id/hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
