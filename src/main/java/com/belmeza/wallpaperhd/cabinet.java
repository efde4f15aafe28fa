package com.belmeza.wallpaperhd;

/**
 * One ad placement's settings, read from a bonding.mihir string of eight comma-separated parts:
 * network (samudrasen), adId, showLimit (a day's show requests), dheemant (a day's clicks and
 * views), firstTime, frequency, defaultLimit and requestCode. A string without all eight parts
 * leaves the names empty and every number 0.
 */
public class cabinet {

    public String samudrasen = "";
    public String adId = "";
    public long showLimit;
    public long dheemant;
    public Long firstTime = 0L;
    public Long frequency = 0L;
    public Long defaultLimit = 0L;
    public Long requestCode = 0L;

    public cabinet(String entry) {
        String[] parts = entry.split(",");
        if (parts.length == 8) {
            samudrasen = parts[0];
            adId = parts[1];
            showLimit = Long.parseLong(parts[2]);
            dheemant = Long.parseLong(parts[3]);
            firstTime = Long.parseLong(parts[4]);
            frequency = Long.parseLong(parts[5]);
            defaultLimit = Long.parseLong(parts[6]);
            requestCode = Long.parseLong(parts[7]);
        }
    }
}
