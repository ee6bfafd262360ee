/*
 * Data holder for one quote record, whose text is read through getT.
 */
package com.ixrino.quoteably.quote;

public class modelQ {

    String t;
    public modelQ(){

    }
    public String getT() {
        return t;
    }

}
