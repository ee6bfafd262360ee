/*
 * Builds paged queries over the "moreImage" node of the default Firebase Realtime Database, ten
 * children per page in key order.
 */
package com.ixrino.quoteably.createSec;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class imageDB {
    private DatabaseReference databaseReference;

    public imageDB() {
        this.databaseReference = FirebaseDatabase.getInstance().getReference().child("moreImage");
    }

    /**
     * A null key gives the first page; otherwise startAfter skips past the given key, so passing
     * the last key of one page yields the next.
     */
    public Query get(String k) {
        if (k == null) {
            return databaseReference.orderByKey().limitToFirst(10);
        } else {
            return databaseReference.orderByKey().startAfter(k).limitToFirst(10);
        }
    }
}
