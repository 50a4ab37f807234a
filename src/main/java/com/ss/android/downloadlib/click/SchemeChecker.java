package com.ss.android.downloadlib.click;

public class SchemeChecker {
}
