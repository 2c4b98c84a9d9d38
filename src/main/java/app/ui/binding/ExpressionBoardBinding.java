/*
 * Gives typed, non-null access to the expression_board layout, whose root is a RelativeLayout
 * holding gallery views, emoji and face views, image and text views, and an included hint popup.
 * Both inflate methods end in bind, which finds each required child by id in a fixed order. The
 * included popup is wrapped in its own EmojiHintPopupBinding while the lookups are still running.
 * The binding is built only if every lookup succeeds; otherwise bind throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiconsView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.pic.expression.face.FaceView;
import com.lorrelix.pic.expression.gallery.ExpressionGalleryView;
import com.lorrelix.softkeyboard.iraq.R;

public final class ExpressionBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpressionGalleryView boardEmojiMaker;

  @NonNull
  public final ExpressionGalleryView boardImageEditor;

  @NonNull
  public final RtlLinearLayout choose;

  /**
   * A nested binding rather than a raw view: bind creates it from the view found under
   * R.id.emoji_hint, so the popup's children are reached through this field.
   */
  @NonNull
  public final EmojiHintPopupBinding emojiHint;

  @NonNull
  public final EmojiconsView emojicons;

  @NonNull
  public final FaceView facetext;

  @NonNull
  public final ExpressionGalleryView gifs;

  @NonNull
  public final ImageView toEmoji;

  @NonNull
  public final ImageView toGif;

  @NonNull
  public final ImageView toImageEditor;

  @NonNull
  public final ImageView toMaker;

  @NonNull
  public final View toMakerRed;

  @NonNull
  public final TextView toTextface;

  /**
   * Private, so only bind creates instances, after every required view and the nested binding have
   * been obtained.
   */
  private ExpressionBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpressionGalleryView boardEmojiMaker,
      @NonNull ExpressionGalleryView boardImageEditor, @NonNull RtlLinearLayout choose,
      @NonNull EmojiHintPopupBinding emojiHint, @NonNull EmojiconsView emojicons,
      @NonNull FaceView facetext, @NonNull ExpressionGalleryView gifs, @NonNull ImageView toEmoji,
      @NonNull ImageView toGif, @NonNull ImageView toImageEditor, @NonNull ImageView toMaker,
      @NonNull View toMakerRed, @NonNull TextView toTextface) {
    this.rootView = rootView;
    this.boardEmojiMaker = boardEmojiMaker;
    this.boardImageEditor = boardImageEditor;
    this.choose = choose;
    this.emojiHint = emojiHint;
    this.emojicons = emojicons;
    this.facetext = facetext;
    this.gifs = gifs;
    this.toEmoji = toEmoji;
    this.toGif = toGif;
    this.toImageEditor = toImageEditor;
    this.toMaker = toMaker;
    this.toMakerRed = toMakerRed;
    this.toTextface = toTextface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the root's layout params; attaching is done separately below,
    // never by inflate itself.
    View root = inflater.inflate(R.layout.expression_board, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here. A successful
    // add happens before bind, so a later bind failure leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressionBoardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the view that was not found. Only a full set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.board_emoji_maker;
      ExpressionGalleryView boardEmojiMaker = ViewBindings.findChildViewById(rootView, id);
      if (boardEmojiMaker == null) {
        break missingId;
      }

      id = R.id.board_image_editor;
      ExpressionGalleryView boardImageEditor = ViewBindings.findChildViewById(rootView, id);
      if (boardImageEditor == null) {
        break missingId;
      }

      id = R.id.choose;
      RtlLinearLayout choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.emoji_hint;
      // Fetched as a plain View because its type is not checked here; the next line turns it into
      // a nested binding for its own children.
      View emojiHint = ViewBindings.findChildViewById(rootView, id);
      if (emojiHint == null) {
        break missingId;
      }
      // Runs partway through the sequence, so the nested binding exists before emojicons and the
      // later views are checked. If one of those is missing, the nested binding is simply
      // discarded.
      EmojiHintPopupBinding binding_emojiHint = EmojiHintPopupBinding.bind(emojiHint);

      id = R.id.emojicons;
      EmojiconsView emojicons = ViewBindings.findChildViewById(rootView, id);
      if (emojicons == null) {
        break missingId;
      }

      id = R.id.facetext;
      FaceView facetext = ViewBindings.findChildViewById(rootView, id);
      if (facetext == null) {
        break missingId;
      }

      id = R.id.gifs;
      ExpressionGalleryView gifs = ViewBindings.findChildViewById(rootView, id);
      if (gifs == null) {
        break missingId;
      }

      id = R.id.to_emoji;
      ImageView toEmoji = ViewBindings.findChildViewById(rootView, id);
      if (toEmoji == null) {
        break missingId;
      }

      id = R.id.to_gif;
      ImageView toGif = ViewBindings.findChildViewById(rootView, id);
      if (toGif == null) {
        break missingId;
      }

      id = R.id.to_imageEditor;
      ImageView toImageEditor = ViewBindings.findChildViewById(rootView, id);
      if (toImageEditor == null) {
        break missingId;
      }

      id = R.id.to_maker;
      ImageView toMaker = ViewBindings.findChildViewById(rootView, id);
      if (toMaker == null) {
        break missingId;
      }

      id = R.id.to_maker_red;
      View toMakerRed = ViewBindings.findChildViewById(rootView, id);
      if (toMakerRed == null) {
        break missingId;
      }

      id = R.id.to_textface;
      TextView toTextface = ViewBindings.findChildViewById(rootView, id);
      if (toTextface == null) {
        break missingId;
      }

      return new ExpressionBoardBinding((RelativeLayout) rootView, boardEmojiMaker, boardImageEditor,
          choose, binding_emojiHint, emojicons, facetext, gifs, toEmoji, toGif, toImageEditor,
          toMaker, toMakerRed, toTextface);
    }
    // For example, if to_maker_red is absent, every earlier lookup succeeded, id equals
    // R.id.to_maker_red, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
