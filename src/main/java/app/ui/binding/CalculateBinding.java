/*
 * Binds the calculate layout, whose root view is itself a CalculateView, to typed fields for its
 * digit keys, operator keys, display texts and container layouts. inflate builds the tree without
 * attaching it, adds it to the parent if asked, and passes it to bind. bind looks up twenty-seven
 * child views by ID in a fixed order and takes the root as the CalculateView. It then either hands
 * every view to the private constructor or throws a NullPointerException naming the first ID it
 * could not find. The fields stay fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.CalculateView;
import com.lorrelix.softkeyboard.view.CommaTextView;
import com.lorrelix.softkeyboard.view.ResultCommaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalculateBinding implements ViewBinding {

    @NonNull
    public final TextView addButton;

    @NonNull
    public final ImageView backButton;

    /**
     * This is the same object that getRoot returns, because bind passes the root, cast to
     * CalculateView, both as the root and for this field.
     */
    @NonNull
    public final CalculateView calculateView;

    @NonNull
    public final TextView clearButton;

    /**
     * Filled from the view with ID cal_00. This is a separate key from digit0, which comes from
     * cal_0.
     */
    @NonNull
    public final TextView digit00;

    @NonNull
    public final TextView digit0;

    @NonNull
    public final TextView digit1;

    @NonNull
    public final TextView digit2;

    @NonNull
    public final TextView digit3;

    @NonNull
    public final TextView digit4;

    @NonNull
    public final TextView digit5;

    @NonNull
    public final TextView digit6;

    @NonNull
    public final TextView digit7;

    @NonNull
    public final TextView digit8;

    @NonNull
    public final TextView digit9;

    /**
     * Filled from the view with ID cal_chu. Several field names here do not follow their IDs, so
     * the constructor assignments are where to check which ID feeds which field.
     */
    @NonNull
    public final TextView divideButton;

    @NonNull
    public final TextView dotButton;

    @NonNull
    public final TextView equalButton;

    /**
     * Filled from key_area, the last ID that bind looks up.
     */
    @NonNull
    public final ConstraintLayout keyArea;

    @NonNull
    public final ImageView keyboardButton;

    @NonNull
    public final ConstraintLayout lineLayout;

    /**
     * Filled from the view with ID cal_x.
     */
    @NonNull
    public final TextView multiplyButton;

    @NonNull
    public final TextView percentButton;

    /**
     * Filled from cal_process, while processResultText comes from cal_process_result. Both are
     * CommaTextView, so swapping the two arguments in bind's constructor call would still compile.
     */
    @NonNull
    public final CommaTextView processText;

    @NonNull
    public final CommaTextView processResultText;

    /**
     * Filled from cal_result, which is the only ResultCommaTextView in the layout binding.
     */
    @NonNull
    public final ResultCommaTextView resultText;

    @NonNull
    public final LinearLayout resultGroup;

    /**
     * Filled from the view with ID cal_jian.
     */
    @NonNull
    public final TextView subtractButton;

    /**
     * Typed as CalculateView rather than a generic layout, because bind casts the root to that
     * class.
     */
    @NonNull
    private final CalculateView root;

    /**
     * Parameters follow bind's lookup order, not field order, and most share the TextView type. A
     * swapped argument in bind's constructor call would compile and silently wire a key to the
     * wrong field. rootView and calculate receive the same object.
     */
    private CalculateBinding(@NonNull CalculateView rootView, @NonNull TextView cal0,
            @NonNull TextView cal00, @NonNull TextView cal1, @NonNull TextView cal2,
            @NonNull TextView cal3, @NonNull TextView cal4, @NonNull TextView cal5,
            @NonNull TextView cal6, @NonNull TextView cal7, @NonNull TextView cal8,
            @NonNull TextView cal9, @NonNull TextView cAdd, @NonNull ImageView cBack,
            @NonNull TextView cChu, @NonNull TextView cClear, @NonNull TextView cDot,
            @NonNull TextView cEqual, @NonNull TextView cJian, @NonNull ImageView cKeyboard,
            @NonNull ConstraintLayout cLine, @NonNull TextView cPer,
            @NonNull CommaTextView calProcess, @NonNull CommaTextView calProcessResult,
            @NonNull ResultCommaTextView calResult, @NonNull LinearLayout calResultGroup,
            @NonNull CalculateView calculate, @NonNull TextView calX,
            @NonNull ConstraintLayout keyArea) {
        this.root = rootView;
        this.addButton = cAdd;
        this.backButton = cBack;
        this.calculateView = calculate;
        this.clearButton = cClear;
        this.digit00 = cal00;
        this.digit0 = cal0;
        this.digit1 = cal1;
        this.digit2 = cal2;
        this.digit3 = cal3;
        this.digit4 = cal4;
        this.digit5 = cal5;
        this.digit6 = cal6;
        this.digit7 = cal7;
        this.digit8 = cal8;
        this.digit9 = cal9;
        this.divideButton = cChu;
        this.dotButton = cDot;
        this.equalButton = cEqual;
        this.keyArea = keyArea;
        this.keyboardButton = cKeyboard;
        this.lineLayout = cLine;
        this.multiplyButton = calX;
        this.percentButton = cPer;
        this.processText = calProcess;
        this.processResultText = calProcessResult;
        this.resultText = calResult;
        this.resultGroup = calResultGroup;
        this.subtractButton = cJian;
    }

    @NonNull
    @Override
    public CalculateView getRoot() {
        return root;
    }

    @NonNull
    public static CalculateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and remains
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalculateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the view is created unattached, with layout
        // params generated from parent when it is non-null. The addView below attaches it. A true
        // attachToParent with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.calculate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalculateBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss, so the error names the
            // earliest missing ID in this sequence. For example, with cal_5 and cal_dot both
            // absent, the message names cal_5. A view that has the right ID but a different class
            // makes its cast throw ClassCastException instead.
            id = R.id.cal_0;
            TextView cal0 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal0 == null) {
                break missingId;
            }

            id = R.id.cal_00;
            TextView cal00 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal00 == null) {
                break missingId;
            }

            id = R.id.cal_1;
            TextView cal1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal1 == null) {
                break missingId;
            }

            id = R.id.cal_2;
            TextView cal2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal2 == null) {
                break missingId;
            }

            id = R.id.cal_3;
            TextView cal3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal3 == null) {
                break missingId;
            }

            id = R.id.cal_4;
            TextView cal4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal4 == null) {
                break missingId;
            }

            id = R.id.cal_5;
            TextView cal5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal5 == null) {
                break missingId;
            }

            id = R.id.cal_6;
            TextView cal6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal6 == null) {
                break missingId;
            }

            id = R.id.cal_7;
            TextView cal7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal7 == null) {
                break missingId;
            }

            id = R.id.cal_8;
            TextView cal8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal8 == null) {
                break missingId;
            }

            id = R.id.cal_9;
            TextView cal9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cal9 == null) {
                break missingId;
            }

            id = R.id.cal_add;
            TextView cAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cAdd == null) {
                break missingId;
            }

            id = R.id.cal_back;
            ImageView cBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cBack == null) {
                break missingId;
            }

            id = R.id.cal_chu;
            TextView cChu = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cChu == null) {
                break missingId;
            }

            id = R.id.cal_clear;
            TextView cClear = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cClear == null) {
                break missingId;
            }

            id = R.id.cal_dot;
            TextView cDot = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cDot == null) {
                break missingId;
            }

            id = R.id.cal_equal;
            TextView cEqual = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cEqual == null) {
                break missingId;
            }

            id = R.id.cal_jian;
            TextView cJian = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cJian == null) {
                break missingId;
            }

            id = R.id.cal_keyboard;
            ImageView cKeyboard = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cKeyboard == null) {
                break missingId;
            }

            id = R.id.cal_line;
            ConstraintLayout cLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cLine == null) {
                break missingId;
            }

            id = R.id.cal_per;
            TextView cPer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cPer == null) {
                break missingId;
            }

            id = R.id.cal_process;
            CommaTextView calProcess = (CommaTextView) ViewBindings.findChildViewById(rootView, id);
            if (calProcess == null) {
                break missingId;
            }

            id = R.id.cal_process_result;
            CommaTextView calProcessResult = (CommaTextView) ViewBindings.findChildViewById(rootView, id);
            if (calProcessResult == null) {
                break missingId;
            }

            id = R.id.cal_result;
            ResultCommaTextView calResult = (ResultCommaTextView) ViewBindings.findChildViewById(rootView, id);
            if (calResult == null) {
                break missingId;
            }

            id = R.id.cal_result_group;
            LinearLayout calResultGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (calResultGroup == null) {
                break missingId;
            }

            // The root is not looked up, because findChildViewById searches only below rootView;
            // it is cast directly instead. A root that is not a CalculateView throws
            // ClassCastException here, after the earlier lookups have passed, and never reaches
            // the missing-view message.
            CalculateView calculate = (CalculateView) rootView;

            id = R.id.cal_x;
            TextView calX = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (calX == null) {
                break missingId;
            }

            id = R.id.key_area;
            ConstraintLayout keyArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (keyArea == null) {
                break missingId;
            }

            // calculate is passed twice, once as the root and once for the calculateView field, so
            // both refer to one view.
            return new CalculateBinding(calculate, cal0, cal00, cal1, cal2, cal3, cal4, cal5,
                    cal6, cal7, cal8, cal9, cAdd, cBack, cChu, cClear, cDot, cEqual, cJian,
                    cKeyboard, cLine, cPer, calProcess, calProcessResult, calResult,
                    calResultGroup, calculate, calX, keyArea);
        }
        // id still holds the ID whose lookup returned null. getResourceName turns it into the
        // package:type/name form, such as one ending in id/key_area, which the message then
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
