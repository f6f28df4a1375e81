/*
 * Plain Firestore record for a business profile, with every value held as a public String.
 * Firestore fills it through the no-argument constructor. IgnoreExtraProperties makes it skip
 * document fields that have no matching member instead of warning about them.
 */
package com.dalrizo.lani;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Business {
    public String coverPhotoUrl;
    public String profileImage;
    public String ownerUID;
    public String businessName;
    /**
     * Latitude and longitude are strings, so any numeric use has to parse them first.
     */
    public String businessLatitude;
    public String businessLongitude;
    public String businessEmail;
    public String businessWebsite;
    public String businessWorkingHours;
    public String businessHeadline;
    public String businessDescription;

    public Business() {
        // Default constructor required for Firestore deserialization
    }

    /**
     * All eleven arguments are Strings given by position in field order, so the compiler cannot
     * catch two of them being swapped.
     */
    public Business(String coverPhotoUrl, String profileImage, String ownerUID, String businessName, String businessLatitude, String businessLongitude, String businessEmail, String businessWebsite, String businessWorkingHours, String businessHeadline, String businessDescription){


        this.coverPhotoUrl = coverPhotoUrl;
        this.profileImage = profileImage;
        this.ownerUID = ownerUID;
        this.businessName = businessName;
        this.businessLatitude = businessLatitude;
        this.businessLongitude = businessLongitude;
        this.businessEmail = businessEmail;
        this.businessWebsite = businessWebsite;
        this.businessWorkingHours = businessWorkingHours;
        this.businessHeadline = businessHeadline;
        this.businessDescription = businessDescription;

    }
}
