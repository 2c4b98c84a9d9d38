/*
 * Wraps the view_expression_board layout, whose root is an ExpressionBoards view, so callers get
 * it typed without casting it themselves. The layout has no child fields: bind only checks the
 * root for null and casts it, and expressionBoard and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrelix.pic.expression.ExpressionBoards;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class ViewExpressionBoardBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ExpressionBoards rootView;

  @androidx.annotation.NonNull
  public final ExpressionBoards expressionBoard;

  private ViewExpressionBoardBinding(@androidx.annotation.NonNull ExpressionBoards rootView,
      @androidx.annotation.NonNull ExpressionBoards expressionBoard) {
    this.rootView = rootView;
    this.expressionBoard = expressionBoard;
  }

  @Override
  @androidx.annotation.NonNull
  public ExpressionBoards getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ViewExpressionBoardBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ViewExpressionBoardBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same unattached inflation as elsewhere: parent only supplies layout parameters, and
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expression_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ViewExpressionBoardBinding bind(@androidx.annotation.NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only case rejected
    // with NullPointerException. A root of another type fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ExpressionBoards expressionBoard = (ExpressionBoards) rootView;

    return new ViewExpressionBoardBinding((ExpressionBoards) rootView, expressionBoard);
  }
}
