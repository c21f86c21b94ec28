package com.privomex.myrugby.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;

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

	/**
	 * A multipart/form-data body of the text fields and, when a stream is given, its bytes as the
	 * file part fileField (the uploads of photos, news and alerts images).
	 */
	public static HttpEntity getMultipartEntity(List<NameValuePair> fields, String fileField, InputStream file) throws IOException {
		String boundary = "----MyRugby" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (NameValuePair pair : fields) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n\r\n"
					+ pair.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (file != null) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileField
					+ ".jpg\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			byte[] buffer = new byte[8192];
			for (int n; (n = file.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			file.close();
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}
}
