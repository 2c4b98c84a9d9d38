/*
 * Runs a subclass's lazyLoad only once the fragment is ready, using two separate paths. The
 * pager-style path uses setUserVisibleHint and tryLoadOnVisible. The show/hide path uses
 * onHiddenChanged and tryLoadOnShown. Lifecycle callbacks set the flags, and both try methods read
 * them. After a load, the fragment retries each child LazyFragment, so a child that was visible
 * before its parent had loaded still loads once the parent does. onDestroy clears every flag, so a
 * later lifecycle loads again.
 */
package com.lorrelix.baselibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 提供延迟加载
 */
@SuppressWarnings("ALL")
public abstract class LazyFragment extends BaseFragment {

    /**
     * Set in onActivityCreated; the visible path refuses to load before this.
     */
    private boolean created;
    private boolean visibleToUser;
    /**
     * Blocks repeat calls to lazyLoad unless isForceLoad returns true.
     */
    private boolean loaded;

    /**
     * Mirrors the last value passed to onHiddenChanged; children read it through isParentHidden.
     */
    private boolean hidden = false;


    private void dispatchVisibleToChildren() {
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Fragment fragment : list) {
            if (fragment instanceof LazyFragment) {
                LazyFragment child = (LazyFragment) fragment;
                // Only children whose own hint is visible are retried; each child still checks its
                // own created flag and this fragment's visibleToUser.
                if (child.visibleToUser) {
                    child.tryLoadOnVisible();
                }
            }
        }
    }


    private void dispatchShownToChildren() {
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list.isEmpty()) {
            return;
        }
        for (Fragment fragment : list) {
            if (fragment instanceof LazyFragment) {
                LazyFragment child = (LazyFragment) fragment;
                // A child never hidden keeps hidden false, so it is retried here.
                if (!child.hidden) {
                    child.tryLoadOnShown();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            //为空，直接返回父类可用
            return true;
        }
        // A parent that is not a LazyFragment counts as not visible, so a child nested under a
        // plain Fragment never loads through the visible-hint path.
        if (parent instanceof LazyFragment) {
            LazyFragment lazyParent = (LazyFragment) parent;
            return lazyParent.visibleToUser;
        } else {
            //不是我们的 LazyFragment，视为不可用
            return false;
        }
    }

    private boolean isParentHidden() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            //为空，直接返回父类可用
            return false;
        }
        // Likewise, a parent that is not a LazyFragment counts as hidden, which blocks
        // tryLoadOnShown for such a child.
        if (parent instanceof LazyFragment) {
            LazyFragment lazyParent = (LazyFragment) parent;
            return lazyParent.hidden;
        } else {
            //不是我们的 LazyFragment，视为不可用
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        // setUserVisibleHint can arrive before this callback, when created was still false;
        // retrying here covers that order.
        tryLoadOnVisible();
    }

    @Override
    public void onDestroy() {
        created = false;
        visibleToUser = false;
        loaded = false;
        hidden = false;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            tryLoadOnShown();
        }
    }

    protected boolean isForceLoad() {
        return false;
    }

    protected abstract void lazyLoad();

    public void tryLoadOnVisible() {
        if (created && visibleToUser && isParentVisible()) {
            if (isForceLoad() || !loaded) {
                lazyLoad();
                loaded = true;
                dispatchVisibleToChildren();
            }
        }
    }

    public void tryLoadOnShown() {
        // Unlike the visible path, this checks neither created nor visibleToUser, only the
        // parent's hidden flag.
        if (!isParentHidden()) {
            if (isForceLoad() || !loaded) {
                lazyLoad();
                loaded = true;
                dispatchShownToChildren();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        tryLoadOnVisible();
    }

}
