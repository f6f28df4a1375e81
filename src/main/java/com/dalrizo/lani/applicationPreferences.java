/*
 * Stores several user values in one private SharedPreferences file: telephone number, payment
 * reference, business ID, check-in ID, check-in status, authorization level and employee
 * reference. Each value has an assign method that writes it together with a has-flag and commits
 * at once, a get method that reads it back, and a check method that reads the flag. The flag
 * separates a value that was never assigned from one that was. This matters most for check-in
 * status, where a missing value and false both read as false.
 */
package com.dalrizo.lani;

import android.content.Context;
import android.content.SharedPreferences;

public class applicationPreferences {

    /*Shared preference keys for user telephone number*/
    private static final String PREF_NAME = "myApplicationPreferences";
    /**
     * Each HAS_ key is private and written only by its assign method. The KEY_ names are public,
     * so other code can read the same entries straight from the file named by PREF_NAME.
     */
    private static final String HAS_TELEPHONE_NUMBER = "hasTelephoneNumber";
    public static final String KEY_TELEPHONE_NUMBER = "telephoneNumber";

    /*Shared preference keys for user payment reference*/
    private static final String HAS_PAYMENT_REFERENCE = "hasPaymentReference";
    public static final String KEY_PAYMENT_REFERENCE = "paymentReference";

    /*Shared preference keys for user business ID*/
    private static final String HAS_BUSINESS_ID = "hasBusinessID";
    public static final String KEY_BUSINESS_ID= "businessID";

    /*Shared preference keys for user check-in ID*/
    private static final String HAS_CHECK_IN_ID = "hasCheckInID";
    public static final String KEY_CHECK_IN_ID = "checkInID";

    /*Shared preference keys for user check-in status*/
    private static final String HAS_CHECK_IN = "hasCheckIn";
    public static final String KEY_CHECK_IN = "checkIn";

    /*Shared preference keys for user authorization level*/
    private static final String HAS_AUTHORIZATION_LEVEL = "hasAuthorizationLevel";
    public static final String KEY_AUTHORIZATION_LEVEL = "authorizationLevel";

    /*Shared preference keys for user employee reference*/
    private static final String HAS_EMPLOYEE_REFERENCE = "hasEmployeeReference";
    public static final String KEY_EMPLOYEE_REFERENCE = "employeeReference";


    /**
     * This Context is used only to open the preferences file.
     */
    Context _context;

   SharedPreferences pref;

    SharedPreferences.Editor edit;

    /**
     * One Editor is created here and reused by every assign method.
     */
    public applicationPreferences(Context context) {

        this._context = context;

        // MODE_PRIVATE keeps the file to this app. Every instance opens the same file by name, so
        // a value assigned through one instance can be read through another.
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Puts collect in this Editor until commit. Each assign method therefore commits before
        // returning; otherwise its puts would be written only with the next assign's commit.
        edit = pref.edit();

    }

    /*Shared preferences for hasTelephoneNumber*/
    public void assignTelephoneNumber(String telephoneNumber){
        edit.putBoolean(HAS_TELEPHONE_NUMBER, true);
        edit.putString(KEY_TELEPHONE_NUMBER, telephoneNumber);
        // commit writes synchronously on the calling thread and returns whether it succeeded, but
        // the result is dropped here. Passing null removes the telephone entry, yet the has-flag
        // still becomes true.
        edit.commit();
    }

    public String getTelephoneNumber(){
        // Returns null if the value was never assigned or was assigned null.
        String telephoneNumber = pref.getString(KEY_TELEPHONE_NUMBER, null);
        return  telephoneNumber;
    }

    public boolean checkTelephoneNumber() {
        // Returns true once assignTelephoneNumber has run, whatever value it stored; no method
        // here resets the flag.
        boolean hasTelephoneNumber = pref.getBoolean(HAS_TELEPHONE_NUMBER, false);
        return hasTelephoneNumber;
    }

