/*
 * Maps a Volley error to a user message, checking the most specific cases first: no connection,
 * then timeout, then any HTTP answer with its status code (for example 404), and a general text
 * otherwise.
 */
package com.fenretor.sg.seagame28.network;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley failure into a message for the user.
 */
public class VolleyErrorHandling {

    public static String getMessage(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "Cannot connect to the server. Please check your network connection.";
        }
        if (error instanceof TimeoutError) {
            return "The server took too long to answer. Please try again.";
        }
        if (error.networkResponse != null) {
            return "The server answered with an error (" + error.networkResponse.statusCode + ").";
        }
        return "Something went wrong. Please try again.";
    }
}
