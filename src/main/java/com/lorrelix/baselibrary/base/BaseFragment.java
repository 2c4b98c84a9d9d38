package com.lorrelix.baselibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments. A fragment that names its layout (getLayoutId) gets it inflated
 * into rootView, then onInitView; one that names none may make its own (onCreateContentView), wired in
 * onContentViewCreated once the view is made. readArguments and onPrepare run at its creation,
 * onFirstVisible on its first resume.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private boolean shown;

    protected int getLayoutId() {
        return 0;
    }

    /** Reads the fragment's arguments, at its creation. */
    protected void readArguments() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        onPrepare();
    }

    protected void onPrepare() {
    }

    /** The fragment's own content view (e.g. from a view binding), when it names no layout. */
    @Nullable
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return null;
    }

    protected void onContentViewCreated() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getLayoutId() == 0 && view == rootView) {
            onContentViewCreated();
        }
    }

    protected void onInitView() {
    }

    protected void onFirstVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            rootView = onCreateContentView(inflater, container, savedInstanceState);
            return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        onInitView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            onFirstVisible();
        }
    }
}
