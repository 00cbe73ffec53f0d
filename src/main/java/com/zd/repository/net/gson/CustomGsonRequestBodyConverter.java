/*
 * Serializes a request value to JSON with the supplied Gson type adapter and wraps the UTF-8 bytes
 * as a JSON request body.
 */
package com.zd.repository.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class CustomGsonRequestBodyConverter<T> implements Converter<T,RequestBody> {
	private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	CustomGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override public RequestBody convert(T value) throws IOException {
		// The whole JSON is written into an in-memory buffer before the body is built, so the body
		// has a fixed byte length.
		Buffer fileBuffer = new Buffer();

		Writer writer = new OutputStreamWriter(fileBuffer.outputStream(), UTF_8);
		JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, value);
		// Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the bytes
		// before this could miss characters still held in the writer.
		jsonWriter.close();

		return RequestBody.create(MEDIA_TYPE, fileBuffer.readByteString());
	}
}
