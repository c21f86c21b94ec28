// Stand-in for the Facebook SDK's Graph request methods (a sign-in service, not rebuilt).
package com.facebook;

public enum HttpMethod {
	GET, POST
}
