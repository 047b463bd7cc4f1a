/*
 * Carries one REST answer: the default constructor with setters builds a success, while the
 * exception constructor copies code, message and exception class and leaves token and response
 * null. errorCode stays 0 unless it is set or copied.
 */
package com.jaldefen.toolkit.rest.bean;

import com.jaldefen.toolkit.common.BackendException;

import java.io.Serializable;

/**
 * The envelope of every REST answer: the response, or the error code and message of a failure
 * (sent with HTTP 200), with the exception's class as classFamily.
 */
public class RestResponse<T> implements Serializable {

	private static final long serialVersionUID = -2409546713406497104L;

	private int errorCode;
	private String errorMessage;
	private String token;
	private String classFamily;
	/**
	 * Holds only the cause's message, not the cause itself, so the envelope stays plain text.
	 */
	private String causedBy;
	private T response;

	public RestResponse() {
	}

	/**
	 * causedBy stays null when the exception has no cause; classFamily names the class of the
	 * object passed, so a subclass shows under its own name.
	 */
	public RestResponse(BackendException e) {
		this.errorCode = e.getErrorCode();
		this.errorMessage = e.getMessage();
		this.classFamily = e.getClass().getCanonicalName();
		if (e.getCausedBy() != null)
			this.causedBy = e.getCausedBy().getMessage();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClassFamily() {
		return classFamily;
	}

	public void setClassFamily(String classFamily) {
		this.classFamily = classFamily;
	}

	public String getCausedBy() {
		return causedBy;
	}

	public void setCausedBy(String causedBy) {
		this.causedBy = causedBy;
	}

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}
}
