/*
 * Binds the face_text layout, a RelativeLayout holding text, image, scroll, pager and RTL-aware
 * layout children, into typed public fields. inflate creates the view tree and delegates to bind.
 * bind resolves every child by id in declaration order and builds the binding only when none is
 * missing. A missing id ends the search and raises a NullPointerException carrying that id's
 * resource name. All fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FaceTextBinding implements ViewBinding {
  /**
   * Root of face_text as returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView faceBackspace;

  @NonNull
  public final LinearLayout faceBottomContainer;

  @NonNull
  public final TextView faceClassic;

  @NonNull
  public final TextView faceDiy;

  @NonNull
  public final ImageView faceLeftShadow;

  @NonNull
  public final TextView faceLove;

  @NonNull
  public final ImageView faceMoreBtn;

  @NonNull
  public final TextView facePopular;

  @NonNull
  public final ImageView faceRecent;

  @NonNull
  public final HorizontalScrollView faceScroll;

  @NonNull
  public final ImageView faceTabBack;

  /**
   * Typed as the baselibrary RtlViewPager, so the layout must declare exactly this type under
   * face_viewpager for the cast in bind to succeed.
   */
  @NonNull
  public final RtlViewPager faceViewpager;

  @NonNull
  public final RtlLinearLayout rtlLayout;

  private FaceTextBinding(@NonNull RelativeLayout root, @NonNull ImageView faceBackspace,
      @NonNull LinearLayout faceBottomContainer, @NonNull TextView faceClassic,
      @NonNull TextView faceDiy, @NonNull ImageView faceLeftShadow, @NonNull TextView faceLove,
      @NonNull ImageView faceMoreBtn, @NonNull TextView facePopular, @NonNull ImageView faceRecent,
      @NonNull HorizontalScrollView faceScroll, @NonNull ImageView faceTabBack,
      @NonNull RtlViewPager faceViewpager, @NonNull RtlLinearLayout rtlLayout) {
    this.root = root;
    this.faceBackspace = faceBackspace;
    this.faceBottomContainer = faceBottomContainer;
    this.faceClassic = faceClassic;
    this.faceDiy = faceDiy;
    this.faceLeftShadow = faceLeftShadow;
    this.faceLove = faceLove;
    this.faceMoreBtn = faceMoreBtn;
    this.facePopular = facePopular;
    this.faceRecent = faceRecent;
    this.faceScroll = faceScroll;
    this.faceTabBack = faceTabBack;
    this.faceViewpager = faceViewpager;
    this.rtlLayout = rtlLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching; parent, if non-null, only supplies layout params
    // here, and attachment happens just below when requested.
    View root = inflater.inflate(R.layout.face_text, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call, with id
    // still set to the id it was searching for.
    missingId: {
      id = R.id.face_backspace;
      ImageView faceBackspace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceBackspace == null) {
        break missingId;
      }

      id = R.id.face_bottom_container;
      LinearLayout faceBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (faceBottomContainer == null) {
        break missingId;
      }

      id = R.id.face_classic;
      TextView faceClassic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faceClassic == null) {
        break missingId;
      }

      id = R.id.face_diy;
      TextView faceDiy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faceDiy == null) {
        break missingId;
      }

      id = R.id.face_left_shadow;
      ImageView faceLeftShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceLeftShadow == null) {
        break missingId;
      }

      id = R.id.face_love;
      TextView faceLove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faceLove == null) {
        break missingId;
      }

      id = R.id.face_more_btn;
      ImageView faceMoreBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceMoreBtn == null) {
        break missingId;
      }

      id = R.id.face_popular;
      TextView facePopular = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facePopular == null) {
        break missingId;
      }

      id = R.id.face_recent;
      ImageView faceRecent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceRecent == null) {
        break missingId;
      }

      id = R.id.face_scroll;
      // A child of a different type registered under face_scroll throws a ClassCastException here
      // instead of reaching the missing-id path.
      HorizontalScrollView faceScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (faceScroll == null) {
        break missingId;
      }

      id = R.id.face_tab_back;
      ImageView faceTabBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceTabBack == null) {
        break missingId;
      }

      id = R.id.face_viewpager;
      RtlViewPager faceViewpager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
      if (faceViewpager == null) {
        break missingId;
      }

      // Unlike every other lookup in bind, this id comes from the emojicon library's R class, not
      // from this app's R.
      id = com.lorrelix.emojicon.R.id.rtl_layout;
      RtlLinearLayout rtlLayout = (RtlLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rtlLayout == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups succeed; casting rootView here throws a
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new FaceTextBinding((RelativeLayout) rootView, faceBackspace, faceBottomContainer,
          faceClassic, faceDiy, faceLeftShadow, faceLove, faceMoreBtn, facePopular, faceRecent,
          faceScroll, faceTabBack, faceViewpager, rtlLayout);
    }
    // Turns the recorded id into its package:id/name form; for example, a missing face_diy yields
    // a message ending in id/face_diy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
