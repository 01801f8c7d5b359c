/*
 * Drives fragment navigation inside one container of MainActivity's support FragmentManager,
 * either replacing the current screen (switchToScreen) or hiding it and adding a new one on top
 * (addToScreen). Every commit is recorded in a list, in commit order, and in a map from screen to
 * the id that commit returned. finishScreen uses that id to pop the back stack back to a screen,
 * then drops it and every later screen from the list. Clear-top variants first run that from the
 * first tracked screen.
 */
package com.fenretor.sg.seagame28.controllers;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseScreen;
import com.fenretor.sg.seagame28.listener.IScreenController;
import com.fenretor.sg.seagame28.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenController implements IScreenController {
    private static final String tag = "ScreenController";

    /**
     * Every transaction and pop goes through this manager; destroy sets it to null.
     */
    private FragmentManager mScreenManager;

    /**
     * Id of the view that replace, add and getActiveScreen all target.
     */
    private int mIdContainer;

    /**
     * Tracked screens in commit order; a screen's index decides which later screens finishScreen
     * drops along with it.
     */
    private ArrayList<BaseScreen> mListScreen;

    /**
     * Id returned by commit for each tracked screen, or a negative value when it was committed
     * without a back-stack entry.
     */
    private HashMap<BaseScreen, Integer> mMapCommitID;

    public ScreenController(MainActivity pMainActivity, int pContainerID) {
        mScreenManager = pMainActivity.getSupportFragmentManager();
        mIdContainer = pContainerID;
        mListScreen = new ArrayList<BaseScreen>();
        mMapCommitID = new HashMap<BaseScreen, Integer>();
    }

    /**
     * The short overloads always add to the back stack; the ClearTop ones first finish every
     * tracked screen.
     */
    public void switchToScreen(BaseScreen pScreen) {
        switchToScreen(pScreen, null, true, false);
    }

    public void switchToScreenAndClearTop(BaseScreen pScreen) {
        switchToScreen(pScreen, null, true, true);
    }

    @Override
    public void switchToScreen(BaseScreen pScreen, Bundle pData) {
        switchToScreen(pScreen, pData, true, false);
    }

    public void switchToScreenAndClearTop(BaseScreen pScreen, Bundle pData) {
        switchToScreen(pScreen, pData, true, true);
    }

    public void switchToScreen(BaseScreen pScreen, Bundle pData, boolean isAddBackStack) {
        switchToScreen(pScreen, pData, isAddBackStack, false);
    }

    /**
     * Delegates to the five-argument form, which can also commit after the activity has saved its
     * state.
     */
    public void switchToScreen(BaseScreen pScreen, boolean forceSwitch, Bundle pData, boolean isAddBackStack) {
        switchToScreen(pScreen, forceSwitch, pData, isAddBackStack, false);
    }

    /**
     * With no data, the back stack is first popped to an entry named after the screen's class
     * simple name. A new screen is added only when no such entry exists. Entries are added under
     * getScreenTag, so reuse only happens when the two names match. With data, the screen always
     * replaces the container and gets the arguments. Clear-top first finishes every tracked screen.
     */
    public void switchToScreen(BaseScreen pScreen, Bundle pData, boolean isAddBackStack, boolean isClearTop) {
        if (isClearTop) {
            finishAllScreen();
        }
        FragmentTransaction transaction = mScreenManager.beginTransaction();
        setupAnimation(transaction);
        // When the pop finds the entry, the transaction begun above is left uncommitted and
        // pScreen is not added to the tracked list.
        if (pData == null) {
            // reuse the screen from the back stack when it is already there
            if (!mScreenManager.popBackStackImmediate(pScreen.getClass().getSimpleName(), 0)) {
                // replace container at content view
                transaction.replace(mIdContainer, pScreen);
                if (isAddBackStack) {
                    transaction.addToBackStack(pScreen.getScreenTag());
                }
                // commit returns the back-stack entry id only after addToBackStack; otherwise it
                // is negative, and finishScreen will later just drop the screen from tracking
                // without popping.
                int id = transaction.commit();
                addScreen(id, pScreen);
            }
        } else {
            // set argument for new fragment
            if (pData != null) {
                pScreen.setArguments(pData);
            }

            // replace container at content view
            transaction.replace(mIdContainer, pScreen);
            if (isAddBackStack) {
                transaction.addToBackStack(pScreen.getScreenTag());
            }
            int id = transaction.commit();
            addScreen(id, pScreen);
        }

    }

    /**
     * Enter and exit animations for the new and old screen, then the pair used when a back-stack
     * pop reverses the transaction.
     */
    public void setupAnimation(FragmentTransaction pTransaction) {
        if (pTransaction != null) {
            pTransaction.setCustomAnimations(R.anim.fragment_right_fade_in, R.anim.fragment_left_fade_out, R.anim
                    .fragment_left_fade_in, R.anim.fragment_right_fade_out);
        }
    }

    public void switchToExisedScreen() {

    }

    /**
     * Same paths as the four-argument switchToScreen, except that forceSwitch commits with
     * commitAllowingStateLoss, which does not throw once the activity has saved its state but
     * whose change can be lost if the activity is restored.
     */
    public void switchToScreen(BaseScreen pScreen, boolean forceSwitch, Bundle pData, boolean isAddBackStack,
                               boolean isClearTop) {
        if (isClearTop) {
            finishAllScreen();
        }
        FragmentTransaction transaction = mScreenManager.beginTransaction();
        setupAnimation(transaction);

        if (pData == null) {
            // reuse the screen from the back stack when it is already there
            if (!mScreenManager.popBackStackImmediate(pScreen.getClass().getSimpleName(), 0)) {
                // replace container at content view
                transaction.replace(mIdContainer, pScreen);
                if (isAddBackStack) {
                    transaction.addToBackStack(pScreen.getScreenTag());
                }
                int id;
                if (forceSwitch) {
                    id = transaction.commitAllowingStateLoss();
                } else {
                    id = transaction.commit();
                }
                addScreen(id, pScreen);
            }
        } else {
            // set argument for new fragment
            if (pData != null) {
                pScreen.setArguments(pData);
            }

            // replace container at content view
            transaction.replace(mIdContainer, pScreen);
            if (isAddBackStack) {
                transaction.addToBackStack(pScreen.getScreenTag());
            }
            int id;
            if (forceSwitch) {
                id = transaction.commitAllowingStateLoss();
            } else {
                id = transaction.commit();
            }
            addScreen(id, pScreen);
        }
    }

    public FragmentManager getmScreenManager() {
        return mScreenManager;
    }

    public void setmScreenManager(FragmentManager pScreenManager) {
        this.mScreenManager = pScreenManager;
    }

    public void addToScreen(BaseScreen pScreen) {
        addToScreen(pScreen, null);
    }

    public void addToScreenAndClearTop(BaseScreen pScreen) {
        addToScreen(pScreen, null, true, true);
    }

    public void addToScreen(BaseScreen pScreen, Bundle pData) {
        addToScreen(pScreen, pData, true, false);
    }

    public void addToScreenAndClearTop(BaseScreen pScreen, Bundle pData) {
        addToScreen(pScreen, pData, true, true);
    }

    /**
     * Adds on top of the activity's root content view instead of mIdContainer, without hiding the
     * active screen or honouring clear-top, and always with a back-stack entry; getActiveScreen
     * does not see screens added here.
     */
    public void addToOverlayActivity(BaseScreen pScreen, Bundle pData) {
        // set argument for new fragment
        if (pData != null) {
            pScreen.setArguments(pData);
        }

        FragmentTransaction transaction = mScreenManager.beginTransaction();
        setupAnimation(transaction);
        transaction.add(android.R.id.content, pScreen);
        transaction.addToBackStack(pScreen.getScreenTag());
        int id = transaction.commit();
        addScreen(id, pScreen);
    }

    /**
     * Unlike switchToScreen, this never reuses a back-stack entry: each call adds pScreen again.
     */
    public void addToScreen(BaseScreen pScreen, Bundle pData, boolean isAddBackStack, boolean isClearTop) {
        // if isClearTop to finish all screen
        if (isClearTop) {
            finishAllScreen();
        }
        // set argument for new fragment
        if (pData != null) {
            pScreen.setArguments(pData);
        }
        FragmentTransaction transaction = mScreenManager.beginTransaction();
        setupAnimation(transaction);
        // hide the previous screen (current screen), when the container holds one
        if (getActiveScreen() != null) {
            // hide keeps the previous fragment's instance and view alive under the new one, so
            // popping this entry shows it again rather than recreating it.
            transaction.hide(getActiveScreen());
        }
        // add the new screen
        transaction.add(mIdContainer, pScreen);
        if (isAddBackStack) {
            transaction.addToBackStack(pScreen.getScreenTag());
        }
        int id = transaction.commit();
        addScreen(id, pScreen);
    }

    @Override
    public boolean finishScreen(BaseScreen pScreen) {
        boolean result = false;
        if (pScreen != null) {
            if (mMapCommitID.containsKey(pScreen)) {
                int commitID = mMapCommitID.get(pScreen);
                Log.d(tag, "commit id = " + commitID);

                // Screens committed without a back-stack entry skip the pop and the pruning; only
                // removeScreen below applies to them.
                if (commitID > -1) {
                    CommonUtil.hideSoftKeyboard(pScreen.getActivity());
                    // Inclusive pop removes this entry and every entry committed after it, so the
                    // screens tracked after this one are dropped from tracking too.
                    mScreenManager.popBackStack(commitID, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    int index = mListScreen.indexOf(pScreen);
                    // Each removal shifts the next screen into index + 1, so the loop runs until
                    // pScreen is last; index -1 (untracked screen) skips it.
                    while (index > -1 && mListScreen.size() > index + 1) {
                        removeScreen(mListScreen.get(index + 1));
                    }
                }
            }
            removeScreen(pScreen);
            // True while any tracked screen remains after this one is removed.
            result = mListScreen.size() > 0;
        }
        return result;
    }

    public void finishScreen() {
        // The container may be empty, giving null, in which case finishScreen returns false and
        // changes nothing.
        finishScreen(getActiveScreen());
    }

    /**
     * Adding the same instance twice lists it twice while the map keeps only the latest id;
     * removeScreen then removes one list entry and the map entry.
     */
    protected void addScreen(int commitID, BaseScreen pScreen) {
        mListScreen.add(pScreen);
        mMapCommitID.put(pScreen, commitID);
    }

    // remove the screen is destroy.
    protected void removeScreen(BaseScreen pScreen) {
        Log.d(tag, "removeScreen" + pScreen);
        mListScreen.remove(pScreen);
        mMapCommitID.remove(pScreen);
    }

    @Override
    public BaseScreen getActiveScreen() {
        // Returns null when the container holds no fragment; after addToScreen this is the newest
        // screen, not a hidden one beneath it.
        return (BaseScreen) mScreenManager.findFragmentById(mIdContainer);
    }

    /**
     * Linear scan in commit order, so the oldest screen with the tag wins; null when none matches.
     */
    public BaseScreen getScreenByTag(String pScreenTag) {
        BaseScreen targetScreen = null;
        for (BaseScreen screen : mListScreen) {
            if (screen.getScreenTag().equals(pScreenTag)) {
                targetScreen = screen;
                break;
            }
        }
        return targetScreen;
    }

    /**
     * An unknown tag passes null on, so nothing is finished.
     */
    public void finishScreenByTag(String pScreenTag) {
        BaseScreen targetScreen = getScreenByTag(pScreenTag);
        finishScreen(targetScreen);
    }

    /**
     * finish all the screen according root screen.
     */
    public void finishAllScreen() {
        // When the first screen has a back-stack id, its inclusive pop and the pruning loop empty
        // the whole list; when it has none, only that first screen leaves tracking.
        if (mListScreen != null && !mListScreen.isEmpty()) {
            BaseScreen firstScreen = mListScreen.get(0);
            if (firstScreen != null) {
                finishScreen(firstScreen);
            }
        }
    }

    @Override
    public boolean backScreen() {
        return false;
    }

    @Override
    public void destroy() {
        // Fields become null, so any later call on this instance fails; ControllerManager.destroy
        // drops its reference right after calling this.
        mScreenManager = null;
        mListScreen.clear();
        mListScreen = null;
        mMapCommitID.clear();
        mMapCommitID = null;
    }

}
