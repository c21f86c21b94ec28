/*
 * After platform start-up, onCreate stores a newly constructed instance of this class in a public
 * field.
 */
package com.privomex.myrugby.util;

import android.app.Application;

public class ApplicationClassMyRugby extends Application{

	public ApplicationClassMyRugby applicationClassMyRugby;
	
	@Override
	public void onCreate() {
		super.onCreate();
		applicationClassMyRugby = new ApplicationClassMyRugby();
	}
	
}
