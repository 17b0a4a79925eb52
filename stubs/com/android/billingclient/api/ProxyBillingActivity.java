/**
 * Stand-in for com.android.billingclient.api.ProxyBillingActivity (Play Billing, AAR-only library):
 * the activity that shows Play's purchase screen. Never started here, as the Play stand-in grants no
 * buy intent.
 */
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
