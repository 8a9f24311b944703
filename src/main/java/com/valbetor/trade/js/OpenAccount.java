package com.valbetor.trade.js;

import android.app.Activity;

/**
 * The "OpenAccount" object of the trade tab's account-opening web page; it holds the page's activity.
 */
public class OpenAccount {

    private final Activity activity;

    public OpenAccount(Activity activity) {
        this.activity = activity;
    }
}
