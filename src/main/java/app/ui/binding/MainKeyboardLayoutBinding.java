/*
 * Gives typed, final access to each required view of the main_keyboard_layout resource, whose root
 * is a ConstraintLayout with 23 required descendants. Either inflate overload inflates that layout
 * and hands the root to bind. bind looks up each required child id in turn. It either returns a
 * fully populated binding or throws, naming the first id it could not find. The private
 * constructor only stores what bind passes, so a binding can never hold a missing view. getRoot
 * returns the root so a caller can add it to a window or a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrelix.ime.view.InputHelperView;
import com.lorrelix.ime.view.KeyboardViewContainerView;
import com.lorrelix.ime.view.TranslateCandidateView;
import com.lorrelix.pic.combine.EmojiCombineLayout;
import com.lorrelix.pic.emoji.EmojiSearchView;
import com.lorrelix.softkeyboard.LatinKeyboardLayout;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.replacefont.FontHelperView;
import com.lorrelix.softkeyboard.toolbar.QuickToolContainer;
import com.lorrelix.view.candidate.CustomCandidateView;

public final class MainKeyboardLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. That type comes from the cast in bind, and callers
   * reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCandidateView candidate;

  @NonNull
  public final EmojiCombineLayout emojiCombineCandidate;

  @NonNull
  public final EmojiSearchView emojiSearchCandidate;

  @NonNull
  public final FontHelperView fontHelper;

  @NonNull
  public final InputHelperView inputHelperCandidate;

  /**
   * Declared as a plain View, as are leftHandDivider, nightFrame and rightHandDivider, so only
   * View methods are reachable through these fields without a cast.
   */
  @NonNull
  public final View keyboardBkg;

  @NonNull
  public final SVGAImageView keyboardBkgAnimator;

  @NonNull
  public final LatinKeyboardLayout latinKeyboardLayout;

  @NonNull
  public final ImageView leftFull;

  /**
   * A Guideline is looked up by id like any other child and is required here, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final View leftHandDivider;

  @NonNull
  public final ImageView leftNav;

  @NonNull
  public final View nightFrame;

  @NonNull
  public final KeyboardViewContainerView origin;

  @NonNull
  public final ImageView rightFull;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final View rightHandDivider;

  @NonNull
  public final ImageView rightNav;

  @NonNull
  public final FrameLayout shaderHost;

  @NonNull
  public final FrameLayout shaderHostFront;

  @NonNull
  public final QuickToolContainer tools;

  @NonNull
  public final FrameLayout topCandidate;

  @NonNull
  public final TranslateCandidateView transliterateCandidate;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null. The
   * parameter order must match both the field assignments and the call in bind. Many arguments
   * share a type (four View, four ImageView, three FrameLayout, two Guideline), so a swap would
   * still compile but would bind the wrong view.
   */
  private MainKeyboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCandidateView candidate, @NonNull EmojiCombineLayout emojiCombineCandidate,
      @NonNull EmojiSearchView emojiSearchCandidate, @NonNull FontHelperView fontHelper,
      @NonNull InputHelperView inputHelperCandidate, @NonNull View keyboardBkg,
      @NonNull SVGAImageView keyboardBkgAnimator, @NonNull LatinKeyboardLayout latinKeyboardLayout,
      @NonNull ImageView leftFull, @NonNull Guideline leftGuideLine, @NonNull View leftHandDivider,
      @NonNull ImageView leftNav, @NonNull View nightFrame, @NonNull KeyboardViewContainerView origin,
      @NonNull ImageView rightFull, @NonNull Guideline rightGuideLine, @NonNull View rightHandDivider,
      @NonNull ImageView rightNav, @NonNull FrameLayout shaderHost, @NonNull FrameLayout shaderHostFront,
      @NonNull QuickToolContainer tools, @NonNull FrameLayout topCandidate,
      @NonNull TranslateCandidateView transliterateCandidate) {
    this.rootView = rootView;
    this.candidate = candidate;
    this.emojiCombineCandidate = emojiCombineCandidate;
    this.emojiSearchCandidate = emojiSearchCandidate;
    this.fontHelper = fontHelper;
    this.inputHelperCandidate = inputHelperCandidate;
    this.keyboardBkg = keyboardBkg;
    this.keyboardBkgAnimator = keyboardBkgAnimator;
    this.latinKeyboardLayout = latinKeyboardLayout;
    this.leftFull = leftFull;
    this.leftGuideLine = leftGuideLine;
    this.leftHandDivider = leftHandDivider;
    this.leftNav = leftNav;
    this.nightFrame = nightFrame;
    this.origin = origin;
    this.rightFull = rightFull;
    this.rightGuideLine = rightGuideLine;
    this.rightHandDivider = rightHandDivider;
    this.rightNav = rightNav;
    this.shaderHost = shaderHost;
    this.shaderHostFront = shaderHostFront;
    this.tools = tools;
    this.topCandidate = topCandidate;
    this.transliterateCandidate = transliterateCandidate;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's own
   * layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static MainKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.main_keyboard_layout, parent, false);
    // Attaching by hand keeps the inflated view as the value handed to bind. With attachToParent
    // true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run one after another and stop at the first null, so only one missing id is reported
   * even if several are absent. rootView must also be a ConstraintLayout, or the final cast throws
   * ClassCastException after all 23 lookups succeed.
   */
  @NonNull
  public static MainKeyboardLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The labeled block is the single failure exit. Each missing view breaks out with id still set
    // to the lookup that failed, while success returns from inside the block, so the lines after
    // it run only on failure.
    missingId: {
      id = R.id.candidate;
      // findChildViewById is generic, so this assignment casts to the declared type. A view that
      // exists under this id but has another class throws ClassCastException instead of taking the
      // missing-id path.
      CustomCandidateView candidate = ViewBindings.findChildViewById(rootView, id);
      if (candidate == null) {
        break missingId;
      }

      id = R.id.emoji_combine_candidate;
      EmojiCombineLayout emojiCombineCandidate = ViewBindings.findChildViewById(rootView, id);
      if (emojiCombineCandidate == null) {
        break missingId;
      }

      id = R.id.emoji_search_candidate;
      EmojiSearchView emojiSearchCandidate = ViewBindings.findChildViewById(rootView, id);
      if (emojiSearchCandidate == null) {
        break missingId;
      }

      id = R.id.font_helper;
      FontHelperView fontHelper = ViewBindings.findChildViewById(rootView, id);
      if (fontHelper == null) {
        break missingId;
      }

      id = R.id.input_helper_candidate;
      InputHelperView inputHelperCandidate = ViewBindings.findChildViewById(rootView, id);
      if (inputHelperCandidate == null) {
        break missingId;
      }

      id = R.id.keyboard_bkg;
      View keyboardBkg = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBkg == null) {
        break missingId;
      }

      id = R.id.keyboard_bkg_animator;
      SVGAImageView keyboardBkgAnimator = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBkgAnimator == null) {
        break missingId;
      }

      id = R.id.latin_keyboard_layout;
      LatinKeyboardLayout latinKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (latinKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.leftFull;
      ImageView leftFull = ViewBindings.findChildViewById(rootView, id);
      if (leftFull == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.leftHandDivider;
      View leftHandDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftHandDivider == null) {
        break missingId;
      }

      id = R.id.leftNav;
      ImageView leftNav = ViewBindings.findChildViewById(rootView, id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.nightFrame;
      View nightFrame = ViewBindings.findChildViewById(rootView, id);
      if (nightFrame == null) {
        break missingId;
      }

      id = R.id.origin;
      KeyboardViewContainerView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.rightFull;
      ImageView rightFull = ViewBindings.findChildViewById(rootView, id);
      if (rightFull == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.rightHandDivider;
      View rightHandDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightHandDivider == null) {
        break missingId;
      }

      id = R.id.rightNav;
      ImageView rightNav = ViewBindings.findChildViewById(rootView, id);
      if (rightNav == null) {
        break missingId;
      }

      id = R.id.shader_host;
      FrameLayout shaderHost = ViewBindings.findChildViewById(rootView, id);
      if (shaderHost == null) {
        break missingId;
      }

      id = R.id.shader_host_front;
      FrameLayout shaderHostFront = ViewBindings.findChildViewById(rootView, id);
      if (shaderHostFront == null) {
        break missingId;
      }

      id = R.id.tools;
      QuickToolContainer tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.top_candidate;
      FrameLayout topCandidate = ViewBindings.findChildViewById(rootView, id);
      if (topCandidate == null) {
        break missingId;
      }

      id = R.id.transliterate_candidate;
      TranslateCandidateView transliterateCandidate = ViewBindings.findChildViewById(rootView, id);
      if (transliterateCandidate == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view.
      return new MainKeyboardLayoutBinding((ConstraintLayout) rootView, candidate,
          emojiCombineCandidate, emojiSearchCandidate, fontHelper, inputHelperCandidate,
          keyboardBkg, keyboardBkgAnimator, latinKeyboardLayout, leftFull, leftGuideLine,
          leftHandDivider, leftNav, nightFrame, origin, rightFull, rightGuideLine, rightHandDivider,
          rightNav, shaderHost, shaderHostFront, tools, topCandidate, transliterateCandidate);
    }
    // getResourceName gives the id's full package:type/name form, so if only the tools lookup
    // failed, the message ends in id/tools.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
