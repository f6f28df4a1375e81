/*
 * Firestore data class for an item with a name, a cost and up to six image references. Firestore
 * maps it through the public getters and setters, so the stored names are itemImage, itemImage1 to
 * itemImage5, itemName and cost rather than the underscored private fields. @IgnoreExtraProperties
 * lets documents carry other fields without affecting this class.
 */
package com.dalrizo.lani;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class combineDB {

    private String _imageUsed;
    private String _imageUsed1;
    private String _imageUsed2;
    private String _imageUsed3;
    private String _imageUsed4;
    private String _imageUsed5;
    /**
     * The cost is kept as text, so it is never parsed or checked as a number.
     */
    private String _cost;
    private String _nameUsed;

    /**
     * Firestore needs this no-argument constructor to build objects from documents.
     */
    public combineDB() {

    }

    /**
     * The name argument comes before the cost, the reverse of the field declarations, so
     * positional callers must follow this signature.
     */
    public combineDB(String itemImage, String itemImage1, String itemImage2,
                     String itemImage3, String itemImage4, String itemImage5,
                     String itemName, String cost) {

        this._imageUsed = itemImage;
        this._imageUsed1 = itemImage1;
        this._imageUsed2 = itemImage2;
        this._imageUsed3 = itemImage3;
        this._imageUsed4 = itemImage4;
        this._imageUsed5 = itemImage5;
        this._nameUsed = itemName;
        this._cost = cost;

    }

    public String getItemImage() {
        return _imageUsed;
    }

    public void setItemImage(String itemImage){
        this._imageUsed = itemImage;
    }

    public String getItemImage1() {
        return _imageUsed1;
    }

    public void setItemImage1(String itemImage1){
        this._imageUsed1 = itemImage1;
    }

    public String getItemImage2() {
        return _imageUsed2;
    }

    public void setItemImage2(String itemImage2){
        this._imageUsed2 = itemImage2;
    }

    public String getItemImage3() {
        return _imageUsed3;
    }

    public void setItemImage3(String itemImage3){
        this._imageUsed3 = itemImage3;
    }

    public String getItemImage4() {
        return _imageUsed4;
    }

    public void setItemImage4(String itemImage4){
        this._imageUsed4 = itemImage4;
    }

    public String getItemImage5() {
        return _imageUsed5;
    }

    public void setItemImage5(String itemImage5){
        this._imageUsed5 = itemImage5;
    }

    public String getItemName() {
        return _nameUsed;
    }

    public void setItemName(String itemName){
        this._nameUsed = itemName;
    }

    public String getCost() {
        return _cost;
    }

    public void setCost(String cost){
        this._cost = cost;
    }

}
