/*
 * Binds the activity_demo layout: the inflate overloads build the view tree and pass it to bind.
 * bind finds the drive, login and logout buttons and the output text view among the root's
 * descendants and stores them in public final fields next to the LinearLayout root. Callers can
 * also hand an already inflated root to bind. Either way, bind is where the code checks that every
 * required child exists, and it throws when one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class DemoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button drive;

  @NonNull
  public final Button login;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView output;

  private DemoActivityBinding(@NonNull LinearLayout root, @NonNull Button drive,
      @NonNull Button login, @NonNull Button logout, @NonNull TextView output) {
    this.root = root;
    this.drive = drive;
    this.login = login;
    this.logout = logout;
    this.output = output;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DemoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the parent only supplies layout parameters,
   * then adds the root itself when asked. A null parent with attachToParent true fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static DemoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view. For example, a layout without logout reports that ID even if output is missing
    // too.
    missingId: {
      id = R.id.drive;
      Button drive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (drive == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = (Button) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.output;
      TextView output = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      return new DemoActivityBinding((LinearLayout) rootView, drive, login, logout, output);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
