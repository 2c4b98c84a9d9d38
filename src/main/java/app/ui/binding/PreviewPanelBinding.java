/*
 * Binds the preview_panel layout, a LinearLayout root holding fourteen ImageView children, into a
 * holder with one final field per child plus previewPanel, which is the root itself. Callers
 * inflate it through either overload or bind a copy that is already inflated, and both paths end
 * in bind. bind looks the images up one at a time, stops at the first absent ID and throws a
 * NullPointerException naming it. It builds the holder only after all fourteen are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PreviewPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arabicPreview;

  @NonNull
  public final ImageView candidatePaste;

  @NonNull
  public final ImageView collapsePreview;

  @NonNull
  public final ImageView cyrillicPreview;

  @NonNull
  public final ImageView emojiPreview;

  @NonNull
  public final ImageView englishPreview;

  @NonNull
  public final ImageView fontHelperPreview;

  @NonNull
  public final ImageView gifPreview;

  @NonNull
  public final ImageView globalPreview;

  @NonNull
  public final ImageView latinPreview;

  @NonNull
  public final ImageView layoutPreview;

  /**
   * Same object as the root returned by getRoot, not a nested container.
   */
  @NonNull
  public final LinearLayout previewPanel;

  @NonNull
  public final ImageView russianPreview;

  @NonNull
  public final ImageView settingPreview;

  @NonNull
  public final ImageView translatePreview;

  /**
   * Parameters follow the field order, which is alphabetical by field name after the root. Since
   * every image shares the ImageView type, swapping two arguments still compiles and silently
   * binds the wrong view.
   */
  private PreviewPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView arabicPreview,
      @NonNull ImageView candidatePaste, @NonNull ImageView collapsePreview,
      @NonNull ImageView cyrillicPreview, @NonNull ImageView emojiPreview,
      @NonNull ImageView englishPreview, @NonNull ImageView fontHelperPreview,
      @NonNull ImageView gifPreview, @NonNull ImageView globalPreview,
      @NonNull ImageView latinPreview, @NonNull ImageView layoutPreview,
      @NonNull LinearLayout previewPanel, @NonNull ImageView russianPreview,
      @NonNull ImageView settingPreview, @NonNull ImageView translatePreview) {
    this.rootView = rootView;
    this.arabicPreview = arabicPreview;
    this.candidatePaste = candidatePaste;
    this.collapsePreview = collapsePreview;
    this.cyrillicPreview = cyrillicPreview;
    this.emojiPreview = emojiPreview;
    this.englishPreview = englishPreview;
    this.fontHelperPreview = fontHelperPreview;
    this.gifPreview = gifPreview;
    this.globalPreview = globalPreview;
    this.latinPreview = latinPreview;
    this.layoutPreview = layoutPreview;
    this.previewPanel = previewPanel;
    this.russianPreview = russianPreview;
    this.settingPreview = settingPreview;
    this.translatePreview = translatePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent set to true requires a non-null parent, because the root
    // is added below by hand.
    View root = inflater.inflate(R.layout.preview_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPanelBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups follow alphabetical field order, so when several views are missing the error reports
    // the earliest one. For example, with both gif_preview and setting_preview missing, the
    // message names gif_preview.
    missingId: {
      id = R.id.arabic_preview;
      ImageView arabicPreview = ViewBindings.findChildViewById(rootView, id);
      if (arabicPreview == null) {
        break missingId;
      }

      id = R.id.candidate_paste;
      ImageView candidatePaste = ViewBindings.findChildViewById(rootView, id);
      if (candidatePaste == null) {
        break missingId;
      }

      id = R.id.collapse_preview;
      ImageView collapsePreview = ViewBindings.findChildViewById(rootView, id);
      if (collapsePreview == null) {
        break missingId;
      }

      id = R.id.cyrillic_preview;
      ImageView cyrillicPreview = ViewBindings.findChildViewById(rootView, id);
      if (cyrillicPreview == null) {
        break missingId;
      }

      id = R.id.emoji_preview;
      ImageView emojiPreview = ViewBindings.findChildViewById(rootView, id);
      if (emojiPreview == null) {
        break missingId;
      }

      id = R.id.english_preview;
      ImageView englishPreview = ViewBindings.findChildViewById(rootView, id);
      if (englishPreview == null) {
        break missingId;
      }

      id = R.id.font_helper_preview;
      ImageView fontHelperPreview = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperPreview == null) {
        break missingId;
      }

      id = R.id.gif_preview;
      ImageView gifPreview = ViewBindings.findChildViewById(rootView, id);
      if (gifPreview == null) {
        break missingId;
      }

      id = R.id.global_preview;
      ImageView globalPreview = ViewBindings.findChildViewById(rootView, id);
      if (globalPreview == null) {
        break missingId;
      }

      id = R.id.latin_preview;
      ImageView latinPreview = ViewBindings.findChildViewById(rootView, id);
      if (latinPreview == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ImageView layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      // This root cast sits between lookups. If the first eleven images are present and the root
      // is not a LinearLayout, a ClassCastException is thrown here before russian_preview and the
      // later IDs are checked.
      LinearLayout previewPanel = (LinearLayout) rootView;

      id = R.id.russian_preview;
      ImageView russianPreview = ViewBindings.findChildViewById(rootView, id);
      if (russianPreview == null) {
        break missingId;
      }

      id = R.id.setting_preview;
      ImageView settingPreview = ViewBindings.findChildViewById(rootView, id);
      if (settingPreview == null) {
        break missingId;
      }

      id = R.id.translate_preview;
      ImageView translatePreview = ViewBindings.findChildViewById(rootView, id);
      if (translatePreview == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same instance already held as
      // previewPanel.
      return new PreviewPanelBinding((LinearLayout) rootView, arabicPreview, candidatePaste,
          collapsePreview, cyrillicPreview, emojiPreview, englishPreview, fontHelperPreview,
          gifPreview, globalPreview, latinPreview, layoutPreview, previewPanel, russianPreview,
          settingPreview, translatePreview);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
