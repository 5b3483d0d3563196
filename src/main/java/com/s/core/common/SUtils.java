/*
 * Small helpers: a short toast, and a stream read into one string.
 */
package com.s.core.common;

import android.content.Context;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Scanner;

public final class SUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String read(InputStream input) {
        // "\A" matches only at the start of input, so one next() returns the whole text. An empty
        // stream has no token, hence the "" branch.
        Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
