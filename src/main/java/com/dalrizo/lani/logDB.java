/*
 * Firestore data class for one log entry with type, item ID, description, date, time, image,
 * reference and searchName. The fields are public and have getters but no setters. Date and time
 * are separate strings, so how they sort depends on how callers format them.
 */
package com.dalrizo.lani;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class logDB {
    public String _logType, _logIDItem, _logDescription, _logDate, _logTime, _logImage, _logReference, _searchName;

    /**
     * Firestore needs this no-argument constructor to build objects from documents.
     */
    public logDB() {

    }

    public logDB(String logType, String logIDItem,
                 String logDescription, String logDate,
                 String logTime, String logImage,
                 String logReference, String searchName) {

        this._logType = logType;
        this._logIDItem = logIDItem;
        this._logDescription = logDescription;
        this._logDate = logDate;
        this._logTime = logTime;
        this._logImage = logImage;
        this._logReference = logReference;
        this._searchName = searchName;

    }

    public String getSearchName(){return _searchName;}

    public String getLogReference(){return _logReference;}

    public String getLogImage(){return _logImage;}

    public String getLogType(){return _logType;}

    public String getLogIDItem(){return _logIDItem;}

    public String getLogDescription(){return _logDescription;}

    public String getLogDate(){return _logDate;}

    public String getLogTime(){return _logTime;}
}
