package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.KzHelpView;

/**
 * A view binding class for the root of {@code kz_help_root_view.xml}.
 */
public final class KzHelpRootViewBinding implements ViewBinding {
  /** The root view of {@code kz_help_root_view.xml}. */
  @NonNull
  private final KzHelpView rootView;

  /** A view binding placeholder for the view of {@code baseline} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final View baseline;

  /** A view binding placeholder for the view of {@code kz_help_off} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final ImageView kzHelpOff;

  /** A view binding placeholder for the view of {@code kz_help_on} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final ImageView kzHelpOn;

  /** A view binding placeholder for the view of {@code kz_help_return} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final ImageView kzHelpReturn;

  /** A view binding placeholder for the root view in {@code kz_help_root_view.xml}. */
  @NonNull
  public final KzHelpView kzHelpRoot;

  /** A view binding placeholder for the view of {@code kz_help_text} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final TextView kzHelpText;

  /** A view binding placeholder for the view of {@code kz_off_radio} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final AppCompatRadioButton kzOffRadio;

  /** A view binding placeholder for the view of {@code kz_on_radio} id in {@code kz_help_root_view.xml}. */
  @NonNull
  public final AppCompatRadioButton kzOnRadio;

  private KzHelpRootViewBinding(@NonNull KzHelpView rootView, @NonNull View baseline,
      @NonNull ImageView kzHelpOff, @NonNull ImageView kzHelpOn, @NonNull ImageView kzHelpReturn,
      @NonNull KzHelpView kzHelpRoot, @NonNull TextView kzHelpText,
      @NonNull AppCompatRadioButton kzOffRadio, @NonNull AppCompatRadioButton kzOnRadio) {
    this.rootView = rootView;
    this.baseline = baseline;
    this.kzHelpOff = kzHelpOff;
    this.kzHelpOn = kzHelpOn;
    this.kzHelpReturn = kzHelpReturn;
    this.kzHelpRoot = kzHelpRoot;
    this.kzHelpText = kzHelpText;
    this.kzOffRadio = kzOffRadio;
    this.kzOnRadio = kzOnRadio;
  }

  @Override
  @NonNull
  public KzHelpView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one and is never attached.
   */
  @NonNull
  public static KzHelpRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed only so the root gets layout params from it; attaching happens separately
   * below.
   */
  @NonNull
  public static KzHelpRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kz_help_root_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required children are looked up in this order, and the first absent one ends the block. At
   * that point id still holds that view's id, so the thrown message names it. A root that is not a
   * KzHelpView fails with ClassCastException instead.
   */
  @NonNull
  public static KzHelpRootViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The baseline id comes from the flexbox library's resources
      id = com.google.android.flexbox.R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.kz_help_off;
      ImageView kzHelpOff = ViewBindings.findChildViewById(rootView, id);
      if (kzHelpOff == null) {
        break missingId;
      }

      id = R.id.kz_help_on;
      ImageView kzHelpOn = ViewBindings.findChildViewById(rootView, id);
      if (kzHelpOn == null) {
        break missingId;
      }

      id = R.id.kz_help_return;
      ImageView kzHelpReturn = ViewBindings.findChildViewById(rootView, id);
      if (kzHelpReturn == null) {
        break missingId;
      }

      // The root doubles as kzHelpRoot, so it needs no lookup and can never be reported missing.
      // This cast runs before the remaining lookups.
      KzHelpView kzHelpRoot = (KzHelpView) rootView;

      id = R.id.kz_help_text;
      TextView kzHelpText = ViewBindings.findChildViewById(rootView, id);
      if (kzHelpText == null) {
        break missingId;
      }

      id = R.id.kz_off_radio;
      AppCompatRadioButton kzOffRadio = ViewBindings.findChildViewById(rootView, id);
      if (kzOffRadio == null) {
        break missingId;
      }

      id = R.id.kz_on_radio;
      AppCompatRadioButton kzOnRadio = ViewBindings.findChildViewById(rootView, id);
      if (kzOnRadio == null) {
        break missingId;
      }

      // rootView and kzHelpRoot are the same object.
      return new KzHelpRootViewBinding((KzHelpView) rootView, baseline, kzHelpOff, kzHelpOn,
          kzHelpReturn, kzHelpRoot, kzHelpText, kzOffRadio, kzOnRadio);
    }
    // getResourceName turns the id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
