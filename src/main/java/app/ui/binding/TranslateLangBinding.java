/*
 * Holds typed references to the view_translate_lang_en layout, whose root is a TranslateLangView,
 * as 32 child fields: 30 radio buttons, one hint TextView and one RadioGroup. The inflate
 * overloads build the tree and pass it to bind, which can also wrap a tree built elsewhere. bind
 * looks up each child id in a fixed order and throws a NullPointerException naming the first one
 * it cannot find, so an instance it returns has no null field. The fields, the constructor
 * parameters and the arguments bind passes all follow one order, alphabetical by field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.translate.TranslateLangView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TranslateLangBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final TranslateLangView rootView;

  /**
   * Each radio button field is filled from the id whose name matches it, so arabicRadioButton
   * comes from arabic_radio_button; renaming an id in the layout means changing its lookup while
   * keeping the field order.
   */
  @androidx.annotation.NonNull
  public final RadioButton arabicRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton azerbaijanRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton bulgariaRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton chineseRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton englishRadioButton;

  /**
   * francoRadioButton and frenchRadioButton come from separate ids, checked sixth and seventh, and
   * both must exist.
   */
  @androidx.annotation.NonNull
  public final RadioButton francoRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton frenchRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton georgiaRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton germanRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton greeceRadioButton;

  /**
   * The only TextView child, found under the id hint; in the lookup order it is eleventh, after
   * the ten radio buttons from arabic to greece.
   */
  @androidx.annotation.NonNull
  public final TextView hintText;

  @androidx.annotation.NonNull
  public final RadioButton indiaRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton indonesiaRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton italyRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton japanRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton kazakhRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton koreaRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton kyrgyzstanRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton persianRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton philippinesRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton polandRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton portugalRadioButton;

  /**
   * Bound from its own id, separately from kazakhRadioButton; bind needs both ids present and
   * accepts neither in place of the other.
   */
  @androidx.annotation.NonNull
  public final RadioButton qazaqRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton russianRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton spanishRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton thailandRadioButton;

  /**
   * Looked up on its own id; bind checks only that each id exists under the root, not that the
   * radio buttons sit inside this group.
   */
  @androidx.annotation.NonNull
  public final RadioGroup translateRadioGroup;

  @androidx.annotation.NonNull
  public final RadioButton turkeyRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton turkmenRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton ukraineRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton urduRadioButton;

  @androidx.annotation.NonNull
  public final RadioButton uzbekRadioButton;

  /**
   * All 32 child parameters are positional and 30 share the type RadioButton, so two swapped
   * arguments in the bind call would still compile and bind the wrong buttons; the parameter hint
   * becomes hintText.
   */
  private TranslateLangBinding(@androidx.annotation.NonNull TranslateLangView rootView,
      @androidx.annotation.NonNull RadioButton arabicRadioButton,
      @androidx.annotation.NonNull RadioButton azerbaijanRadioButton,
      @androidx.annotation.NonNull RadioButton bulgariaRadioButton,
      @androidx.annotation.NonNull RadioButton chineseRadioButton,
      @androidx.annotation.NonNull RadioButton englishRadioButton,
      @androidx.annotation.NonNull RadioButton francoRadioButton,
      @androidx.annotation.NonNull RadioButton frenchRadioButton,
      @androidx.annotation.NonNull RadioButton georgiaRadioButton,
      @androidx.annotation.NonNull RadioButton germanRadioButton,
      @androidx.annotation.NonNull RadioButton greeceRadioButton, @androidx.annotation.NonNull TextView hint,
      @androidx.annotation.NonNull RadioButton indiaRadioButton,
      @androidx.annotation.NonNull RadioButton indonesiaRadioButton,
      @androidx.annotation.NonNull RadioButton italyRadioButton,
      @androidx.annotation.NonNull RadioButton japanRadioButton,
      @androidx.annotation.NonNull RadioButton kazakhRadioButton,
      @androidx.annotation.NonNull RadioButton koreaRadioButton,
      @androidx.annotation.NonNull RadioButton kyrgyzstanRadioButton,
      @androidx.annotation.NonNull RadioButton persianRadioButton,
      @androidx.annotation.NonNull RadioButton philippinesRadioButton,
      @androidx.annotation.NonNull RadioButton polandRadioButton,
      @androidx.annotation.NonNull RadioButton portugalRadioButton,
      @androidx.annotation.NonNull RadioButton qazaqRadioButton,
      @androidx.annotation.NonNull RadioButton russianRadioButton,
      @androidx.annotation.NonNull RadioButton spanishRadioButton,
      @androidx.annotation.NonNull RadioButton thailandRadioButton,
      @androidx.annotation.NonNull RadioGroup translateRadioGroup,
      @androidx.annotation.NonNull RadioButton turkeyRadioButton,
      @androidx.annotation.NonNull RadioButton turkmenRadioButton,
      @androidx.annotation.NonNull RadioButton ukraineRadioButton,
      @androidx.annotation.NonNull RadioButton urduRadioButton,
      @androidx.annotation.NonNull RadioButton uzbekRadioButton) {
    // The constructor is private and in this class is called only from bind, so the null checks
    // there are what back the @NonNull fields.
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
    this.hintText = hint;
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
   * Narrows the ViewBinding return type to TranslateLangView, which Java allows for an overriding
   * method.
   */
  @Override
  @androidx.annotation.NonNull
  public TranslateLangView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TranslateLangBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TranslateLangBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root that bind needs; the parent, if
    // any, only sets its layout parameters.
    View root = inflater.inflate(R.layout.view_translate_lang_en, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child is optional: a layout variant lacking any one of the 32 ids cannot be bound, and the
   * exception reports only the first absent id, not all of them.
   */
  @androidx.annotation.NonNull
  public static TranslateLangBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order decides which id is reported: if greece_radio_button and india_radio_button are both
      // absent, the block is left at greece with id still holding it, because the india assignment
      // is never reached.
      id = R.id.arabic_radio_button;
      RadioButton arabicRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.arabic_radio_button);
      if (arabicRadioButton == null) {
        break missingId;
      }

      id = R.id.azerbaijan_radio_button;
      RadioButton azerbaijanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.azerbaijan_radio_button);
      if (azerbaijanRadioButton == null) {
        break missingId;
      }

      id = R.id.bulgaria_radio_button;
      RadioButton bulgariaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.bulgaria_radio_button);
      if (bulgariaRadioButton == null) {
        break missingId;
      }

      id = R.id.chinese_radio_button;
      RadioButton chineseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.chinese_radio_button);
      if (chineseRadioButton == null) {
        break missingId;
      }

      id = R.id.english_radio_button;
      // Each cast assumes the id sits on a view of the field's type; a match of another type
      // throws ClassCastException from bind instead of the missing-view exception.
      RadioButton englishRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.english_radio_button);
      if (englishRadioButton == null) {
        break missingId;
      }

      id = R.id.franco_radio_button;
      RadioButton francoRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.franco_radio_button);
      if (francoRadioButton == null) {
        break missingId;
      }

      id = R.id.french_radio_button;
      RadioButton frenchRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.french_radio_button);
      if (frenchRadioButton == null) {
        break missingId;
      }

      id = R.id.georgia_radio_button;
      RadioButton georgiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.georgia_radio_button);
      if (georgiaRadioButton == null) {
        break missingId;
      }

      id = R.id.german_radio_button;
      RadioButton germanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.german_radio_button);
      if (germanRadioButton == null) {
        break missingId;
      }

      id = R.id.greece_radio_button;
      RadioButton greeceRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.greece_radio_button);
      if (greeceRadioButton == null) {
        break missingId;
      }

      // Cast to TextView, so any TextView subclass may carry this id; a non-text view with it
      // throws ClassCastException.
      id = R.id.hint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hint);
      if (hintText == null) {
        break missingId;
      }

      // If india_radio_button is absent, eleven lookups have already succeeded and this twelfth
      // one ends the block.
      id = R.id.india_radio_button;
      RadioButton indiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.india_radio_button);
      if (indiaRadioButton == null) {
        break missingId;
      }

      id = R.id.indonesia_radio_button;
      RadioButton indonesiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.indonesia_radio_button);
      if (indonesiaRadioButton == null) {
        break missingId;
      }

      id = R.id.italy_radio_button;
      RadioButton italyRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.italy_radio_button);
      if (italyRadioButton == null) {
        break missingId;
      }

      id = R.id.japan_radio_button;
      RadioButton japanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.japan_radio_button);
      if (japanRadioButton == null) {
        break missingId;
      }

      // kazakh is checked sixteenth and qazaq seven checks later, at position 23; a layout with
      // only one of the two fails at the other.
      id = R.id.kazakh_radio_button;
      RadioButton kazakhRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.kazakh_radio_button);
      if (kazakhRadioButton == null) {
        break missingId;
      }

      id = R.id.korea_radio_button;
      RadioButton koreaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.korea_radio_button);
      if (koreaRadioButton == null) {
        break missingId;
      }

      id = R.id.kyrgyzstan_radio_button;
      RadioButton kyrgyzstanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.kyrgyzstan_radio_button);
      if (kyrgyzstanRadioButton == null) {
        break missingId;
      }

      id = R.id.persian_radio_button;
      RadioButton persianRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.persian_radio_button);
      if (persianRadioButton == null) {
        break missingId;
      }

      id = R.id.philippines_radio_button;
      RadioButton philippinesRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.philippines_radio_button);
      if (philippinesRadioButton == null) {
        break missingId;
      }

      id = R.id.poland_radio_button;
      RadioButton polandRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.poland_radio_button);
      if (polandRadioButton == null) {
        break missingId;
      }

      id = R.id.portugal_radio_button;
      RadioButton portugalRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.portugal_radio_button);
      if (portugalRadioButton == null) {
        break missingId;
      }

      id = R.id.qazaq_radio_button;
      RadioButton qazaqRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.qazaq_radio_button);
      if (qazaqRadioButton == null) {
        break missingId;
      }

      id = R.id.russian_radio_button;
      RadioButton russianRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.russian_radio_button);
      if (russianRadioButton == null) {
        break missingId;
      }

      id = R.id.spanish_radio_button;
      RadioButton spanishRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.spanish_radio_button);
      if (spanishRadioButton == null) {
        break missingId;
      }

      id = R.id.thailand_radio_button;
      RadioButton thailandRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.thailand_radio_button);
      if (thailandRadioButton == null) {
        break missingId;
      }

      // The only RadioGroup lookup, at position 27 of 32; a view with this id of another type
      // throws ClassCastException.
      id = R.id.translate_radio_group;
      RadioGroup translateRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.translate_radio_group);
      if (translateRadioGroup == null) {
        break missingId;
      }

      id = R.id.turkey_radio_button;
      RadioButton turkeyRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.turkey_radio_button);
      if (turkeyRadioButton == null) {
        break missingId;
      }

      id = R.id.turkmen_radio_button;
      RadioButton turkmenRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.turkmen_radio_button);
      if (turkmenRadioButton == null) {
        break missingId;
      }

      id = R.id.ukraine_radio_button;
      RadioButton ukraineRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.ukraine_radio_button);
      if (ukraineRadioButton == null) {
        break missingId;
      }

      id = R.id.urdu_radio_button;
      RadioButton urduRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.urdu_radio_button);
      if (urduRadioButton == null) {
        break missingId;
      }

      // Last of the 32 checks; getting past it means every required child was found.
      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.uzbek_radio_button);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a root that is not a
      // TranslateLangView surfaces as ClassCastException only when the layout is otherwise
      // complete.
      return new TranslateLangBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hintText, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // id holds the last value assigned before the break, for example R.id.urdu_radio_button when
    // urdu is the first absent; getResourceName turns it into text of the form
    // package:id/urdu_radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that need to tell this failure apart from other null errors must read the message,
    // since the type is a plain NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
