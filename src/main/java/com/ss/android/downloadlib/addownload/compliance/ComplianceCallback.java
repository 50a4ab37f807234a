package com.ss.android.downloadlib.addownload.compliance;

public interface ComplianceCallback {
}
