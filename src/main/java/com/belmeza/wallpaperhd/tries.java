/*
 * Holds a public bonding reference and a long, with no behaviour.
 */
package com.belmeza.wallpaperhd;

public class tries {

    public bonding tenders;
    public long mithilesh;
}
