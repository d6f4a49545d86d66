/*
 * Banner plugin that only overrides init, passing the activity to v.init; all other behavior comes
 * from the base class.
 */
package com.drarelin.base.banner;

import android.app.Activity;

import com.a.a.b.v;
import com.drarelin.base.plugin.XXADPluginBase;

public class AdBannerWangyz extends XXADPluginBase{

	private String  TAGNAME ="AdBannerWangyz";

	@Override
	public void init(Activity activity) {
		v.init(activity);
	}
}