    /*Shared preferences for PaymentReference*/
    public void assignPaymentReference(String paymentReference){
        edit.putBoolean(HAS_PAYMENT_REFERENCE, true);
        edit.putString(KEY_PAYMENT_REFERENCE, paymentReference);
        edit.commit();
    }

    public String getPaymentReference(){
        String paymentReference = pref.getString(KEY_PAYMENT_REFERENCE, null);
        return  paymentReference;
    }

    public boolean checkPaymentReference() {
        boolean hasPaymentReference = pref.getBoolean(HAS_PAYMENT_REFERENCE, false);
        return hasPaymentReference;
    }

    /*Shared preferences for businessID*/
    public void assignBusinessID(String businessID){
        edit.putBoolean(HAS_BUSINESS_ID, true);
        edit.putString(KEY_BUSINESS_ID, businessID);
        edit.commit();
    }

    public String getBusinessID(){
        String businessID = pref.getString(KEY_BUSINESS_ID, null);
        return  businessID;
    }

    public boolean checkBusinessID() {
        boolean hasBusinessID = pref.getBoolean(HAS_BUSINESS_ID, false);
        return hasBusinessID;
    }

    /*Shared preferences for checkInID*/
    public void assignCheckInID(String checkInID){
        edit.putBoolean(HAS_CHECK_IN_ID, true);
        edit.putString(KEY_CHECK_IN_ID, checkInID);
        edit.commit();
    }

    public String getCheckInID(){
        String checkInID = pref.getString(KEY_CHECK_IN_ID, null);
        return  checkInID;
    }

    public boolean checkCheckInID() {
        boolean hasCheckInID = pref.getBoolean(HAS_CHECK_IN_ID, false);
        return hasCheckInID;
    }

    /*Shared preferences for checkedIn*/
    public void assignCheckedIn(boolean checkedIn){
        // The flag is stored even when checkedIn is false, which lets checkInStatus report that a
        // status exists.
        edit.putBoolean(HAS_CHECK_IN, true);
        edit.putBoolean(KEY_CHECK_IN, checkedIn);
        edit.commit();
    }

    public boolean getCheckedIn(){
        // Returns false both before any assignment and after assignCheckedIn(false). Call
        // checkInStatus to tell these two cases apart.
        boolean checkStatus = pref.getBoolean(KEY_CHECK_IN, false);
        return checkStatus;
    }

    public boolean checkInStatus() {
        boolean checkInStatus = pref.getBoolean(HAS_CHECK_IN, false);
        return checkInStatus;
    }

    /*Shared preferences for AuthorizationLevel*/
    public void assignAuthorizationLevel(String authorizationLevel){
        edit.putBoolean(HAS_AUTHORIZATION_LEVEL, true);
        edit.putString(KEY_AUTHORIZATION_LEVEL, authorizationLevel);
        edit.commit();
    }

    public String getAuthorizationLevel(){
        // The level is kept as a string; it is not parsed or checked here.
        String authorizationLevel = pref.getString(KEY_AUTHORIZATION_LEVEL, null);
        return  authorizationLevel;
    }

    public boolean checkAuthorizationLevel() {
        boolean hasAuthorizationLevel = pref.getBoolean(HAS_AUTHORIZATION_LEVEL, false);
        return hasAuthorizationLevel;
    }

    /*Shared preferences for Employee Reference*/
    public void assignEmployeeReference(String employeeReference){
        edit.putBoolean(HAS_EMPLOYEE_REFERENCE, true);
        edit.putString(KEY_EMPLOYEE_REFERENCE, employeeReference);
        edit.commit();
    }

    public String getEmployeeReference(){
        String employeeReference = pref.getString(KEY_EMPLOYEE_REFERENCE, null);
        return  employeeReference;
    }

    public boolean checkEmployeeReference() {
        boolean hasEmployeeReference = pref.getBoolean(HAS_EMPLOYEE_REFERENCE, false);
        return hasEmployeeReference;
    }

}
