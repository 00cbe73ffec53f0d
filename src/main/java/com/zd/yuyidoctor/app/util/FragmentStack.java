/*
 * Pushes BaseFragment screens into a single container and pops them off again. Each replace method
 * builds the new fragment by reflection and hides the topmost BaseFragment already added. It
 * attaches "currentTitle" and "prevTitle" arguments, then adds the new fragment and records it on
 * the back stack, all in the same transaction. resumeTopFragment undoes the last push and flags
 * the fragment beneath as visible. findFragment and getBackStackCount only read the manager's
 * current state, and the manager and container id are fixed at construction.
 */
package com.zd.yuyidoctor.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;

import com.zd.yuyidoctor.mvp.view.common.BaseFragment;

import java.util.List;

public class FragmentStack {
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentStack(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void replaceFragment(Class<? extends BaseFragment> fragmentClass, String currn, String prev, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The flag only decides whether a transition is set. A back-stack entry is recorded in
        // either case by addToBackStack(null) below.
        if (addToBackStack) {
            transaction.setTransition(4099);
        }
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the exception
            // is printed and the transaction is never committed, so nothing changes on screen.
            BaseFragment currentFragment = fragmentClass.newInstance();

            List<Fragment> fragments = fragmentManager.getFragments();
            int size = fragments.size();

            // Walks from the end, so only the last BaseFragment in the list is marked invisible
            // and passed to hide(fragment); other fragments are left alone.
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        fragment.setUserVisibleHint(false);
                        transaction.hide(fragment);
                        break;
                    }
                }
            }
            Bundle args = new Bundle();
            args.putString("currentTitle", currn);
            args.putString("prevTitle", prev);
            currentFragment.setArguments(args);

            // Adding instead of replacing keeps the previous fragment in the container, only
            // hidden. Popping this entry removes the new fragment and shows the hidden one again.
            transaction.add(containerId, currentFragment);
            transaction.addToBackStack(null);
            // commit() only schedules the transaction, so getFragments() reflects it once the
            // manager runs its pending transactions.
            transaction.commit();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public int getBackStackCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * Follows the same steps as replaceFragment but reuses the caller's bundle. The two title keys
     * are written into it, overwriting any values already stored under them. A null bundle throws
     * before commit.
     */
    public void replaceFragmentWithBundle(Class<? extends BaseFragment> fragmentClass, Bundle bundle, String currn, String prev, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.setTransition(4099);
        }
        try {
            BaseFragment currentFragment = fragmentClass.newInstance();
            List<Fragment> fragments = fragmentManager.getFragments();
            int size = fragments.size();
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        fragment.setUserVisibleHint(false);
                        transaction.hide(fragment);
                        break;
                    }
                }
            }
            bundle.putString("currentTitle", currn);
            bundle.putString("prevTitle", prev);
            currentFragment.setArguments(bundle);

            transaction.add(containerId, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of the replace methods: after popBackStackImmediate(), marks the last
     * BaseFragment user-visible again. Does nothing when getFragments() is empty.
     */
    public void resumeTopFragment() {
        if (fragmentManager.getFragments().size() > 0) {
            // The immediate pop runs synchronously, so the list read right after it already
            // reflects the removal.
            fragmentManager.popBackStackImmediate();

            List<Fragment> fragments = fragmentManager.getFragments();
            for (int size = fragments.size(), i = size - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    fragment.setUserVisibleHint(true);
                    break;
                }
            }
        }
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        int size = fragments.size();
        if (size > 0) {
            // Only the exact runtime class matches, so a subclass of fragmentClass is not found.
            // The first match in list order wins, null is returned when nothing matches, and the
            // cast holds because the classes are equal.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment.getClass() == fragmentClass) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }
}
