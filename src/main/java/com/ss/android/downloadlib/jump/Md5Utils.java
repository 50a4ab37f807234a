package com.ss.android.downloadlib.jump;

public class Md5Utils {
}
