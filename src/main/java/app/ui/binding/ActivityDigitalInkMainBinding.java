/*
 * Wraps the activity_digital_ink_main layout, giving typed access to its LinearLayout root and
 * seven children: four buttons, a DrawingView, a language Spinner and a StatusTextView. Both
 * inflate overloads end in bind, which resolves every child once and passes them to the private
 * constructor. A binding instance therefore always holds all seven views, or it is never created.
 * Callers either inflate a fresh tree or bind to one that already exists, then read the public
 * final fields instead of searching by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.hand.DrawingView;
import com.lorrelix.hand.StatusTextView;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityDigitalInkMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view given to bind, cast to
   * LinearLayout.
   */
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final Button clearButton;

  @androidx.annotation.NonNull
  public final Button deleteButton;

  @androidx.annotation.NonNull
  public final Button downloadButton;

  @androidx.annotation.NonNull
  public final DrawingView drawingView;

  @androidx.annotation.NonNull
  public final Spinner languagesSpinner;

  @androidx.annotation.NonNull
  public final Button recognizeButton;

  @androidx.annotation.NonNull
  public final StatusTextView statusTextView;

  private ActivityDigitalInkMainBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull Button clearButton, @androidx.annotation.NonNull Button deleteButton,
      @androidx.annotation.NonNull Button downloadButton,
      @androidx.annotation.NonNull DrawingView drawingView,
      @androidx.annotation.NonNull Spinner languagesSpinner,
      @androidx.annotation.NonNull Button recognizeButton,
      @androidx.annotation.NonNull StatusTextView statusTextView) {
    this.root = root;
    this.clearButton = clearButton;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.drawingView = drawingView;
    this.languagesSpinner = languagesSpinner;
    this.recognizeButton = recognizeButton;
    this.statusTextView = statusTextView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ActivityDigitalInkMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityDigitalInkMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true: parent only shapes the root's
    // layout params, and attaching is left to the addView call below. If attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_digital_ink_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityDigitalInkMainBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // sought, skipping the return and landing on the throw. For example, if clear_button is found
    // but delete_button is not, the message names delete_button.
    missingId: {
      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.languages_spinner;
      Spinner languagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languagesSpinner == null) {
        break missingId;
      }

      id = R.id.recognize_button;
      Button recognizeButton = ViewBindings.findChildViewById(rootView, id);
      if (recognizeButton == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      StatusTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // The lookups above never check the root's own type, so this cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ActivityDigitalInkMainBinding((LinearLayout) rootView, clearButton, deleteButton,
          downloadButton, drawingView, languagesSpinner, recognizeButton, statusTextView);
    }
    // getResourceName gives the id in package:id/entry form, so the message names the view rather
    // than showing its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
