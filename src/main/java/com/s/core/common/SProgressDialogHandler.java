package com.s.core.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of the request handlers: holds their Context and the progress dialog shown while a request
 * runs.
 */
public class SProgressDialogHandler {

    private final Context context;
    private ProgressDialog progressDialog;

    public SProgressDialogHandler(Context context) {
        this.context = context;
    }

    public void a(String message) {
        a();
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public void a() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public Context b() {
        return context;
    }
}
