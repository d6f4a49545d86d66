/*
 * An Activity that only logs and runs the base onCreate; its empty setIntent override keeps the
 * launching intent from ever being replaced.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class EmptyXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("WXEActivity","begin onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setIntent(Intent newIntent) {
	}

}
