/*
 * Base exception carrying an int error code, an optional message and a separately stored causing
 * exception; subclasses add their own code tables. @ApplicationException(rollback=true) makes the
 * EJB container hand it to callers as it is and roll back the current transaction.
 */
package com.jaldefen.toolkit.common;

import common.errorhandling.PMSecurityException;

import javax.ejb.ApplicationException;

@ApplicationException(rollback=true)
public class BackendException extends PMSecurityException {

	private static final long serialVersionUID = 7964236143511668604L;
	
	public final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public static final int UNEXPECTED_ERROR = 0;
	public static final int SERVICE_UNAVAILABLE = 10000;
	public static final int BROKERAGE_SERVICE_UNAVAILABLE = 16000;
	public static final int CIA_SERVICE_UNAVAILABLE = 20000;
	public static final int CIA_SERVICE_NOT_ENABLED = 20001;	
	public static final int INVALID_WORD = 40;	
	private Exception causedBy;
	
	/**
	 * Stays 0 (UNEXPECTED_ERROR) for constructors that take no code.
	 */
	protected int errorCode = UNEXPECTED_ERROR;
	
	
	/**
	 * Constructs a new BackendException
	 */
	public BackendException(){
		super();
	}

	public BackendException(String str){
		super(str);
	}
	/**
	 * Constructs a new BackendException
	 */
	public BackendException(int errorCode, String str){
		super(str);
		this.errorCode = errorCode;
	}
	public BackendException(int errorCode){
		super(errorCode);
		this.errorCode = errorCode;
	}
	
	@Override
	public int getErrorCode(){
		return this.errorCode;
	}
	
	/**
	 * Example: code 10000 with message "down" gives "[BackendException]: 10000 - down", and
	 * without a message "[BackendException]: 10000".
	 */
	@Override
	public String toString(){
		String msg = super.getMessage();
		return "[" + this.getClass().getSimpleName() + "]: " + this.errorCode + (msg != null ? (" - " + msg) : "") ;
		
	}
	
	/**
	 * Never returns null: a missing message becomes " - ".
	 */
	@Override
	public String getMessage(){
		String msg = super.getMessage();
		return msg == null ? " - " : msg;
		
	}
	
	public Exception getCausedBy() {
		return causedBy;
	}

	public void setCausedBy(Exception causedBy) {
		this.causedBy = causedBy;
	}

}
