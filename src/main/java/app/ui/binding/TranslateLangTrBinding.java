/*
 * Binds the view_translate_lang_tr layout, whose root must be a TranslateLangView, and exposes a
 * hint text, a RadioGroup and thirty language radio buttons as non-null fields. The inflate
 * overloads and bind share one path: inflation produces the root, and bind resolves every child by
 * id before it builds the instance. A binding therefore holds all thirty-two views or is never
 * created. Lookups run in the order the fields are declared, and the first id that is not found
 * ends the search and is named in a NullPointerException. getRoot hands back the TranslateLangView
 * so the caller can attach or display it.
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
 * Instances are fixed holders: every field is final and set once by the private constructor, and
 * the only caller of that constructor in this class is bind.
 */
public final class TranslateLangTrBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, narrowed to TranslateLangView; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final TranslateLangView root;

  /**
   * Each RadioButton field below is matched to its layout id by bind, and its name follows that
   * id; for example, arabicRadioButton comes from R.id.arabic_radio_button.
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

  /**
   * Separate from frenchRadioButton. It comes from R.id.franco_radio_button, a different id, and
   * both views must be present for bind to succeed.
   */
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
   * The only TextView among the fields. It is found with the same child lookup as the radio
   * buttons, so it can sit anywhere beneath the root.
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

  /**
   * Distinct from qazaqRadioButton. The two come from R.id.kazakh_radio_button and
   * R.id.qazaq_radio_button and are bound independently.
   */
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
   * Found by its own id rather than as the parent of the buttons. bind does not check that the
   * radio buttons sit inside this group, so the selection grouping depends on the layout alone.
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
   * Arguments are positional, and thirty of them share the type RadioButton. Swapping two of them
   * in the call inside bind would still compile but would wire each field to the other language's
   * button. Keep the parameter order, the field assignments and the call in bind aligned.
   */
  private TranslateLangTrBinding(@NonNull TranslateLangView rootView,
      @NonNull RadioButton arabicRadioButton, @NonNull RadioButton azerbaijanRadioButton,
      @NonNull RadioButton bulgariaRadioButton, @NonNull RadioButton chineseRadioButton,
      @NonNull RadioButton englishRadioButton, @NonNull RadioButton francoRadioButton,
      @NonNull RadioButton frenchRadioButton, @NonNull RadioButton georgiaRadioButton,
      @NonNull RadioButton germanRadioButton, @NonNull RadioButton greeceRadioButton, @NonNull TextView hint,
      @NonNull RadioButton indiaRadioButton, @NonNull RadioButton indonesiaRadioButton,
      @NonNull RadioButton italyRadioButton, @NonNull RadioButton japanRadioButton,
      @NonNull RadioButton kazakhRadioButton, @NonNull RadioButton koreaRadioButton,
      @NonNull RadioButton kyrgyzstanRadioButton, @NonNull RadioButton persianRadioButton,
      @NonNull RadioButton philippinesRadioButton, @NonNull RadioButton polandRadioButton,
      @NonNull RadioButton portugalRadioButton, @NonNull RadioButton qazaqRadioButton,
      @NonNull RadioButton russianRadioButton, @NonNull RadioButton spanishRadioButton,
      @NonNull RadioButton thailandRadioButton, @NonNull RadioGroup translateRadioGroup,
      @NonNull RadioButton turkeyRadioButton, @NonNull RadioButton turkmenRadioButton,
      @NonNull RadioButton ukraineRadioButton, @NonNull RadioButton urduRadioButton,
      @NonNull RadioButton uzbekRadioButton) {
    this.root = rootView;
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
   * Narrows the return type declared by ViewBinding to TranslateLangView, so callers get the
   * custom view without casting.
   */
  @Override
  @NonNull
  public TranslateLangView getRoot() {
    return root;
  }

  @NonNull
  public static TranslateLangTrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes produce no layout params, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateLangTrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, then adds the view
    // itself. This keeps the returned view as the layout's own root instead of parent, and bind
    // needs that root to cast it to TranslateLangView. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_translate_lang_tr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, as long as it is a TranslateLangView whose
   * descendants carry all thirty-two ids.
   */
  @NonNull
  public static TranslateLangTrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // First lookup. If it fails, the block is left at once and none of the later lookups run.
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

      // Lookup order follows field order, so this franco lookup runs before the french one. If
      // both views are absent, the message names franco_radio_button.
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

      // The hint is checked between greece and india, so a missing hint is reported ahead of any
      // missing button from india onward.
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

      // The group is checked after thailand and before turkey because the lookups follow
      // alphabetical field order, not the group's place in the view tree.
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

      // Last lookup; reaching it means all thirty-one earlier views were found.
      id = R.id.uzbek_radio_button;
      RadioButton uzbekRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (uzbekRadioButton == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded. The cast to TranslateLangView comes last, so
      // a root of another type raises ClassCastException instead of the missing-id error.
      return new TranslateLangTrBinding((TranslateLangView) rootView, arabicRadioButton,
          azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton,
          francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton,
          greeceRadioButton, hint, indiaRadioButton, indonesiaRadioButton, italyRadioButton,
          japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton,
          persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton,
          qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton,
          translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton,
          urduRadioButton, uzbekRadioButton);
    }
    // Reached only through break missingId. getResourceName turns the stored int id into a
    // package:type/entry string, so a missing hint gives a name ending in id/hint and a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a caller that catches this finds the name of the
    // missing view in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
