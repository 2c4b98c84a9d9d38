/*
 * Wraps an inflated number-row layout whose root is a NumberRowView and holds typed, non-null
 * references to its required child views, so callers skip repeated lookups. Both inflate overloads
 * create the layout and pass it to bind. Callers can also call bind on a view they already have.
 * bind checks each child in a fixed order and builds the binding only when every one is found;
 * otherwise it throws, naming the first missing id. Fields are final, so the references never
 * change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.NumberRowView;

public final class NumberRowRootViewBinding implements ViewBinding {
  @NonNull
  private final NumberRowView rootView;

  @NonNull
  public final ImageView imageShow;

  @NonNull
  public final AppCompatRadioButton numRow123;

  @NonNull
  public final AppCompatRadioButton numRowArabic;

  @NonNull
  public final RadioGroup numRowRg;

  @NonNull
  public final ImageView numberRowBack;

  @NonNull
  public final CheckBox numberRowCheckbox;

  /**
   * Not found by a child lookup: bind fills it by casting the root view itself.
   */
  @NonNull
  public final NumberRowView numberRowRoot;

  @NonNull
  public final SwitchCompat numberRowSwitch;

  @NonNull
  public final TextView title;

  private NumberRowRootViewBinding(@NonNull NumberRowView rootView, @NonNull ImageView imageShow,
      @NonNull AppCompatRadioButton numRow123, @NonNull AppCompatRadioButton numRowArabic,
      @NonNull RadioGroup numRowRg, @NonNull ImageView numberRowBack,
      @NonNull CheckBox numberRowCheckbox, @NonNull NumberRowView numberRowRoot,
      @NonNull SwitchCompat numberRowSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageShow = imageShow;
    this.numRow123 = numRow123;
    this.numRowArabic = numRowArabic;
    this.numRowRg = numRowRg;
    this.numberRowBack = numberRowBack;
    this.numberRowCheckbox = numberRowCheckbox;
    this.numberRowRoot = numberRowRoot;
    this.numberRowSwitch = numberRowSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public NumberRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberRowRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberRowRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved, and attaching is done
    // separately below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.number_row_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberRowRootViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the view that was not found, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.image_show;
      // findChildViewById searches only the descendants of rootView and returns null when rootView
      // is not a ViewGroup. A found view of another class fails with ClassCastException at this
      // assignment.
      ImageView imageShow = ViewBindings.findChildViewById(rootView, id);
      if (imageShow == null) {
        break missingId;
      }

      id = R.id.num_row_123;
      AppCompatRadioButton numRow123 = ViewBindings.findChildViewById(rootView, id);
      if (numRow123 == null) {
        break missingId;
      }

      id = R.id.num_row_arabic;
      AppCompatRadioButton numRowArabic = ViewBindings.findChildViewById(rootView, id);
      if (numRowArabic == null) {
        break missingId;
      }

      id = R.id.num_row_rg;
      RadioGroup numRowRg = ViewBindings.findChildViewById(rootView, id);
      if (numRowRg == null) {
        break missingId;
      }

      id = R.id.number_row_back;
      ImageView numberRowBack = ViewBindings.findChildViewById(rootView, id);
      if (numberRowBack == null) {
        break missingId;
      }

      id = R.id.number_row_checkbox;
      CheckBox numberRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (numberRowCheckbox == null) {
        break missingId;
      }

      // Runs before the switch and title checks, so a root that is not a NumberRowView throws
      // ClassCastException even when later children are missing.
      NumberRowView numberRowRoot = (NumberRowView) rootView;

      id = R.id.number_row_switch;
      SwitchCompat numberRowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (numberRowSwitch == null) {
        break missingId;
      }

      // This id constant comes from com.yy.yyeva.R rather than the app's R class. The search still
      // covers only rootView's children.
      id = com.yy.yyeva.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NumberRowRootViewBinding((NumberRowView) rootView, imageShow, numRow123,
          numRowArabic, numRowRg, numberRowBack, numberRowCheckbox, numberRowRoot, numberRowSwitch,
          title);
    }
    // Example: if num_row_arabic is absent, id holds R.id.num_row_arabic, so the message ends with
    // that entry's full package:id/num_row_arabic name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
