package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CalculateBinding;

/**
 * The keyboard's calculator panel (layout calculate, bound by {@link CalculateBinding}). Keys
 * build an expression of numbers and + - × ÷ %; the result line shows it while typing, with a
 * live result under it. "=" shows the result, puts the expression on the process line and
 * commits the result to the editor of the running keyboard service. The
 * keyboard key hides the panel.
 */
public class CalculateView extends LinearLayout implements View.OnClickListener {

    private static final String OPS = "+-×÷";

    private CalculateBinding binding;
    private final StringBuilder expression = new StringBuilder();
    /** True right after "=", when a digit starts a new expression and an operator goes on. */
    private boolean evaluated;
    private String lastResult = "";

    public CalculateView(Context context) {
        super(context);
    }

    public CalculateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = CalculateBinding.bind(this);
        TextView[] keys = {binding.digit0, binding.digit00, binding.digit1, binding.digit2,
                binding.digit3, binding.digit4, binding.digit5, binding.digit6, binding.digit7,
                binding.digit8, binding.digit9, binding.dotButton, binding.addButton,
                binding.subtractButton, binding.multiplyButton, binding.divideButton,
                binding.percentButton, binding.equalButton, binding.clearButton};
        for (TextView key : keys) {
            key.setOnClickListener(this);
        }
        binding.backButton.setOnClickListener(this);
        binding.keyboardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cal_keyboard) {
            setVisibility(GONE);
        } else if (id == R.id.cal_clear) {
            clear();
        } else if (id == R.id.cal_back) {
            if (evaluated) {
                clear();
            } else if (expression.length() > 0) {
                expression.deleteCharAt(expression.length() - 1);
            }
        } else if (id == R.id.cal_equal) {
            equal();
            return;
        } else {
            input(((TextView) v).getText().toString());
        }
        showExpression();
    }

    /** Clears the expression, the result and the process line. */
    public void clear() {
        expression.setLength(0);
        evaluated = false;
        lastResult = "";
        binding.processText.setText("");
        binding.processResultText.setText("");
        binding.resultText.setText("");
    }

    /** Adds a key's text (a digit, "00", ".", an operator or "%") where the expression allows it. */
    public void input(String key) {
        char last = expression.length() == 0 ? 0 : expression.charAt(expression.length() - 1);
        if (key.length() == 1 && OPS.indexOf(key.charAt(0)) >= 0) {
            if (evaluated) {
                expression.setLength(0);
                expression.append(lastResult);
                evaluated = false;
                last = expression.length() == 0 ? 0 : expression.charAt(expression.length() - 1);
            }
            if (last != 0 && OPS.indexOf(last) >= 0) {
                if (expression.length() > 1) {
                    expression.setCharAt(expression.length() - 1, key.charAt(0));
                }
            } else if (last == '.') {
                expression.setCharAt(expression.length() - 1, key.charAt(0));
            } else if (last != 0 || key.equals("-")) {
                expression.append(key);
            }
            return;
        }
        if (evaluated) {
            expression.setLength(0);
            evaluated = false;
            last = 0;
        }
        if (key.equals("%")) {
            if (Character.isDigit(last)) {
                expression.append('%');
            }
            return;
        }
        if (last == '%') {
            return;
        }
        String number = currentNumber();
        if (key.equals(".")) {
            if (number.indexOf('.') < 0) {
                expression.append(number.isEmpty() ? "0." : ".");
            }
        } else if (number.equals("0")) {
            // A leading zero is replaced by the next digit, so "0" then "7" gives "7".
            if (!key.startsWith("0")) {
                expression.setCharAt(expression.length() - 1, key.charAt(key.length() - 1));
            }
        } else if (number.isEmpty() && key.equals("00")) {
            expression.append('0');
        } else {
            expression.append(key);
        }
    }

    private String currentNumber() {
        int i = expression.length();
        while (i > 0 && (Character.isDigit(expression.charAt(i - 1)) || expression.charAt(i - 1) == '.')) {
            i--;
        }
        return expression.substring(i);
    }

    /** Shows the result of the expression, moves the expression up and commits the result. */
    public void equal() {
        if (evaluated || expression.length() == 0) {
            return;
        }
        String result = evaluate(expression.toString());
        if (result == null) {
            binding.processResultText.setText(R.string.calculate_error);
            return;
        }
        binding.processText.setText(expression + "=");
        binding.processResultText.setText("");
        binding.resultText.setText(result);
        lastResult = result;
        evaluated = true;
        InputConnection ic = inputConnection();
        if (ic != null) {
            ic.commitText(result, 1);
        }
    }

    private void showExpression() {
        if (evaluated) {
            return;
        }
        binding.resultText.setText(expression);
        String result = evaluate(expression.toString());
        binding.processResultText.setText(result == null || result.contentEquals(expression) ? "" : "=" + result);
    }

    private InputConnection inputConnection() {
        SoftKeyboard ime = SoftKeyboard.getInstance();
        return ime == null ? null : ime.getCurrentInputConnection();
    }

    /**
     * Computes an expression of decimal numbers, postfix "%" (hundredths) and + - × ÷ (× and ÷
     * first, then left to right). A trailing operator is left out. Returns the plain result, or
     * null for an empty expression or a division by zero.
     */
    public static String evaluate(String expr) {
        List<BigDecimal> numbers = new ArrayList<>();
        List<Character> ops = new ArrayList<>();
        int i = 0;
        int n = expr.length();
        boolean negative = false;
        if (n > 0 && expr.charAt(0) == '-') {
            negative = true;
            i++;
        }
        while (i < n) {
            int start = i;
            while (i < n && (Character.isDigit(expr.charAt(i)) || expr.charAt(i) == '.')) {
                i++;
            }
            if (start == i) {
                return null;
            }
            BigDecimal value = new BigDecimal(expr.substring(start, i));
            if (i < n && expr.charAt(i) == '%') {
                value = value.divide(BigDecimal.valueOf(100));
                i++;
            }
            numbers.add(negative ? value.negate() : value);
            negative = false;
            if (i >= n) {
                break;
            }
            char op = expr.charAt(i++);
            if (OPS.indexOf(op) < 0) {
                return null;
            }
            if (i >= n) {
                break;
            }
            ops.add(op);
        }
        if (numbers.isEmpty()) {
            return null;
        }
        // × and ÷ fold into the number on their left.
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> addOps = new ArrayList<>();
        BigDecimal term = numbers.get(0);
        for (int k = 0; k < ops.size(); k++) {
            char op = ops.get(k);
            BigDecimal next = numbers.get(k + 1);
            if (op == '×') {
                term = term.multiply(next);
            } else if (op == '÷') {
                if (next.signum() == 0) {
                    return null;
                }
                term = term.divide(next, MathContext.DECIMAL64);
            } else {
                terms.add(term);
                addOps.add(op);
                term = next;
            }
        }
        terms.add(term);
        BigDecimal sum = terms.get(0);
        for (int k = 0; k < addOps.size(); k++) {
            sum = addOps.get(k) == '+' ? sum.add(terms.get(k + 1)) : sum.subtract(terms.get(k + 1));
        }
        if (sum.scale() > 10) {
            sum = sum.setScale(10, RoundingMode.HALF_UP);
        }
        sum = sum.stripTrailingZeros();
        return sum.signum() == 0 ? "0" : sum.toPlainString();
    }
}
