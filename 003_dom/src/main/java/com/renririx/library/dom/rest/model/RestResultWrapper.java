package com.renririx.library.dom.rest.model;

/**
 * The {code, message} body the product's services answer with: code 200 means success, and
 * message holds the result as generic JSON structures, or the error.
 */
public class RestResultWrapper {

	/**
	 * Null when the reply has no code.
	 */
	private Integer code;
	/**
	 * Typed as Object, so it must be cast or converted before use.
	 */
	private Object message;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

}
