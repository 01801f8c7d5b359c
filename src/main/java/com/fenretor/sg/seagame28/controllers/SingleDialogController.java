package com.fenretor.sg.seagame28.controllers;

import android.content.Context;
import android.content.DialogInterface;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.utils.DialogUtil;

public class SingleDialogController {

	private static SingleDialogController mInstance;
	private boolean isLoadingShowing = false;
	private boolean isNoNetworkShowing = false;
	private int loadingCounter;
	/**
	 * Singleton calss
	 */
	private SingleDialogController() {
		// Exist only to defeat instantiation.
	}

	/**
	 * instance the class
	 */
	public static SingleDialogController getInstance() {
		if (mInstance == null) {
			mInstance = new SingleDialogController();
		}
		return mInstance;
	}

	/**
	 * flag the dialog is showing or not
	 */
	public boolean isLoadingShowing() {
		return isLoadingShowing;
	}

	/**
	 * hand set to dialog is showing
	 * 
	 * @param isDialogShowing
	 */
	public void setLoadingShowing(boolean isDialogShowing) {
		this.isLoadingShowing = isDialogShowing;
	}

	public boolean isNoNetworkShowing() {
		return isNoNetworkShowing;
	}

	public void setNoNetworkShowing(boolean isNoNetworkShowing) {
		this.isNoNetworkShowing = isNoNetworkShowing;
	}

	/**
	 * show warning about no network connect
	 * 
	 * @param pContext
	 */
	public void showNetworkWarning(Context pContext) {
		// While the flag is true, no second warning opens; the dismiss listener clears it again.
		if (!isLoadingShowing) {

			DialogUtil.showNotifyDialog(pContext, R.string.warning,
					R.string.str_no_network, new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							isLoadingShowing = false;
						}
					});
			isLoadingShowing = true;
		}
	}

	/**
	 * show a loading dialog, block the view and do something else
	 * 
	 * @param pContext
	 */
	public synchronized void showLoading(Context pContext) {
		// Reference count: only the first showLoading opens the dialog, and only the
		// dismissLoading that brings the count back to 0 closes it. Each show therefore needs
		// exactly one dismiss. For example, two shows and one dismiss leave the count at 1 with
		// the dialog still open.
		if (loadingCounter == 0) {
			DialogUtil.showProgressDialog(pContext, pContext.getResources().getString(R.string.str_loading));
		}
		loadingCounter++;
	}

	public synchronized void dismissLoading() {
		loadingCounter--;
		if (loadingCounter == 0) {
			DialogUtil.dimisProgressDialog();
		}
	}
}
