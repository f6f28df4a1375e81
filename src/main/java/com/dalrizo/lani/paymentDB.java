/*
 * Holds a payment record: registration date, account number, last payment made, next payment due
 * and a status flag. All the dates are plain strings. Unlike the other data classes in this
 * package, it carries no @IgnoreExtraProperties.
 */
package com.dalrizo.lani;

public class paymentDB {

    String registrationDate;
    String accountNumber;
    String lastPaymentMade;
    String nextPaymentDue;
    /**
     * This field is exposed through isPaymentStatus and setPaymentStatus, so bean mapping sees the
     * property as paymentStatus. It is false after the empty constructor.
     */
    boolean paymentStatus;

    /**
     * This constructor leaves every String null and paymentStatus false.
     */
    public paymentDB() {
    }

    public paymentDB(String registrationDate, String accountNumber, String lastPaymentMade, String nextPaymentDue, boolean paymentStatus) {
        this.registrationDate = registrationDate;
        this.accountNumber = accountNumber;
        this.lastPaymentMade = lastPaymentMade;
        this.nextPaymentDue = nextPaymentDue;
        this.paymentStatus = paymentStatus;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getLastPaymentMade() {
        return lastPaymentMade;
    }

    public void setLastPaymentMade(String lastPaymentMade) {
        this.lastPaymentMade = lastPaymentMade;
    }

    public String getNextPaymentDue() {
        return nextPaymentDue;
    }

    public void setNextPaymentDue(String nextPaymentDue) {
        this.nextPaymentDue = nextPaymentDue;
    }

    public boolean isPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(boolean paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
