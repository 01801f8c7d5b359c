/*
 * Builds a title-less Dialog around the layout a subclass names. It then calls the subclass's
 * two-argument onCreateDialog with the dialog and its inflated root, so views are bound before the
 * dialog is returned.
 */
package com.fenretor.sg.seagame28.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the layout of getViewContentID and hands it to the subclass to bind.
 */
public abstract class BaseFragmentDialog extends DialogFragment {

	protected abstract int getViewContentID();

	protected abstract void onCreateDialog(Dialog pDialog, View pViewDialog);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(getActivity()).inflate(getViewContentID(), null);
		dialog.setContentView(view);
		onCreateDialog(dialog, view);
		return dialog;
	}

	public void show(FragmentActivity pActivity) {
		// The simple class name is used as the fragment tag, so dialogs of one class share a tag.
		show(pActivity.getSupportFragmentManager(), getClass().getSimpleName());
	}
}
