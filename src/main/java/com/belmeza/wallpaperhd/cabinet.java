package com.belmeza.wallpaperhd;

/**
 * One ad placement's settings, read from a bonding.mihir string of eight comma-separated parts:
 * network, ad id, daily show limit, daily click limit, firstTime, frequency, defaultLimit and
 * request code. A string without all eight parts leaves the names empty and every number 0.
 */
public class cabinet {

    public String samudrasen = "";
    public String declining = "";
    public long accelerate;
    public long dheemant;
    public Long sensation = 0L;
    public Long honolulu = 0L;
    public Long chubby = 0L;
    public Long hush = 0L;

    public cabinet(String entry) {
        String[] parts = entry.split(",");
        if (parts.length == 8) {
            samudrasen = parts[0];
            declining = parts[1];
            accelerate = Long.parseLong(parts[2]);
            dheemant = Long.parseLong(parts[3]);
            sensation = Long.parseLong(parts[4]);
            honolulu = Long.parseLong(parts[5]);
            chubby = Long.parseLong(parts[6]);
            hush = Long.parseLong(parts[7]);
        }
    }
}
