/*
 * Holds the outcome of a network call: a status code and message, an optional payload, and, for
 * local use only, the raw body text, extra values and any thrown error. The response converter
 * fills it either from a parsed body or from a failing status plus the raw text.
 */
package com.zd.repository.net;

import com.google.gson.annotations.Expose;

import com.zd.repository.net.gson.ResultStatus;

public class Result<T> {
	/**
	 * Code given by the Throwable constructor to a failure raised locally.
	 */
	public static final int ERROR_CODE = -1;

	private T data;
	private int code;
	private String msg;

	/* NOTE
	 以下数据不会被gson序列化*/

	@Expose(serialize = false, deserialize = false)
	private String raw;
	@Expose(serialize = false, deserialize = false)
	private Object[] extra;
	@Expose(serialize = false, deserialize = false)
	private Throwable throwable;

	public Result(T data) {
		this.data = data;
	}

	public Result(ResultStatus status, String raw) {
		this.code = status.getCode();
		this.msg = status.getMsg();
		this.raw = raw;
	}

	public Result(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public Result(int code, String msg, T data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * throwable must not be null; msg copies its message, which may itself be null.
	 */
	public Result(Throwable throwable) {
		this.code = ERROR_CODE;
		this.msg = throwable.getMessage();
		this.throwable = throwable;
	}

	public Result() {

	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRaw() {
		return raw;
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}

	public Object[] getExtra() {
		return extra;
	}

	public void setExtra(Object[] extra) {
		this.extra = extra;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	/**
	 * Only exactly 200 counts; the no-argument and data-only constructors leave code at 0, so such
	 * results report failure until setCode is called.
	 */
	public boolean isSuccessful() {
		return code == 200;
	}
}
