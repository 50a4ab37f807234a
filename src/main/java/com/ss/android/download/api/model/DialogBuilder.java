package com.ss.android.download.api.model;

public class DialogBuilder {
}
