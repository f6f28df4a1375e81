package com.dalrizo.lani;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * A "Users" document: the business behind an account. Coordinates are kept as text, as in
 * Business, so callers parse them before any numeric use.
 */
@IgnoreExtraProperties
public class userAccountDB {

    public String businessName, bLatitude, bLongitude, userTelephone;

    /**
     * No-argument constructor needed by Firestore's toObject().
     */
    public userAccountDB() {

    }

    public String getBusinessName(){return businessName;}

    public String getbLatitude(){return bLatitude;}

    public String getbLongitude(){return bLongitude;}

    public String getuserTelephone(){return userTelephone;}
}
