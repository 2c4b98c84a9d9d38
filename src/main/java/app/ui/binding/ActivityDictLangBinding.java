/*
 * Binds the views of the activity_dict_lang layout into typed fields so callers avoid repeated
 * findViewById lookups. Either inflate overload inflates the layout and hands the new root to
 * bind, or a caller passes an already inflated root straight to bind. bind resolves eight child
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first id that was missing. All fields are final and set once in the private
 * constructor, so a binding always reflects the single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * @see android.widget.LinearLayout
 */
public final class ActivityDictLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView lang1;

  @NonNull
  public final View lang1D;

  @NonNull
  public final TextView lang2;

  @NonNull
  public final View lang2D;

  @NonNull
  public final TextView lang3;

  @NonNull
  public final View lang3D;

  @NonNull
  public final TextView lang4;

  @NonNull
  public final View lang4D;

  /**
   * Holds the same object as root, because bind casts rootView once for each of the two fields.
   */
  @NonNull
  public final LinearLayout root2;

  private ActivityDictLangBinding(@NonNull LinearLayout root, @NonNull TextView lang1,
      @NonNull View lang1D, @NonNull TextView lang2, @NonNull View lang2D, @NonNull TextView lang3,
      @NonNull View lang3D, @NonNull TextView lang4, @NonNull View lang4D,
      @NonNull LinearLayout root2) {
    this.root = root;
    this.lang1 = lang1;
    this.lang1D = lang1D;
    this.lang2 = lang2;
    this.lang2D = lang2D;
    this.lang3 = lang3;
    this.lang3D = lang3D;
    this.lang4 = lang4;
    this.lang4D = lang4D;
    this.root2 = root2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityDictLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDictLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater would return the parent
    // instead of the layout root and bind would search the wrong view; passing parent still lets
    // the root's layout params come from it.
    View root = inflater.inflate(R.layout.activity_dict_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDictLangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out with id still holding the id just tried, so the message below
    // names that view; e.g. if lang1 and lang1_d exist but lang2 is absent, the message names
    // lang2.
    missingId: {
      id = R.id.lang1;
      TextView lang1 = ViewBindings.findChildViewById(rootView, id);
      if (lang1 == null) {
        break missingId;
      }

      id = R.id.lang1_d;
      View lang1D = ViewBindings.findChildViewById(rootView, id);
      if (lang1D == null) {
        break missingId;
      }

      id = R.id.lang2;
      TextView lang2 = ViewBindings.findChildViewById(rootView, id);
      if (lang2 == null) {
        break missingId;
      }

      id = R.id.lang2_d;
      View lang2D = ViewBindings.findChildViewById(rootView, id);
      if (lang2D == null) {
        break missingId;
      }

      id = R.id.lang3;
      TextView lang3 = ViewBindings.findChildViewById(rootView, id);
      if (lang3 == null) {
        break missingId;
      }

      id = R.id.lang3_d;
      View lang3D = ViewBindings.findChildViewById(rootView, id);
      if (lang3D == null) {
        break missingId;
      }

      id = R.id.lang4;
      TextView lang4 = ViewBindings.findChildViewById(rootView, id);
      if (lang4 == null) {
        break missingId;
      }

      id = R.id.lang4_d;
      View lang4D = ViewBindings.findChildViewById(rootView, id);
      if (lang4D == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout root2 = (LinearLayout) rootView;

      return new ActivityDictLangBinding((LinearLayout) rootView, lang1, lang1D, lang2, lang2D, lang3, lang3D, lang4, lang4D, root2);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
