/*
 * Immutable value holder. The constructor sets all four values once, and only getters expose them.
 */
package com.belbevia.cf_android_mysql;

/** One day of a supervisor's kilometres, as Report_SupervisorKm lists them. */
public class Report_Km_DataModel {
    private final String date;
    /**
     * These are doubles, so fractional readings such as 10.5 are kept.
     */
    private final double totalKm, opKm, closeKm;

    public Report_Km_DataModel(String date, double totalKm, double opKm, double closeKm) {
        this.date = date;
        this.totalKm = totalKm;
        this.opKm = opKm;
        this.closeKm = closeKm;
    }

    public String getDate() { return date; }
    public double getTotalKm() { return totalKm; }
    public double getOpKm() { return opKm; }
    public double getCloseKm() { return closeKm; }
}
