/*
 * Holds typed references to the views of the engine prediction screen, whose root is a ScrollView.
 * inflate creates the view tree from the activity_engine_predict layout and passes it to bind.
 * bind looks up thirty-one child views by id in a fixed order and, only when all are present,
 * builds the instance through the private constructor. The first missing id aborts binding with a
 * NullPointerException naming that resource. The class stores references only; it reads no
 * settings and registers no listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class EnginePredictBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Most settings here appear as a RadioGroup plus an enable and a disable RadioButton sharing a
   * name prefix; the binding only holds them, so checked state and listeners belong to the caller.
   */
  @NonNull
  public final RadioButton arabicDisable;

  @NonNull
  public final RadioButton arabicEnable;

  @NonNull
  public final RadioGroup arabicGroup;

  /**
   * arabicTitle and englishTitle are the only TextViews; the other prefixes have no title field
   * here.
   */
  @NonNull
  public final TextView arabicTitle;

  /**
   * autoSuggestImage and placeHolder are the only ImageViews; like every field they are non-null
   * once bind succeeds.
   */
  @NonNull
  public final ImageView autoSuggestImage;

  @NonNull
  public final RadioButton correctDisable;

  @NonNull
  public final RadioButton correctEnable;

  @NonNull
  public final RadioGroup correctGroup;

  @NonNull
  public final RadioButton cyrillDisable;

  @NonNull
  public final RadioButton cyrillEnable;

  @NonNull
  public final RadioGroup cyrillGroup;

  @NonNull
  public final RadioButton englishDisable;

  @NonNull
  public final RadioButton englishEnable;

  @NonNull
  public final RadioGroup englishGroup;

  @NonNull
  public final TextView englishTitle;

  @NonNull
  public final RadioButton frenchDisable;

  @NonNull
  public final RadioButton frenchEnable;

  @NonNull
  public final RadioGroup frenchGroup;

  @NonNull
  public final RadioButton latinDisable;

  @NonNull
  public final RadioButton latinEnable;

  @NonNull
  public final RadioGroup latinGroup;

  @NonNull
  public final RadioButton persianDisable;

  @NonNull
  public final RadioButton persianEnable;

  @NonNull
  public final RadioGroup persianGroup;

  @NonNull
  public final ImageView placeHolder;

  @NonNull
  public final RadioButton russianDisable;

  @NonNull
  public final RadioButton russianEnable;

  @NonNull
  public final RadioGroup russianGroup;

  @NonNull
  public final RadioButton suggestDisable;

  @NonNull
  public final RadioButton suggestEnable;

  @NonNull
  public final RadioGroup suggestGroup;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind; because many share
   * the type RadioButton or RadioGroup, swapping two in the call compiles yet binds the wrong
   * views.
   */
  private EnginePredictBinding(@NonNull ScrollView rootView, @NonNull RadioButton arabicDisable,
      @NonNull RadioButton arabicEnable, @NonNull RadioGroup arabicGroup,
      @NonNull TextView arabicTitle, @NonNull ImageView autoSuggestImage,
      @NonNull RadioButton correctDisable, @NonNull RadioButton correctEnable,
      @NonNull RadioGroup correctGroup, @NonNull RadioButton cyrillDisable,
      @NonNull RadioButton cyrillEnable, @NonNull RadioGroup cyrillGroup,
      @NonNull RadioButton englishDisable, @NonNull RadioButton englishEnable,
      @NonNull RadioGroup englishGroup, @NonNull TextView englishTitle,
      @NonNull RadioButton frenchDisable, @NonNull RadioButton frenchEnable,
      @NonNull RadioGroup frenchGroup, @NonNull RadioButton latinDisable,
      @NonNull RadioButton latinEnable, @NonNull RadioGroup latinGroup,
      @NonNull RadioButton persianDisable, @NonNull RadioButton persianEnable,
      @NonNull RadioGroup persianGroup, @NonNull ImageView placeHolder,
      @NonNull RadioButton russianDisable, @NonNull RadioButton russianEnable,
      @NonNull RadioGroup russianGroup, @NonNull RadioButton suggestDisable,
      @NonNull RadioButton suggestEnable, @NonNull RadioGroup suggestGroup) {
    // Only assigns; every lookup and check has already happened in bind.
    this.rootView = rootView;
    this.arabicDisable = arabicDisable;
    this.arabicEnable = arabicEnable;
    this.arabicGroup = arabicGroup;
    this.arabicTitle = arabicTitle;
    this.autoSuggestImage = autoSuggestImage;
    this.correctDisable = correctDisable;
    this.correctEnable = correctEnable;
    this.correctGroup = correctGroup;
    this.cyrillDisable = cyrillDisable;
    this.cyrillEnable = cyrillEnable;
    this.cyrillGroup = cyrillGroup;
    this.englishDisable = englishDisable;
    this.englishEnable = englishEnable;
    this.englishGroup = englishGroup;
    this.englishTitle = englishTitle;
    this.frenchDisable = frenchDisable;
    this.frenchEnable = frenchEnable;
    this.frenchGroup = frenchGroup;
    this.latinDisable = latinDisable;
    this.latinEnable = latinEnable;
    this.latinGroup = latinGroup;
    this.persianDisable = persianDisable;
    this.persianEnable = persianEnable;
    this.persianGroup = persianGroup;
    this.placeHolder = placeHolder;
    this.russianDisable = russianDisable;
    this.russianEnable = russianEnable;
    this.russianGroup = russianGroup;
    this.suggestDisable = suggestDisable;
    this.suggestEnable = suggestEnable;
    this.suggestGroup = suggestGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view bind received, cast to ScrollView.
    return rootView;
  }

  @NonNull
  public static EnginePredictBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached and the caller adds getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnginePredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; the explicit addView
    // below then attaches at most once.
    View root = inflater.inflate(R.layout.activity_engine_predict, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failing lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static EnginePredictBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The labeled block acts as an early exit: each lookup sets id before searching, and a null
    // result breaks straight to the throw below, skipping the return. Example: with arabic_disable
    // and arabic_enable found but arabic_group absent, id holds R.id.arabic_group when the break
    // fires, and the remaining twenty-eight lookups never run.
    missingId: {
      id = R.id.arabic_disable;
      // findChildViewById searches beneath rootView, so a view with this id must sit under the
      // root. Its generic result is cast on assignment, so a view with this id but of another
      // class throws ClassCastException rather than breaking out.
      RadioButton arabicDisable = ViewBindings.findChildViewById(rootView, id);
      if (arabicDisable == null) {
        break missingId;
      }

      id = R.id.arabic_enable;
      RadioButton arabicEnable = ViewBindings.findChildViewById(rootView, id);
      if (arabicEnable == null) {
        break missingId;
      }

      id = R.id.arabic_group;
      // A group missing from the layout fails the whole bind even though its buttons were found.
      RadioGroup arabicGroup = ViewBindings.findChildViewById(rootView, id);
      if (arabicGroup == null) {
        break missingId;
      }

      id = R.id.arabic_title;
      TextView arabicTitle = ViewBindings.findChildViewById(rootView, id);
      if (arabicTitle == null) {
        break missingId;
      }

      // Lookups follow the field order, and that order decides which id is reported when several
      // are missing.
      id = R.id.auto_suggest_image;
      ImageView autoSuggestImage = ViewBindings.findChildViewById(rootView, id);
      if (autoSuggestImage == null) {
        break missingId;
      }

      id = R.id.correct_disable;
      RadioButton correctDisable = ViewBindings.findChildViewById(rootView, id);
      if (correctDisable == null) {
        break missingId;
      }

      id = R.id.correct_enable;
      RadioButton correctEnable = ViewBindings.findChildViewById(rootView, id);
      if (correctEnable == null) {
        break missingId;
      }

      id = R.id.correct_group;
      RadioGroup correctGroup = ViewBindings.findChildViewById(rootView, id);
      if (correctGroup == null) {
        break missingId;
      }

      id = R.id.cyrill_disable;
      RadioButton cyrillDisable = ViewBindings.findChildViewById(rootView, id);
      if (cyrillDisable == null) {
        break missingId;
      }

      id = R.id.cyrill_enable;
      RadioButton cyrillEnable = ViewBindings.findChildViewById(rootView, id);
      if (cyrillEnable == null) {
        break missingId;
      }

      id = R.id.cyrill_group;
      RadioGroup cyrillGroup = ViewBindings.findChildViewById(rootView, id);
      if (cyrillGroup == null) {
        break missingId;
      }

      id = R.id.english_disable;
      RadioButton englishDisable = ViewBindings.findChildViewById(rootView, id);
      if (englishDisable == null) {
        break missingId;
      }

      id = R.id.english_enable;
      RadioButton englishEnable = ViewBindings.findChildViewById(rootView, id);
      if (englishEnable == null) {
        break missingId;
      }

      id = R.id.english_group;
      RadioGroup englishGroup = ViewBindings.findChildViewById(rootView, id);
      if (englishGroup == null) {
        break missingId;
      }

      id = R.id.english_title;
      TextView englishTitle = ViewBindings.findChildViewById(rootView, id);
      if (englishTitle == null) {
        break missingId;
      }

      id = R.id.french_disable;
      RadioButton frenchDisable = ViewBindings.findChildViewById(rootView, id);
      if (frenchDisable == null) {
        break missingId;
      }

      id = R.id.french_enable;
      RadioButton frenchEnable = ViewBindings.findChildViewById(rootView, id);
      if (frenchEnable == null) {
        break missingId;
      }

      id = R.id.french_group;
      RadioGroup frenchGroup = ViewBindings.findChildViewById(rootView, id);
      if (frenchGroup == null) {
        break missingId;
      }

      id = R.id.latin_disable;
      RadioButton latinDisable = ViewBindings.findChildViewById(rootView, id);
      if (latinDisable == null) {
        break missingId;
      }

      id = R.id.latin_enable;
      RadioButton latinEnable = ViewBindings.findChildViewById(rootView, id);
      if (latinEnable == null) {
        break missingId;
      }

      id = R.id.latin_group;
      RadioGroup latinGroup = ViewBindings.findChildViewById(rootView, id);
      if (latinGroup == null) {
        break missingId;
      }

      id = R.id.persian_disable;
      RadioButton persianDisable = ViewBindings.findChildViewById(rootView, id);
      if (persianDisable == null) {
        break missingId;
      }

      id = R.id.persian_enable;
      RadioButton persianEnable = ViewBindings.findChildViewById(rootView, id);
      if (persianEnable == null) {
        break missingId;
      }

      id = R.id.persian_group;
      RadioGroup persianGroup = ViewBindings.findChildViewById(rootView, id);
      if (persianGroup == null) {
        break missingId;
      }

      // This id is camelCase, unlike the others, and must match the layout's id exactly.
      id = R.id.placeHolder;
      ImageView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.russian_disable;
      RadioButton russianDisable = ViewBindings.findChildViewById(rootView, id);
      if (russianDisable == null) {
        break missingId;
      }

      id = R.id.russian_enable;
      RadioButton russianEnable = ViewBindings.findChildViewById(rootView, id);
      if (russianEnable == null) {
        break missingId;
      }

      id = R.id.russian_group;
      RadioGroup russianGroup = ViewBindings.findChildViewById(rootView, id);
      if (russianGroup == null) {
        break missingId;
      }

      id = R.id.suggest_disable;
      RadioButton suggestDisable = ViewBindings.findChildViewById(rootView, id);
      if (suggestDisable == null) {
        break missingId;
      }

      id = R.id.suggest_enable;
      RadioButton suggestEnable = ViewBindings.findChildViewById(rootView, id);
      if (suggestEnable == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-one views exist.
      id = R.id.suggest_group;
      RadioGroup suggestGroup = ViewBindings.findChildViewById(rootView, id);
      if (suggestGroup == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup, so a non-ScrollView root still reports a
      // missing id first if one is absent, and otherwise throws ClassCastException here.
      return new EnginePredictBinding((ScrollView) rootView, arabicDisable, arabicEnable,
          arabicGroup, arabicTitle, autoSuggestImage, correctDisable, correctEnable, correctGroup,
          cyrillDisable, cyrillEnable, cyrillGroup, englishDisable, englishEnable, englishGroup,
          englishTitle, frenchDisable, frenchEnable, frenchGroup, latinDisable, latinEnable,
          latinGroup, persianDisable, persianEnable, persianGroup, placeHolder, russianDisable,
          russianEnable, russianGroup, suggestDisable, suggestEnable, suggestGroup);
    }
    // getResourceName turns the recorded id into its full package:type/entry name, so the message
    // names the view, for example ending in id/arabic_group.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
