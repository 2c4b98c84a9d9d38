/*
 * Binds the view_translate_lang_kk layout, whose root is a TranslateLangView, to a holder exposing
 * thirty radio buttons, one RadioGroup and a hint TextView. inflate builds the tree unattached and
 * passes it to bind. bind performs thirty-two lookups in the alphabetical order of their id names,
 * stops at the first that returns null and reports that id. The private constructor runs only when
 * every lookup succeeds, so each public field of a returned holder is non-null and refers to a
 * view inside the root's tree.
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

public final class TranslateLangViewBinding implements ViewBinding {
  /**
   * Typed as the custom TranslateLangView, so getRoot hands callers that class without a cast of
   * their own.
   */
  @NonNull
  private final TranslateLangView rootView;

  /**
   * Each language option is its own RadioButton field. bind only requires each button to lie
   * somewhere under the root, so the layout alone decides whether a button sits inside
   * translateRadioGroup.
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
   * The one TextView field. Its place between greeceRadioButton and indiaRadioButton follows the
   * alphabetical order of id names, which bind also follows.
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
   * The one container field. bind only checks that it exists and does not tie any radio button to
   * it.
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
   * Keep the parameter order matched to the field order and to bind's argument list. Thirty of the
   * parameters are RadioButtons, so swapping two arguments still compiles but binds the wrong
   * buttons. Add a new language at the same position in the fields, this signature, the lookups
   * and the call in bind.
   */
  private TranslateLangViewBinding(@NonNull TranslateLangView rootView,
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
    // Fields are assigned only here and all are final, so a holder's view references cannot change
    // after bind returns.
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
   * Returns the same root instance that bind received and passed to the constructor.
   */
  @Override
  @NonNull
  public TranslateLangView getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateLangViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate layout params for the root's layout_
    // attributes. Use the three-argument overload with a parent when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateLangViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the layout root and not the parent,
    // which lets bind cast it. Passing a parent still lets the inflater build the root's layout
    // params.
    View root = inflater.inflate(R.layout.view_translate_lang_kk, parent, false);
    // Attaching here calls addView on parent, so a true flag requires a non-null parent. The
    // one-argument overload passes false with a null parent, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateLangViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only route to the exception below, and returning from
    // inside it is the only success route.
    missingId: {
      // If this first lookup fails, none of the other thirty-one are attempted and the message
      // names arabic_radio_button.
      id = R.id.arabic_radio_button;
      RadioButton arabicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (arabicRadioButton == null) {
        break missingId;
      }

      id = R.id.azerbaijan_radio_button;
      // If the layout reuses an id, the lookup returns the first matching view found while walking
      // the root's children, and later duplicates stay unbound.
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

      // franco_radio_button and french_radio_button are distinct ids, looked up separately, and
      // both must be present.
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

      // A TextView lookup also accepts any subclass, such as a Button or RadioButton, that carries
      // the hint id.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // A failure here means all ten earlier buttons and the hint were found, and the message
      // names india_radio_button.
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

      // kazakh_radio_button and qazaq_radio_button are separate ids, so the layout must contain
      // both.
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

      id = R.id.translate_radio_group;
      // The RadioGroup is found the same way as the buttons. A view with this id but another class
      // throws ClassCastException at this assignment rather than taking the break.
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

      // Last of the thirty-two lookups. Passing this check means every field of the holder will be
      // non-null.
      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // The root must be a TranslateLangView or a subclass; otherwise this cast throws
      // ClassCastException even though all lookups succeeded.
      return new TranslateLangViewBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hint, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // Example: if only translate_radio_group is absent, twenty-six lookups succeed and id is left
    // at R.id.translate_radio_group. The resolved name, and so the message, then ends in
    // id/translate_radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resolved name rather than the raw integer id.
    // A layout edit that drops a view can then be identified from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
