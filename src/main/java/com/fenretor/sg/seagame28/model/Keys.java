package com.fenretor.sg.seagame28.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The API keys for the video search, as one space-separated string.
 */
public class Keys {
    private String keys;

    public String getKeyString() {
        return keys;
    }

    public List<String> getKeys() {
        return new ArrayList<String>(Arrays.asList(keys.trim().split(" ")));
    }
}
