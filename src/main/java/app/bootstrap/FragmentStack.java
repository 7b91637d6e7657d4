/*
 * Tracks the StackFragment instances added to an activity's support FragmentManager in a list that
 * mirrors the manager's back stack, with the last element as the top. The add, replace and remove
 * methods each build a FragmentTransaction. They either commit it at once or park it in
 * pendingTransactions for the caller to commit, then append to or drop from the list. The pop
 * methods pop the manager's back stack and drop the last list entry, so they rely on the two
 * staying in step. restoreStack rebuilds a saved sequence either at once or by recording it with
 * its container id, and reset clears that deferred state.
 */
package app.bootstrap;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentStack {
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Kept in push order; peek, popTop and popOne all use the last element as the current top.
     */
    private List<StackFragment> stack;
    /**
     * Holds the transactions built with now set to false; nothing here commits them, so the caller
     * does that through getPendingTransactions.
     */
    private List<FragmentTransaction> pendingTransactions;
    private List<? extends StackFragment> pendingFragments;
    private int containerId;

    public FragmentStack(FragmentActivity activity) {
        this.activity = activity;
        this.stack = new ArrayList<>();
        this.pendingFragments = new ArrayList<>();
        this.pendingTransactions = new ArrayList<>();
    }

    /**
     * Shared path for the three add variants. The tag serves as both the fragment tag and the back
     * stack entry name. The fragment joins the list whether or not the transaction was committed
     * here.
     */
    private StackFragment performTransaction(int containerId, StackFragment fragment, boolean addToBackStack, boolean hideCurrentFragment, boolean now, boolean useAnimations) {

        String tag = fragment.uniqueTag;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations are set only when both arrays exist, and each array is read at indexes 0 and
        // 1, so each needs at least two entries.
        if (useAnimations && fragment.getAnimationForAdd() != null && fragment.getAnimationForPop() != null) {
            transaction.setCustomAnimations(fragment.getAnimationForAdd()[0], fragment.getAnimationForAdd()[1], fragment.getAnimationForPop()[0], fragment.getAnimationForPop()[1]);
        }


        transaction.add(containerId, fragment, tag);

        if (addToBackStack) {
            // The current top is removed in the same transaction that records the back stack
            // entry, so popping that entry puts the old top back.
            if (hideCurrentFragment && this.stack.size() >= 1) {
                transaction.remove(stack.get(stack.size() - 1));
            }
            transaction.addToBackStack(tag);
        }
        if (now) {
            transaction.commit();
        } else {
            this.pendingTransactions.add(transaction);
        }

        fragmentManager.executePendingTransactions();
        stack.add(fragment);

        return fragment;
    }

    public StackFragment addFragment(int containerId, StackFragment fragment, boolean now) {
        return performTransaction(containerId, fragment, true, true, now, true);
    }

    public StackFragment addFragmentWithOptions(int containerId, StackFragment fragment, boolean hideCurrentFragment, boolean now) {
        return performTransaction(containerId, fragment, true, hideCurrentFragment, now, true);
    }

    /**
     * Records no back stack entry, removes nothing and skips animations, so the manager has
     * nothing to pop for this fragment.
     */
    public StackFragment addFragmentWithoutBackStack(int containerId, StackFragment fragment, boolean now) {
        return performTransaction(containerId, fragment, false, false, now, false);
    }

    /**
     * Replaces whatever occupies the container inside the parent fragment's child manager; the
     * parent must already be attached for getChildFragmentManager to work. The list is not
     * changed.
     */
    public StackFragment addChildFragment(int containerId, StackFragment fragment, StackFragment child, boolean now) {

        String tag = child.uniqueTag;
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, child, tag);

        if (now) {
            transaction.commit();
        } else {
            this.pendingTransactions.add(transaction);
        }

        return  child;
    }

    public StackFragment addFragmentAndHide(int containerId, StackFragment fragment, boolean now) {
        String tag = fragment.uniqueTag;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.getAnimationForAdd() != null && fragment.getAnimationForPop() != null) {
            transaction.setCustomAnimations(fragment.getAnimationForAdd()[0], fragment.getAnimationForAdd()[1], fragment.getAnimationForPop()[0], fragment.getAnimationForPop()[1]);
        }

        // replace takes every fragment out of the container first, and addToBackStack lets a pop
        // restore them.
        transaction.replace(containerId, fragment, tag);
        transaction.show(fragment);
        transaction.addToBackStack(tag);

        if (now) {
            transaction.commit();
        } else {
            this.pendingTransactions.add(transaction);
        }

        fragmentManager.executePendingTransactions();
        stack.add(fragment);

        return fragment;

    }

    /**
     * If the manager already holds a fragment with newFragment's tag, that instance is shown and
     * returned instead of adding newFragment. For example, when tag "a" is found, the list gets
     * the found fragment and newFragment stays unused. commitNow runs synchronously and records no
     * back stack entry, so popping does not undo this.
     */
    public StackFragment replaceFragment(int containerId, StackFragment newFragment, StackFragment currentFragment, boolean now) {

        String tag = newFragment.uniqueTag;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        StackFragment retreivalFragment = (StackFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment != null) {
            transaction.remove(currentFragment);
            stack.remove(currentFragment);
        }

        StackFragment result = newFragment;
        if (retreivalFragment == null) {
            transaction.add(containerId, newFragment, tag);
        } else {
            transaction.show(retreivalFragment);
            result = retreivalFragment;
        }
        stack.add(result);

        if (now) {
            transaction.commitNow();
        } else {
            this.pendingTransactions.add(transaction);
        }

        return result;

    }

    /**
     * The stack parameter shadows the field: stack is the saved sequence, while this.stack is the
     * live list. For entries A, B, C, A is added as the base with no back stack entry, B removes A
     * and is pushed, and C removes B using only pop animations.
     */
    public void restoreStack(int containerId, List<? extends StackFragment> stack, boolean now) {

        if (now) {
            int stackSize = stack.size();
            for (int i = 0; i < stackSize; i++) {
                StackFragment fragment = stack.get(i);
                String tag = fragment.uniqueTag;
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (i != 0) {
                    // The last entry gets only pop animations (enter and exit 0), and always removes
                    // the previous top.
                    if (i == stackSize - 1) {
                        if (fragment.getAnimationForPop() != null) {
                            transaction.setCustomAnimations(0, 0, fragment.getAnimationForPop()[0], fragment.getAnimationForPop()[1]);
                        }
                        if (this.stack.size() >= 1) {
                            transaction.remove(this.stack.get(this.stack.size() - 1));
                        }
                    } else {
                        if (fragment.getAnimationForAdd() != null && fragment.getAnimationForPop() != null) {
                            transaction.setCustomAnimations(fragment.getAnimationForAdd()[0], fragment.getAnimationForAdd()[1], fragment.getAnimationForPop()[0], fragment.getAnimationForPop()[1]);
                        }
                        if (this.stack.size() >= 1) {
                            transaction.remove(this.stack.get(this.stack.size() - 1));
                        }
                    }
                }
                // The base entry stays off the back stack, so popping everything above it still
                // leaves it in the container.
                if (i != 0) {
                    transaction.addToBackStack(tag);
                }

                transaction.add(containerId, fragment, tag);
                transaction.commit();

                fragmentManager.executePendingTransactions();
                this.stack.add(fragment);
            }
        } else {
            // Stores the caller's list itself for later retrieval through getPendingFragments.
            this.pendingFragments = stack;
            this.containerId = containerId;
        }
    }


    /**
     * popBackStack only queues the pop, but the list entry is dropped at once. The list must not
     * be empty, or remove(-1) throws IndexOutOfBoundsException.
     */
    public void popTop() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        fragmentManager.popBackStack();

        this.stack.remove(this.stack.size() - 1);
    }

    /**
     * Stops at one entry. For example, a size of 4 leads to three popOne calls, and a null list or
     * a size of 1 or less does nothing.
     */
    public void popToRoot() {
        if (this.stack == null) {
            return;
        }

        if (this.stack.size() <= 1) {
            return;
        }

        while (this.stack.size() > 1) {
            this.popOne();
        }
    }

    /**
     * element must not exceed size(), because each popOne call drops a list entry; zero or a
     * negative value does nothing.
     */
    public void popCount(int element) {
        for (int i = 0; i < element; i++) {
            this.popOne();
        }
    }

    /**
     * popBackStackImmediate runs synchronously, so the manager and the list change together before
     * this returns.
     */
    public void popOne() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();

        this.stack.remove(this.stack.size() - 1);
    }

    /**
     * Clears only the deferred state; committed fragments and the list stay as they are.
     */
    public void reset() {
        this.fragmentManager = null;
        this.pendingTransactions.clear();
        // Drops the list passed to restoreStack without altering it. `stack` itself is untouched.
        this.pendingFragments = new ArrayList<>();
        this.containerId = 0;
    }

    /**
     * size and peek treat a null list, which setStack allows, as empty, while the other methods
     * assume a list is present.
     */
    public int size() {
        return stack == null ? 0 : stack.size();
    }

    public StackFragment peek() {
        if (stack == null || stack.size() <= 0) {
            return null;
        }

        return stack.get(stack.size() - 1);
    }

    /**
     * No back stack entry is recorded, so a pop does not bring the fragment back.
     * List.remove(Object) drops the first matching entry and does nothing if the fragment is
     * absent.
     */
    public StackFragment remove(StackFragment fragment, boolean now) {

        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.getAnimationForAdd() != null && fragment.getAnimationForPop() != null) {
            transaction.setCustomAnimations(fragment.getAnimationForAdd()[0], fragment.getAnimationForAdd()[1], fragment.getAnimationForPop()[0], fragment.getAnimationForPop()[1]);
        }
        transaction.remove(fragment);

        if (now) {
            transaction.commit();
        } else {
            this.pendingTransactions.add(transaction);
        }

        fragmentManager.executePendingTransactions();
        this.stack.remove(fragment);

        return fragment;
    }

    public StackFragment findFragmentByTag(String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Returns null when no fragment has the tag; the cast throws ClassCastException if the
        // tagged fragment is not a StackFragment.
        return (StackFragment) fragmentManager.findFragmentByTag(tag);
    }

    public int getContainerId() {
        return containerId;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public List<FragmentTransaction> getPendingTransactions() {
        return pendingTransactions;
    }

    public List<? extends StackFragment> getPendingFragments() {
        return pendingFragments;
    }

    public List<StackFragment> getStack() {
        return stack;
    }

    public void setStack(List<StackFragment> stack) {
        this.stack = stack;
    }

}
