/*
 * Bean conversion failures with codes 350-352. As in AuthorizationException, toString and
 * getMessage report only the code.
 */
package com.jaldefen.toolkit.common;

/**
 * <p> Exceptions related to Bean Converter
 * 
 */
public class ConverterException extends BackendException {

	private static final long serialVersionUID = 5759713222123361538L;
	
	public static final String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Converter Error code
	 */
	public static final int BEAN_CONVERTING_ERROR = 350;
	public static final int BEAN_MAPPING_NOT_FOUND = 351;
	public static final int BEAN_PROPERTY_TYPE_NOT_FOUND = 352;

	
	/**
	 * Constructs a new ConverterException
	 */
	public ConverterException(){
		super();
	}
	/**
	 * Constructs a new ConverterException
	 */
	public ConverterException(int errCode){
		super(errCode);
	}
	
	/**
	 * Example: code 351 prints "[ConverterException] ErrorCode: 351", and getMessage returns
	 * "351".
	 */
	@Override
	public String toString(){
		return "[ConverterException] ErrorCode: " + this.errorCode;
	}
	
	@Override
	public String getMessage(){
		return "" + errorCode;
	}

}
