package com.zd.repository.net.gson;

/**
 * The status header of every reply: the code and msg of Result, without data. Code 200 means
 * success, as in Result.
 */
public class ResultStatus {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccessful() {
		return code == 200;
	}
}
