package com.belmeza.wallpaperhd;

/**
 * The settings record: stored as "steady" JSON and, inside tries, in the remote database.
 * The mihir strings each hold one ad placement, as cabinet reads it.
 */
public class bonding {

    public long fruit;
    public long clone;
    public long internet;
    public long pavitra;
    public long exit;
    public String europeans;
    public String arrests;
    public String sgml;
    public String fairfax;
    public String mihir11;
    public String mihir12;
    public String mihir21;
    public String mihir22;
    public String mihir31;
    public String mihir32;
    public String mihir41;
    public String mihir42;
}
