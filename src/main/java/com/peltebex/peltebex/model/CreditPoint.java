/*
 * Carries the result of a credit point query as decoded by Gson. It holds separate success and
 * error codes with their messages, whether the user has a package, and the user's current credit
 * as a string. It also holds three Balance values for the package gift credit total, the used part
 * and the balance, and a list of Transaction entries read from the key trans. No field has a
 * default, so each object or string absent from the JSON stays null and each int reads 0.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditPoint {
    @SerializedName("success")
    private int success;
    @SerializedName("success_msg")
    private String successMsg;
    @SerializedName("error")
    private int error;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("has_package")
    private boolean hasPackage;
    /**
     * Kept as the server's string, so parse it before doing sums.
     */
    @SerializedName("current_user_credit")
    private String currentUserCredit;
    /**
     * The field, getter and setter spell Gredit while the JSON key is
     * package_gift_credit_point_total; call them by the names as they stand.
     */
    @SerializedName("package_gift_credit_point_total")
    private Balance packageGiftGreditPointTotal;
    @SerializedName("package_gift_credit_point_used")
    private Balance packageGiftCreditPointUsed;
    @SerializedName("package_gift_credit_point_balance")
    private Balance packageGiftCreditPointBalance;
    /**
     * getTransaction returns this field directly, so a missing trans key gives null rather than an
     * empty list.
     */
    @SerializedName("trans")
    private List<Transaction> transaction;

    public String getCurrentUserCredit() {
        return currentUserCredit;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Balance getPackageGiftCreditPointBalance() {
        return packageGiftCreditPointBalance;
    }

    public Balance getPackageGiftCreditPointUsed() {
        return packageGiftCreditPointUsed;
    }

    public Balance getPackageGiftGreditPointTotal() {
        return packageGiftGreditPointTotal;
    }

    public int getSuccess() {
        return success;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public List<Transaction> getTransaction() {
        return transaction;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setCurrentUserCredit(String currentUserCredit) {
        this.currentUserCredit = currentUserCredit;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setPackageGiftCreditPointBalance(Balance packageGiftCreditPointBalance) {
        this.packageGiftCreditPointBalance = packageGiftCreditPointBalance;
    }

    public void setPackageGiftCreditPointUsed(Balance packageGiftCreditPointUsed) {
        this.packageGiftCreditPointUsed = packageGiftCreditPointUsed;
    }

    public void setPackageGiftGreditPointTotal(Balance packageGiftGreditPointTotal) {
        this.packageGiftGreditPointTotal = packageGiftGreditPointTotal;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }

    @Override
    public String toString() {
        return "CreditPoint{" +
                "success=" + success +
                ", successMsg='" + successMsg + '\'' +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", hasPackage=" + hasPackage +
                ", currentUserCredit='" + currentUserCredit + '\'' +
                ", packageGiftGreditPointTotal=" + packageGiftGreditPointTotal +
                ", packageGiftCreditPointUsed=" + packageGiftCreditPointUsed +
                ", packageGiftCreditPointBalance=" + packageGiftCreditPointBalance +
                ", transaction=" + transaction +
                '}';
    }
}
