/*
 * Static copy of Urls.domain, set once when the class loads.
 */
package com.privomex.myrugby;

import com.privomex.myrugby.util.Urls;

public class GlobalUtils {

	public static String baseurl = Urls.domain;
}
