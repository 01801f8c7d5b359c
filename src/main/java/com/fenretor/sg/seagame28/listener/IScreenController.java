package com.fenretor.sg.seagame28.listener;

import android.os.Bundle;

import com.fenretor.sg.seagame28.fragments.base.BaseScreen;

/**
 * Contract for the object that owns the screens: switching with a bundle, going back, finishing a
 * given screen and reporting the active one.
 */
public interface IScreenController {
	/**
	 * destroy controller.
	 */
	public void destroy();

	/**
	 * switch to screen
	 * 
	 * @param pScreen
	 *            : screen
	 * @param pBundle
	 *            : bundle
	 */
	public void switchToScreen(final BaseScreen pScreen, final Bundle pBundle);

	/**
	 * back to previous screen.
	 * 
	 * @return boolean.
	 */
	public boolean backScreen();

	/**
	 * finish the given screen.
	 * 
	 * @param pScreen
	 *            : screen
	 * @return boolean.
	 */
	public boolean finishScreen(BaseScreen pScreen);

	/**
	 * get active screen
	 * 
	 * @return screen.
	 */
	public BaseScreen getActiveScreen();

}
