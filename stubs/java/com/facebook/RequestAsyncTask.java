// Stand-in for the Facebook SDK's request runner (a sign-in service, not rebuilt): execute() sends each request as Request.executeAsync does.
package com.facebook;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		for (Request request : requests) {
			request.executeAsync();
		}
		return this;
	}
}
