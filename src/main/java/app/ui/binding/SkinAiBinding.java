/*
 * Binds the skin_ai item layout, whose root is a ConstraintLayout. It holds an AI flag image, a
 * selection view, a keyboard preview image, the skin name text and a VIP image. inflate creates
 * the view tree and passes its root to bind, which finds the five children in a fixed order and
 * builds the binding only if all of them exist. Otherwise the first absent child's resource name
 * goes into a NullPointerException. Callers therefore get either a full binding or an exception,
 * never partly filled fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;
import com.lorrelix.view.SkinSelectorView;

public final class SkinAiBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final ImageView aiFlag;

    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final SkinSelectorView itemSelected;

    @androidx.annotation.NonNull
    public final NiceImageView keyboardImage;

    @androidx.annotation.NonNull
    public final TextView skinNameText;

    @androidx.annotation.NonNull
    public final ImageView vipSkinImage;

    /**
     * Reached only from bind, once all five lookups have returned views.
     */
    private SkinAiBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                          @androidx.annotation.NonNull ImageView aiFlag,
                          @androidx.annotation.NonNull SkinSelectorView itemSelected,
                          @androidx.annotation.NonNull NiceImageView keyboardImage,
                          @androidx.annotation.NonNull TextView skinNameText,
                          @androidx.annotation.NonNull ImageView vipSkinImage) {
        this.root = rootView;
        this.aiFlag = aiFlag;
        this.itemSelected = itemSelected;
        this.keyboardImage = keyboardImage;
        this.skinNameText = skinNameText;
        this.vipSkinImage = vipSkinImage;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static SkinAiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root comes back standalone, with no layout params
        // supplied by a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SkinAiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                        @androidx.annotation.Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // parent is given to the inflater only for layout params; attaching is done by addView
        // below. That call needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.skin_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SkinAiBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the first child view that could not be found
        int id;
        // Lookups run in the order ai_flag, item_selected, keyboard_image, skin_name_text,
        // vip_skin_image. The first null breaks out with id still set to that lookup's ID, and the
        // later lookups are skipped. For example, a missing keyboard_image leaves id at
        // R.id.keyboard_image, and the last two views are not searched.
        missingId: {
            id = R.id.ai_flag;
            ImageView aiFlag = ViewBindings.findChildViewById(rootView, id);
            if (aiFlag == null) {
                break missingId;
            }

            id = R.id.item_selected;
            SkinSelectorView itemSelected = ViewBindings.findChildViewById(rootView, id);
            if (itemSelected == null) {
                break missingId;
            }

            id = R.id.keyboard_image;
            NiceImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
            if (keyboardImage == null) {
                break missingId;
            }

            id = R.id.skin_name_text;
            TextView skinNameText = ViewBindings.findChildViewById(rootView, id);
            if (skinNameText == null) {
                break missingId;
            }

            id = R.id.vip_skin_image;
            ImageView vipSkinImage = ViewBindings.findChildViewById(rootView, id);
            if (vipSkinImage == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new SkinAiBinding((ConstraintLayout) rootView, aiFlag, itemSelected,
                    keyboardImage, skinNameText, vipSkinImage);
        }
        // The missing view's resource name, looked up from its ID, becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
