package com.ss.android.downloadlib.utils;

public class ToolUtils {
}
