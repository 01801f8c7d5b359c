/*
 * Runs a subclass's doJobInTask off the main thread, with a shared loading indicator shown before
 * it and dismissed after it. AsyncTask calls onPreExecute and onPostExecute on the main thread, so
 * doJobCompleted runs after the dismiss and can update the UI.
 */
package com.fenretor.sg.seagame28.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fenretor.sg.seagame28.controllers.SingleDialogController;

public abstract class LoadingAsyncTask extends AsyncTask<Void, Void, Void>{

	private Context mContext;
	
	public LoadingAsyncTask(Context pContext){
		mContext = pContext;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		SingleDialogController.getInstance().showLoading(mContext);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		doJobInTask();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		SingleDialogController.getInstance().dismissLoading();
		doJobCompleted();
	}

	protected abstract void doJobInTask();
	
	protected void doJobCompleted(){
		//Empty, should override
	}
	
}
