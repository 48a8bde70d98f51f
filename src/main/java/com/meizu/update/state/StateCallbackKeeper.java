/*
 * Keeps a class-wide registry of state listeners held through weak references, so registering a
 * listener does not keep it alive. Adding and removing are synchronized on the class and find
 * entries by identity through the backward search; the list is created on the first add.
 */
package com.meizu.update.state;

import com.meizu.update.component.StateListener;
import com.meizu.update.util.Loger;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class StateCallbackKeeper {

    /**
     * Stays null until the first addStateListener call. Entries whose listener has been collected
     * stay in the list and read back as null.
     */
    private static LinkedList<WeakReference<StateListener>> sListeners;

    public StateCallbackKeeper() {
    }

    public static final synchronized void addStateListener(StateListener stateListener) {
        initList();
        // A listener already present by identity is only logged, not added twice.
        if (-1 == findInListIndex(stateListener))
        {
            sListeners.add(new WeakReference(stateListener));
            Loger.d((new StringBuilder()).append("add StateListener : ").append(stateListener).toString());
        } else
        {
            Loger.d((new StringBuilder()).append("duplicate StateListener : ").append(stateListener).toString());
        }
    }

    public static final synchronized void removeStateListener(StateListener stateListener)
    {
        int i = findInListIndex(stateListener);
        // Removing before any add does nothing harmful, because the search returns -1 while the
        // list is null.
        if (i != -1)
        {
            sListeners.remove(i);
            Loger.d((new StringBuilder()).append("rm StateListener").append(stateListener).toString());
        } else
        {
            Loger.d((new StringBuilder()).append("cant find StateListener :").append(stateListener).toString());
        }
    }

    private static void initList() {
        if (sListeners == null) {
            Loger.d("init StateListener list");
            sListeners = new LinkedList<WeakReference<StateListener>>();
        }
    }

    // Searches from the end of the list; returns the index of the listener or -1.
    private static int findInListIndex(StateListener stateListener) {
        if (sListeners != null && sListeners.size() > 0)
        {
            for (int i = -1 + sListeners.size(); i >= 0; i--)
            {
                StateListener statelistener = (StateListener)((WeakReference)sListeners.get(i)).get();
                // Compares by identity, so two equal but distinct listener objects count as
                // separate entries.
                if (statelistener == stateListener)
                    return i;
            }
        }
        return -1;
    }

    public static synchronized LinkedList<WeakReference<StateListener>> getStateListeners()
    {
        // Returns the shared list itself, which is null if nothing was ever added.
        return sListeners;
    }
}
