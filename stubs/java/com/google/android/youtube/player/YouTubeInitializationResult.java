/*
 * Stand-in for the YouTube player's initialization result (stubs/, see README): the player
 * stand-in always starts, so nothing reports one.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
