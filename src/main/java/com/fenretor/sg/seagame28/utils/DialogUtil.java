/*
 * Builds and shows the app's modal dialogs: a progress spinner held in one static field, a
 * one-button notice, a two-button confirmation and a rate-the-app prompt. The notice, confirmation
 * and rate dialogs each inflate a layout, fill its text views and show the dialog, then wire the
 * layout's buttons to dismiss it and report the choice to the caller's listener. Listeners are
 * called only from those buttons, so closing a dialog another way, such as with the back key,
 * reports nothing. The rate prompt also stores its checkbox state through SharePreferencesUtil.
 */
package com.fenretor.sg.seagame28.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.listener.OnDialogConfirmListener;

public class DialogUtil {

	/**
	 * Shared by showProgressDialog and dimisProgressDialog, so only the most recently shown
	 * progress dialog can be dismissed through this class.
	 */
	private static ProgressDialog progressDialog;
	

	
	private static int rateLavel  = -1;
	
	/**
	 * Returns a new non-cancelable dialog without showing it or storing it in the shared field, so
	 * dimisProgressDialog has no effect on it.
	 */
	public static ProgressDialog getProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		return progressDialog;
	}
	
	@SuppressLint("InlinedApi")
	public static void showProgressDialog(Context context, String message) {
		// API 14 and up get the device-default light dialog theme and older versions a light
		// no-title theme; the notice and rate dialogs choose their theme the same way.
		if(Build.VERSION.SDK_INT >= 14){
			// Overwrites the field, so a dialog still showing from an earlier call stays up and
			// can no longer be reached here.
			progressDialog = new ProgressDialog(context,
					android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		}else{
			progressDialog = new ProgressDialog(context,android.R.style.Theme_Light_NoTitleBar);
		}
		// A transparent window background leaves only the dialog's own content drawn.
		progressDialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	public static void dimisProgressDialog() {
		// Clears the field only when the dialog is showing; a dialog already closed another way
		// stays referenced until the next show.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	
    public static void showNotifyDialog(Context context,int titleId, int msgId, final DialogInterface.OnDismissListener dismissListener){
    	showNotifyDialog(context, titleId, context.getString(msgId), dismissListener);
    }
    
    public static void showNotifyDialog(Context context,int titleId, int msgId){
    	showNotifyDialog(context, titleId, context.getString(msgId), null);
    }
    
	public static void showNotifyDialog(Context context,int titleId, String msgId){
        showNotifyDialog(context, titleId, msgId, null);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showNotifyDialog(Context context,int titleId, String msgId, final DialogInterface.OnDismissListener dismissListener) {
        if (context != null) {
            final LayoutInflater inf = LayoutInflater.from(context);
            AlertDialog.Builder builder = null;
            if(Build.VERSION.SDK_INT >= 14){
				builder = new AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			}else{
				builder = new AlertDialog.Builder(context,android.R.style.Theme_Light_NoTitleBar);
			}

            final View v = inf.inflate(R.layout.dialog_notify_view, null);
            builder.setView(v);

            TextView title = (TextView) v.findViewById(R.id.titleNotify);
            TextView msg = (TextView) v.findViewById(R.id.messageNotify);

            title.setText(titleId);
            // The message is parsed as HTML, so tags in it are rendered as formatting rather than
            // shown as text.
            msg.setText(Html.fromHtml(msgId));
            
            final AlertDialog alertDialog = builder.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btnOk = (Button) v.findViewById(R.id.btnDismiss);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls the listener directly with the dialog. The
                    // listener is never registered on the dialog itself, so back-key or
                    // outside-touch dismissals don't reach it.
                    alertDialog.dismiss();
                    if (dismissListener != null) {
                    	dismissListener.onDismiss(alertDialog);
                    }

                }
            });
            
            
        }
    }
    
  
    
    
    public static void showConfirmDialog(Context context,int titleId, int msgId, final OnDialogConfirmListener dismissListener){
    	showConfirmDialog(context, titleId, context.getString(msgId), dismissListener);
    }
    
    public static void showConfirmDialog(Context context,int titleId, String pContent, final OnDialogConfirmListener dismissListener) {
        if (context != null) {
            final LayoutInflater inf = LayoutInflater.from(context);
            AlertDialog.Builder builder = null;
			// Unlike the notice dialog, the confirmation uses the context's default theme, keeps
			// the window background, and shows the message as plain text.
			builder = new AlertDialog.Builder(context);
            final View v = inf.inflate(R.layout.dialog_confirm, null);
            builder.setView(v);

            TextView title = (TextView) v.findViewById(R.id.titleNotify);
            TextView msg = (TextView) v.findViewById(R.id.messageNotify);
           

            title.setText(titleId);
            msg.setText(pContent);
            final AlertDialog alertDialog = builder.show();
            Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and OK each dismiss the dialog before calling their callback; with a
                    // null listener the buttons only close the dialog.
                    alertDialog.dismiss();
                    if (dismissListener != null) {
                    	dismissListener.onCancelCallback();
                    }
                }
            });
            Button btnOk = (Button) v.findViewById(R.id.btnOK);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (dismissListener != null) {
                    	dismissListener.onOkCallback();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showRateDialog(final Context context, final String url, final DialogInterface.OnDismissListener dismissListener) {
        if (context != null) {
            LayoutInflater inf = LayoutInflater.from(context);
            AlertDialog.Builder builder = null;
            if(Build.VERSION.SDK_INT >= 14){
				builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			}else {
				builder = new AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar);
			}

            View v = inf.inflate(R.layout.rate_app_view, null);
            builder.setView(v);
            
            CheckBox cb = (CheckBox)v.findViewById(R.id.cbDontShow);
            
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Each toggle rewrites the stored flag under the "show rate app key" key: true
					// when checked, false when cleared.
					if(isChecked) {
						SharePreferencesUtil.putBoolean("show rate app key", true);
					} else {
						SharePreferencesUtil.putBoolean("show rate app key", false);
					}
					
				}
			});

          
            
            final AlertDialog alertDialog = builder.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            
            Button btnOk = (Button) v.findViewById(R.id.btnNo);
            // This button, bound from btnNo, is the only one that reports to dismissListener; the
            // rate button closes the dialog without calling it.
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (dismissListener != null) {
                    	dismissListener.onDismiss(alertDialog);
                    }

                }
            });
            
            Button btnRate = (Button) v.findViewById(R.id.btnRate);
            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = context.getApplicationContext().getPackageName();
                    try {
                        // Tries the store app's market URI first. If no activity can handle it,
                        // the ActivityNotFoundException branch opens the same details page over
                        // https instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    alertDialog.dismiss();
                }
            });
        }
    }
	
}
