// Stand-in for the Facebook Audience Network SDK's ad error; the stand-in ads never fail.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
