/*
 * Turns a response body into a Result in two passes: the text is first read as a ResultStatus, and
 * a failing status yields a plain Result carrying that status and the raw text. On success the
 * same text is parsed again with the adapter for the target type, which then also gets the raw
 * text.
 */
package com.zd.repository.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.zd.repository.net.Result;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class CustomGsonResponseBodyConverter<T extends Result> implements Converter<ResponseBody, T> {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// The body is read once into a string so it can be parsed twice; the stream cannot be read
		// again after this.
		String raw = value.string();
		ResultStatus status = gson.fromJson(raw, ResultStatus.class);
		if (status == null) {
			throw new IOException("Empty response body");
		}
		if (!status.isSuccessful()) {
			value.close();
			// Unchecked cast: on failure the object returned is always a plain Result, whatever T
			// is.
			return (T) new Result(status, raw);
		} else {
			MediaType mediaType = value.contentType();
			// The text is re-encoded in the header's charset, or UTF-8 if none is given, and
			// decoded with that same charset, so the reader sees the same characters.
			Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;

			InputStream is = new ByteArrayInputStream(raw.getBytes(charset));
			Reader reader = new InputStreamReader(is, charset);

			JsonReader jsonReader = gson.newJsonReader(reader);
			try {
				T t = adapter.read(jsonReader);
				t.setRaw(raw);
				return t;
			} finally {
				value.close();
			}
		}
	}
}
