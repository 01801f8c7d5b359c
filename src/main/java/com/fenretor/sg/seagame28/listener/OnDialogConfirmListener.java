package com.fenretor.sg.seagame28.listener;

/**
 * notify interface to inform the confirm callback to the active screen
 * 
 */
public interface OnDialogConfirmListener {
	/**
	 * call back when click ok.
	 */
	public void onOkCallback();

	/**
	 * call back when click cancel.
	 */
	public void onCancelCallback();
}
