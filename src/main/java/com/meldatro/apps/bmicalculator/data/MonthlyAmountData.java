/*
 * Serializable holder for five money figures of one monthly entry: the deposit, the amounts before
 * and after interest, the interest tax and the amount after tax. It only stores and returns
 * values. Nothing here computes them or checks how they relate, so whoever fills it keeps them
 * consistent. The Jackson property names fix the JSON keys, and unknown keys are ignored on
 * reading.
 */
package com.meldatro.apps.bmicalculator.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class MonthlyAmountData implements Serializable {

    /**
     * Each field starts at 0.0, so a JSON object without a key leaves that amount at zero rather
     * than failing.
     */
    @JsonProperty("depositAmount")
    private double depositAmount = 0.0d;

    @JsonProperty("beforeInterestAmount")
    private double beforeInterestAmount = 0.0d;

    @JsonProperty("afterInterestAmount")
    private double afterInterestAmount = 0.0d;

    @JsonProperty("interestTaxAmount")
    private double interestTaxAmount = 0.0d;

    @JsonProperty("amountAfterTax")
    private double amountAfterTax = 0.0d;

    public final double getAfterInterestAmount() {
        return this.afterInterestAmount;
    }

    public final double getAmountAfterTax() {
        return this.amountAfterTax;
    }

    public final double getBeforeInterestAmount() {
        return this.beforeInterestAmount;
    }

    public final double getDepositAmount() {
        return this.depositAmount;
    }

    public final double getInterestTaxAmount() {
        return this.interestTaxAmount;
    }

    public final void setAfterInterestAmount(double afterInterestAmount) {
        this.afterInterestAmount = afterInterestAmount;
    }

    public final void setAmountAfterTax(double amountAfterTax) {
        this.amountAfterTax = amountAfterTax;
    }

    public final void setBeforeInterestAmount(double beforeInterestAmount) {
        this.beforeInterestAmount = beforeInterestAmount;
    }

    public final void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public final void setInterestTaxAmount(double interestTaxAmount) {
        this.interestTaxAmount = interestTaxAmount;
    }

    @Override
    public String toString() {
        // Lists all five amounts in declaration order, which makes logged entries easy to compare.
        return "MonthlyAmountData(depositAmount=" + this.depositAmount + ", beforeInterestAmount=" + this.beforeInterestAmount + ", afterInterestAmount=" + this.afterInterestAmount + ", interestTaxAmount=" + this.interestTaxAmount + ", amountAfterTax=" + this.amountAfterTax + ")";
    }
}
