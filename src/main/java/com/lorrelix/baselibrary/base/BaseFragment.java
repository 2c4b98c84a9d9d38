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
 * into rootView, then onInitView; readArguments runs at its creation, onFirstVisible on its first resume.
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
            return super.onCreateView(inflater, container, savedInstanceState);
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
