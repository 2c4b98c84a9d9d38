package android.view.emojicon;

import android.content.Context;
import android.util.AttributeSet;

/** The text view of an emoji combo (several emoji sent as one item). */
public class ComboTextView extends EmojiconTextView {
    public ComboTextView(Context context) {
        super(context);
    }

    public ComboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
