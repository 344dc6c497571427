package com.renririx.library.dom.exception;

import org.springframework.http.HttpStatus;

/**
 * Checked failure of a library call, carrying the HTTP status that tells what went wrong.
 */
public class ErrorCodeException extends Exception {

	/**
	 * Set once by the constructor and never changed.
	 */
	private final HttpStatus httpStatus;

	/**
	 * A checked exception, so every caller must catch it or declare it.
	 */
	public ErrorCodeException(String message, HttpStatus httpStatus) {
		super(message);
		this.httpStatus = httpStatus;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

}
