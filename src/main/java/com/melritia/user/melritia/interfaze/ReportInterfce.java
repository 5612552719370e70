/*
 * Callback that receives one boolean status through getReport.
 */
package com.melritia.user.melritia.interfaze;

public interface ReportInterfce {
    void getReport(boolean status);
}
