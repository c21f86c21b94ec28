package com.privomex.myrugby.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ConstantsMyRugby {

	/**
	 * Reads the body line by line and joins the lines; "" when there is no body.
	 */
	public static String getHttpPostResponse(HttpResponse httpResponse) throws IOException {
		HttpEntity entity = httpResponse.getEntity();
		InputStream inputStream = entity == null ? null : entity.getContent();
		if (inputStream == null) {
			return "";
		}
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder stringBuilder = new StringBuilder();
		String bufferedStrChunk;
		while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			stringBuilder.append(bufferedStrChunk);
		}
		bufferedReader.close();
		return stringBuilder.toString();
	}
}
