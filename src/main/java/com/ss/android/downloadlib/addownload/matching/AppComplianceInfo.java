package com.ss.android.downloadlib.addownload.matching;

public class AppComplianceInfo {
}
