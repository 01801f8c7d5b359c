/*
 * Sends HTTP requests through Volley and returns results by callback. The two requestAPI overloads
 * and requestAPIgetJson share one pattern: check connectivity, show a loading dialog when the flag
 * equals 1, build a StringRequest, give it a 15-second retry policy and queue it on the
 * NetWorkRequest singleton. The first requestAPI trims and parses the body into clss with
 * JsonUtil, the second returns the raw string, and requestAPIgetJson parses without trimming and
 * reports errors only as dialogs. Each path that shows the loading dialog dismisses it in both its
 * success and its error listener, and two image helpers fill an ImageView either directly or
 * through the shared ImageLoader.
 */
package com.fenretor.sg.seagame28.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.utils.CommonUtil;
import com.fenretor.sg.seagame28.utils.ConnectNetWorkUtil;
import com.fenretor.sg.seagame28.utils.DialogUtil;
import com.fenretor.sg.seagame28.utils.JsonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestAPI {
	
	/**
	 * Initial timeout in milliseconds for DefaultRetryPolicy: 15*1000 = 15000, i.e. 15 seconds.
	 */
	private static final int REQUEST_TIME_OUT = 15*1000;

	/**
	 * Chooses the JsonUtil converter: TYPE_ARRAY uses convertArrayFromJsonString, TYPE_OBJECT uses
	 * convertObjectFromJsonString.
	 */
	public enum TypeResponse {
		TYPE_OBJECT, TYPE_ARRAY
	}

	/**
	 * REQUEST API - User will use this method
	 */
	public static void requestAPI(final Context context, final String link,
			final Map<String, String> params, final int typeMethod,
			final TypeResponse typeResponse, final boolean isClearCache,
			final Class<?> clss, final IRequestListener listener,
			final int dialogFlag) {
		// With no connection only the network warning is shown; the listener gets no callback at
		// all, not even onRequest or onFail.
		if (!ConnectNetWorkUtil.isConnectNetWork(context)) {
			SingleDialogController.getInstance().showNetworkWarning(context);
		} else {
			// The loading dialog is used only when dialogFlag is exactly 1; any other value skips
			// both showing and dismissing it.
			if (dialogFlag == 1) {
				SingleDialogController.getInstance().showLoading(context);
			}
			// onRequest runs synchronously before the request is queued, so it always comes ahead
			// of onSuccess or onFail.
			listener.onRequest();
			StringRequest stringRequest = new StringRequest(typeMethod, link,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							String res = new StringBuilder(response).toString();
							if (res != null) {
								// Text before the first '{' is dropped, e.g. "abc{\"a\":1}"
								// becomes "{\"a\":1}"; with no '{' the body passes unchanged.
								int firstIndex = res.indexOf("{");
								if (firstIndex != -1) {
									res = res.substring(firstIndex);
								}
							}
							// obj stays null when typeResponse is null or the converter returns
							// null, and that null leads to the server error dialog below.
							Object obj = null;
							if (typeResponse == TypeResponse.TYPE_ARRAY) {
								obj = JsonUtil.convertArrayFromJsonString(res,
										clss);
							} else if (typeResponse == TypeResponse.TYPE_OBJECT) {
								obj = JsonUtil.convertObjectFromJsonString(res,
										clss);
							}
							if (dialogFlag == 1) {
								SingleDialogController.getInstance()
										.dismissLoading();
							}
							// A null result shows a warning dialog instead of calling onSuccess,
							// and onFail is not called either, so onSuccess never receives null.
							if (obj == null) {
								DialogUtil.showNotifyDialog(context,
										R.string.warning, R.string.server_err);

							} else {
								listener.onSuccess(obj);
							}
							// The cache entry stored under link is removed only after a successful
							// response, so a later request for link is not answered from it.
							if (isClearCache) {
								NetWorkRequest
										.getInstance(
												context.getApplicationContext())
										.getRequestQueue().getCache()
										.remove(link);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failure is reported three ways: onFail gets the text from
							// VolleyErrorHandling, a short Toast shows error.toString(), and the
							// log records it.
							listener.onFail(VolleyErrorHandling
									.getMessage(error));
							Toast.makeText(context, error.toString(),
									Toast.LENGTH_SHORT).show();
							Log.i("response", "fail:  " + error);
							if (dialogFlag == 1) {
								SingleDialogController.getInstance()
										.dismissLoading();
							}
						}

					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Only a POST sends the caller's params map as the form body; other methods
					// fall back to Volley's default, so GET parameters must already be in link.
					return (typeMethod == Request.Method.POST) ? params
							: super.getParams();
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = super.getHeaders();

					// Collections.emptyMap() rejects put, so a null or empty base map is replaced
					// with a HashMap before the User-agent entry is added.
					if (headers == null || headers.equals(Collections.emptyMap())) {
						headers = new HashMap<String, String>();
					}
					// The agent value places the device ID from CommonUtil between a fixed prefix
					// and "-Android".
					headers.put("User-agent",
							"Mobile-ExampleStore-"+CommonUtil.getDeviceID(context)+"-Android");
					return headers;
				}
			};
			// The first attempt times out after REQUEST_TIME_OUT; retry count and backoff
			// multiplier keep Volley's defaults.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			NetWorkRequest.getInstance(context.getApplicationContext())
					.addToRequestQueue(stringRequest, link);
		}
	}

	/**
	 * Same connectivity, dialog, error and cache handling as the overload above, but onSuccess
	 * receives the raw response String without trimming or JSON parsing.
	 */
	public static void requestAPI(final Context context, final String link,
			final Map<String, String> params, final int typeMethod,
			final boolean isClearCache, final IRequestListener listener,
			final int dialogFlag) {
		if (!ConnectNetWorkUtil.isConnectNetWork(context)) {
			SingleDialogController.getInstance().showNetworkWarning(context);
		} else {
			if (dialogFlag == 1) {
				SingleDialogController.getInstance().showLoading(context);
			}
			listener.onRequest();
			StringRequest stringRequest = new StringRequest(typeMethod, link,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Here the loading dialog is dismissed before onSuccess runs, whereas
							// the parsing overload dismisses it after conversion.
							if (dialogFlag == 1) {
								SingleDialogController.getInstance()
										.dismissLoading();
							}
							listener.onSuccess(response);
							if (isClearCache) {
								NetWorkRequest
										.getInstance(
												context.getApplicationContext())
										.getRequestQueue().getCache()
										.remove(link);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listener.onFail(VolleyErrorHandling
									.getMessage(error));
							Toast.makeText(context, error.toString(),
									Toast.LENGTH_SHORT).show();
							Log.i("response", "fail:  " + error);
							if (dialogFlag == 1) {
								SingleDialogController.getInstance()
										.dismissLoading();
							}
						}

					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return (typeMethod == Request.Method.POST) ? params
							: super.getParams();
				}
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = super.getHeaders();

					if (headers == null || headers.equals(Collections.emptyMap())) {
						headers = new HashMap<String, String>();
					}
					// A fixed desktop browser User-agent string replaces the device-based one sent
					// by the other overload.
					headers.put("User-agent",
							"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36");
					return headers;
				}

			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			NetWorkRequest.getInstance(context.getApplicationContext())
					.addToRequestQueue(stringRequest, link);
		}

	}

	/**
	 * Takes an Activity and an IResultApiListener; onRequest has no counterpart here, the body
	 * reaches JsonUtil without trimming text before '{', and the converter's result goes to
	 * onResult whether null or not.
	 */
	public static void requestAPIgetJson(final Activity context,
			final String link, final Map<String, String> params,
			final int typeMethod, final TypeResponse typeResponse,
			final boolean isClearCache, final Class<?> clss,
			final IResultApiListener iResultApiListener, final int flag) {
		if (!ConnectNetWorkUtil.isConnectNetWork(context)) {
			SingleDialogController.getInstance().showNetworkWarning(context);
		} else {
			if (flag == 1) {
				SingleDialogController.getInstance().showLoading(context);
			}
			StringRequest stringRequest = null;
			// Separate requests are built for GET and POST; only the POST one overrides getParams,
			// so a GET carries no body parameters.
			if (typeMethod == Request.Method.GET) {
				stringRequest = new StringRequest(Request.Method.GET, link,
						new Listener<String>() {

							@Override
							public void onResponse(String response) {
								// A null typeResponse matches neither branch, so onResult is not
								// called, yet the dialog is still dismissed and the cache still
								// cleared.
								if (typeResponse == TypeResponse.TYPE_ARRAY) {
									iResultApiListener
											.onResult(JsonUtil
													.convertArrayFromJsonString(
															response, clss));
								} else if (typeResponse == TypeResponse.TYPE_OBJECT) {
									iResultApiListener
											.onResult(JsonUtil
													.convertObjectFromJsonString(
															response, clss));
								}
								if (flag == 1) {
									SingleDialogController.getInstance()
											.dismissLoading();
								}
								if (isClearCache) {
									NetWorkRequest
											.getInstance(
													context.getApplicationContext())
											.getRequestQueue().getCache()
											.remove(link);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// A failed GET shows VolleyErrorHandling's message in a warning
								// dialog; the listener's onFail is not called.
								String stringError = VolleyErrorHandling
										.getMessage(error);
								if (flag == 1) {
									SingleDialogController.getInstance()
											.dismissLoading();
								}
								DialogUtil.showNotifyDialog(context,
										R.string.warning, stringError);
								
							}
						});
			} else if (typeMethod == Request.Method.POST) {
				stringRequest = new StringRequest(Request.Method.POST, link,
						new Listener<String>() {

							@Override
							public void onResponse(String response) {
								if (typeResponse == TypeResponse.TYPE_ARRAY) {
									iResultApiListener
											.onResult(JsonUtil
													.convertArrayFromJsonString(
															response, clss));
								} else if (typeResponse == TypeResponse.TYPE_OBJECT) {
									iResultApiListener
											.onResult(JsonUtil
													.convertObjectFromJsonString(
															response, clss));
								}
								if (flag == 1) {
									SingleDialogController.getInstance()
											.dismissLoading();
								}
								if (isClearCache) {
									NetWorkRequest
											.getInstance(
													context.getApplicationContext())
											.getRequestQueue().getCache()
											.remove(link);
								}

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								String stringError = VolleyErrorHandling
										.getMessage(error);
								if (flag == 1) {
									SingleDialogController.getInstance()
											.dismissLoading();
								}
								// A failed POST shows the fixed server_err string rather than the
								// error's own message.
								DialogUtil.showNotifyDialog(context,
										R.string.warning, R.string.server_err);

							}
						}) {

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// The map is returned as given; Volley encodes no form body when it is
						// null or empty.
						return params;
					}
				};
			}
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			NetWorkRequest.getInstance(context.getApplicationContext())
					.addToRequestQueue(stringRequest, link);
		}
	}

	/**
	 * Downloads one image with a plain ImageRequest and sets it on imageView; any error shows the
	 * no_image_available drawable instead.
	 */
	public static void requestImage(Context context, final String link,
			final ImageView imageView) {
		// Max width and height of 0 make Volley decode at full size, and a null decode config
		// leaves BitmapFactory's default.
		ImageRequest imageRequest = new ImageRequest(link,
				new Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						// A null bitmap leaves whatever imageView already shows in place.
						if (response != null) {
							imageView.setImageBitmap(response);
						}

					}
				}, 0, 0, null, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						imageView.setImageResource(R.drawable.no_image_available);
					}
				});
		NetWorkRequest.getInstance(context.getApplicationContext())
				.addToRequestQueue(imageRequest, link);
	}

	/**
	 * Callbacks for both requestAPI overloads: onRequest before queueing, then onSuccess with a
	 * non-null value or onFail, but neither when there is no connection or the parsing overload
	 * yields null.
	 */
	public interface IRequestListener {
		public void onRequest();

		public void onSuccess(Object obj);

		public void onFail(String error);

	}

	/**
	 * Loads imageUrl through the shared ImageLoader, with no_image_available shown while loading
	 * and on failure; returns the ImageContainer, or null when context is null or get throws.
	 */
	public static ImageContainer requestLoader(Context context,
			String imageUrl, ImageView imageView) {
		ImageContainer mImageContainer = null;
		if (context != null) {

			ImageLoader imageLoader = NetWorkRequest
					.getInstance(context)
					.getmImageLoader();
			// Exceptions from ImageLoader.get, which for example rejects calls off the main
			// thread, are only printed, so the method returns null instead of throwing.
			try {
				mImageContainer = imageLoader.get(imageUrl,
						ImageLoader.getImageListener(imageView,
								R.drawable.no_image_available,
								R.drawable.no_image_available));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Callers can keep the container to cancel the load, e.g. when imageView is reused for
		// another URL.
		return mImageContainer;

	}

	/**
	 * Result callback for requestAPIgetJson; this class only ever calls onResult, since errors
	 * there are shown as dialogs.
	 */
	public interface IResultApiListener {
		public void onResult(Object object);

		public void onFail(String error);
	}
}
