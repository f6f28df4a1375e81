/*
 * Firestore data class for one product or service entry: ID, name, up to six image references,
 * code, category, selling price, quantity, a product-or-service marker, date-time and a reference.
 * The fields are public with matching getters and no setters. @IgnoreExtraProperties lets
 * documents carry other fields.
 */
package com.dalrizo.lani;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class productDB {

    public String _productID;
    public String _productName;
    public String _productImage;
    public String _productImage1;
    public String _productImage2;
    public String _productImage3;
    public String _productImage4;
    public String _productImage5;
    public String _productCode;
    public String _productCategory;
    /**
     * The selling price is a boxed Double, so it stays null when it is never set, while the int
     * quantity defaults to 0.
     */
    public Double _productSP;
    public int _productQuantity;
    public String _productOrService;
    public String _productDateTime;
    public String _productReference;

    public productDB() {

    }

    /**
     * The constructor takes productOrService before productQuantity, the reverse of the field
     * order, so positional callers must follow this signature exactly.
     */
    public productDB(String productID, String productName, String productImage,
                     String productImage1, String productImage2, String productImage3,
                     String productImage4, String productImage5, String productCode,
                     String productCategory, Double productSP, String productOrService,
                     int productQuantity, String productDateTime, String productReference) {
        this._productID = productID;
        this._productName = productName;
        this._productImage = productImage;
        this._productImage1 = productImage1;
        this._productImage2 = productImage2;
        this._productImage3 = productImage3;
        this._productImage4 = productImage4;
        this._productImage5 = productImage5;
        this._productCode = productCode;
        this._productCategory = productCategory;
        this._productSP = productSP;
        this._productQuantity = productQuantity;
        this._productOrService = productOrService;
        this._productDateTime = productDateTime;
        this._productReference = productReference;

    }

    public String getProductID(){return _productID;}

    public String getProductReference(){return _productReference;}

    public String getProductName(){return _productName;}

    public String getProductCode(){return _productCode;}

    public Double getProductSP(){return _productSP;}

    public int getProductQuantity(){return _productQuantity;}

    public String getProductOrService(){return _productOrService;}

    public String getProductCategory(){return _productCategory;}

    /**
     * This getter is named getDateTime, so the property it exposes is dateTime rather than
     * productDateTime.
     */
    public String getDateTime(){return _productDateTime;}

    public String getProductImage(){return _productImage;}

    public String getProductImage1(){return _productImage1;}

    public String getProductImage2(){return _productImage2;}

    public String getProductImage3(){return _productImage3;}

    public String getProductImage4(){return _productImage4;}

    public String getProductImage5(){return _productImage5;}

}
