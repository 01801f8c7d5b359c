/*
 * Calls RequestAPI.requestAPI directly against live pages and records listener callbacks, in
 * order, to see which ones fire. Three outcomes are covered: an answer that cannot be read as the
 * expected JSON model, an HTTP error status, and no network. Errors shown to the user appear in a
 * dialog with a messageNotify text view, read from ShadowDialog's latest dialog.
 */
package com.fenretor.sg.seagame28.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.model.VideoSearchResponseModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RequestAPITest extends AppTestBase {

    /** Records what RequestAPI calls. */
    private static class Calls implements RequestAPI.IRequestListener {
        /**
         * Each callback appends one entry, so toString gives e.g. "[request, fail: ...]" in call
         * order.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onRequest() {
            calls.add("request");
        }

        @Override
        public void onSuccess(Object obj) {
            calls.add("success");
        }

        @Override
        public void onFail(String error) {
            calls.add("fail: " + error);
        }
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageNotify)).getText().toString();
    }

    @Test
    public void answerThatIsNotTheJsonShowsServerErrorAndCallsNoListener() throws Exception {
        startAtHome();
        final Calls listener = new Calls();
        // The site's root page is requested as a VideoSearchResponseModel object; when it cannot
        // be mapped, the error appears in a dialog instead of reaching onFail.
        RequestAPI.requestAPI(activity, "http://seagames.vnexpress.net/", null, 0,
                RequestAPI.TypeResponse.TYPE_OBJECT, true, VideoSearchResponseModel.class, listener, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The wait ends on a dialog that has a messageNotify view, so any other dialog
                // that may be showing is passed over.
                return dialog != null && dialog.findViewById(R.id.messageNotify) != null;
            }
        });
        assertEquals(activity.getString(R.string.server_err), message(ShadowDialog.getLatestDialog()));
        // Only onRequest ran; neither onSuccess nor onFail was called for the unreadable answer.
        assertEquals("[request]", listener.calls.toString());
    }

    @Test
    public void missingPageReachesTheListenerAsFailureWithItsStatus() throws Exception {
        startAtHome();
        final Calls listener = new Calls();
        // This overload is called without a response type or model class.
        RequestAPI.requestAPI(activity, "http://seagames.vnexpress.net/no-such-page.html", null, 0,
                true, listener, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two entries means onRequest and then one outcome; the second must be the failure
                // naming status 404.
                return listener.calls.size() == 2;
            }
        });
        assertEquals("fail: The server answered with an error (404).", listener.calls.get(1));
    }

    @Test
    public void offlineShowsOneWarningHoweverManyRequestsAndCallsNoListener() {
        startAtHome();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes every request below see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = ShadowDialog.getShownDialogs().size();
        Calls listener = new Calls();
        // Three calls in a row still add exactly one shown dialog, so the warning is not stacked
        // per request.
        for (int i = 0; i < 3; i++) {
            RequestAPI.requestAPI(activity, "http://seagames.vnexpress.net/", null, 0, true, listener, 1);
        }
        idle(100);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.str_no_network), message(ShadowDialog.getLatestDialog()));
        assertTrue(listener.calls.isEmpty());
    }
}
