package com.bytedance.sdk.component.async.task;

import android.os.AsyncTask;

/** The SDK's base for short background jobs whose result is handed to the main thread. */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
