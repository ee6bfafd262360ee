/*
 * Holds one image record, filled by Firebase through the no-argument constructor.
 */
package com.ixrino.quoteably.createSec;

public class ImageVM {

    String i;

    public ImageVM() {
    }

    public String getI() {
        return i;
    }
}
