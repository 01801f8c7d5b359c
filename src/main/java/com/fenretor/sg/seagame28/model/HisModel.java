package com.fenretor.sg.seagame28.model;

import java.io.Serializable;

/**
 * One Games of the history list: the year, the host nation and the three leading nations, each
 * with its medal count in brackets.
 */
public class HisModel implements Serializable {
    private String year;
    private String contry;
    private String winner;
    private String second;
    private String third;

    public String getYear() {
        return year;
    }

    public String getContry() {
        return contry;
    }

    public String getWinner() {
        return winner;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
