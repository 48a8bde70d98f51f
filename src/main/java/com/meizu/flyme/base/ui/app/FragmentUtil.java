/*
 * Static helpers that put fragments into an activity's container using the support
 * FragmentManager. All four commit with commitAllowingStateLoss, so a commit after state is saved
 * does not throw. startFragment sets optional arguments and adds the fragment only while the
 * activity is alive. addFragment hides the current fragment and adds another on top, and
 * replaceFragment swaps the container's content. These last two do nothing for a null or
 * non-AppCompatActivity activity and swallow commit exceptions.
 */
package com.meizu.flyme.base.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meizu.flyme.base.util.CheckActivity;

import flyme.support.v7.app.AppCompatActivity;

public class FragmentUtil {


    public static void startFragment(AppCompatActivity activity, int frameLayoutId, @NonNull Fragment fragment, Bundle bundle) {
        // Arguments are set even when the activity is dead and nothing is added; a null bundle
        // leaves any existing arguments untouched.
        if(bundle!=null)fragment.setArguments(bundle);

        if(CheckActivity.isActivityAlive(activity))
        activity.getSupportFragmentManager().beginTransaction().add(frameLayoutId,fragment,null)
                .commitAllowingStateLoss();
    }
    /**
     * Same as the untagged overload, but the fragment gets a tag so it can be found by tag later.
     */
    public static void startFragment(AppCompatActivity activity,int frameLayoutId, @NonNull Fragment fragment, Bundle bundle, String tag) {
        if(bundle!=null)fragment.setArguments(bundle);

        if(CheckActivity.isActivityAlive(activity))
            activity.getSupportFragmentManager().beginTransaction().add(frameLayoutId,fragment,tag)
                    .commitAllowingStateLoss();
    }

    public static void addFragment(Activity activity, int containerViewId, Fragment currentFragment, Fragment previousFragment, boolean addBackStack, int transition) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager;
        // Only the flyme AppCompatActivity exposes the support manager here, so any other Activity
        // returns with no effect.
        if (activity instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        } else {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // previousFragment is the one added and shown, while currentFragment is only hidden, not
        // removed, so it keeps its state.
        ft.add(containerViewId, previousFragment);
        // A value of -1 means no transition; any other value goes to setTransition as is.
        if (transition != -1) {
            ft.setTransition(transition);
        }
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public static void replaceFragment(Activity activity, int containerViewId, Fragment fragment, boolean addBackStack, int transition) {
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager;
        if (activity instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        } else {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace removes every fragment currently added to that container before adding this one.
        ft.replace(containerViewId, fragment);
        if (transition != -1) {
            ft.setTransition(transition);
        }
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }


}
