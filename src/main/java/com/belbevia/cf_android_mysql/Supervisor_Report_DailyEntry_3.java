/*
 * A plain holder for 25 strings with no methods. Code in the same package reads the
 * package-private fields directly. The constructor copies the n-th argument into headern, with no
 * checks.
 */
package com.belbevia.cf_android_mysql;

/**
 * One row of the daily-entry table that Supervisor_Report_DailyEntry_2 draws: header1 is the date
 * column, header2 to header25 the scrolling columns, in heading order.
 */
public class Supervisor_Report_DailyEntry_3 {
    /**
     * Package-private so that the table drawing can read the fields without getters. A value may
     * be null if a caller passes null.
     */
    String header1, header2, header3, header4, header5, header6, header7, header8, header9, header10, header11, header12, header13, header14, header15, header16, header17, header18, header19, header20, header21, header22, header23, header24, header25;

    /**
     * Position is the only link between argument and column. Swapping two arguments moves their
     * values under the wrong headings without any error, and a null argument is stored unchanged.
     */
    public Supervisor_Report_DailyEntry_3(String header1, String header2, String header3, String header4, String header5,
            String header6, String header7, String header8, String header9, String header10,
            String header11, String header12, String header13, String header14, String header15,
            String header16, String header17, String header18, String header19, String header20,
            String header21, String header22, String header23, String header24, String header25) {
        this.header1 = header1;
        this.header2 = header2;
        this.header3 = header3;
        this.header4 = header4;
        this.header5 = header5;
        this.header6 = header6;
        this.header7 = header7;
        this.header8 = header8;
        this.header9 = header9;
        this.header10 = header10;
        this.header11 = header11;
        this.header12 = header12;
        this.header13 = header13;
        this.header14 = header14;
        this.header15 = header15;
        this.header16 = header16;
        this.header17 = header17;
        this.header18 = header18;
        this.header19 = header19;
        this.header20 = header20;
        this.header21 = header21;
        this.header22 = header22;
        this.header23 = header23;
        this.header24 = header24;
        this.header25 = header25;
    }
}
