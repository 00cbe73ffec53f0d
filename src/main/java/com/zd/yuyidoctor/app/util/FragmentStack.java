package com.zd.yuyidoctor.app.util;

import a.b.e.a.i_2;
import a.b.e.a.n;
import a.b.e.a.t;

import android.os.Bundle;

import com.zd.yuyidoctor.mvp.view.common.BaseFragment;

import java.util.List;

public class FragmentStack {
    private n fragmentManager;
    private int containerId;

    public FragmentStack(n fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * fragmentClass needs an accessible no-arg constructor; if newInstance fails, the error is
     * only printed and nothing is committed.
     */
    public void replaceFragment(Class<? extends BaseFragment> fragmentClass, String currn, String prev, boolean addToBackStack) {
        t transaction = fragmentManager.a();
        // The flag affects only this call; the rest of the transaction runs either way.
        if (addToBackStack) {
            transaction.a(4099);
        }
        try {
            BaseFragment currentFragment = fragmentClass.newInstance();

            List<i_2> fragments = fragmentManager.c();
            int size = fragments.size();

            // Walks from the end, so only the last BaseFragment in the list is marked invisible
            // and passed to a(fragment); other fragments are left alone.
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    i_2 fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        fragment.setUserVisibleHint(false);
                        transaction.a(fragment);
                        break;
                    }
                }
            }
            Bundle args = new Bundle();
            args.putString("currentTitle", currn);
            args.putString("prevTitle", prev);
            currentFragment.setArguments(args);

            transaction.a(containerId, currentFragment);
            transaction.a((String) null);
            transaction.b();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public int getBackStackCount() {
        return fragmentManager.b();
    }

    /**
     * Writes the titles into the caller's bundle, overwriting those keys, and gives that same
     * bundle to the fragment; bundle must not be null.
     */
    public void replaceFragmentWithBundle(Class<? extends BaseFragment> fragmentClass, Bundle bundle, String currn, String prev, boolean addToBackStack) {
        t transaction = fragmentManager.a();
        if (addToBackStack) {
            transaction.a(4099);
        }
        try {
            BaseFragment currentFragment = fragmentClass.newInstance();
            List<i_2> fragments = fragmentManager.c();
            int size = fragments.size();
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    i_2 fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        fragment.setUserVisibleHint(false);
                        transaction.a(fragment);
                        break;
                    }
                }
            }
            bundle.putString("currentTitle", currn);
            bundle.putString("prevTitle", prev);
            currentFragment.setArguments(bundle);

            transaction.a(containerId, currentFragment);
            transaction.a((String) null);
            transaction.b();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of the replace methods: after e(), marks the last BaseFragment user-visible
     * again. Does nothing when c() is empty.
     */
    public void resumeTopFragment() {
        if (fragmentManager.c().size() > 0) {
            fragmentManager.e();

            List<i_2> fragments = fragmentManager.c();
            for (int size = fragments.size(), i = size - 1; i >= 0; i--) {
                i_2 fragment = fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    fragment.setUserVisibleHint(true);
                    break;
                }
            }
        }
    }

    /**
     * Matches the exact class only, not subclasses, and returns the earliest match in list order,
     * or null.
     */
    public <T extends i_2> T findFragment(Class<T> fragmentClass) {
        List<i_2> fragments = fragmentManager.c();
        int size = fragments.size();
        if (size > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                i_2 fragment = fragments.get(i);
                if (fragment.getClass() == fragmentClass) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }
}
