package com.ss.android.downloadlib.addownload.compliance;

/** Told the outcome of the compliance prompt. */
public interface ComplianceCallback {
    void onComplianceResult(String permission);

    void onComplianceConfirmed();
}
