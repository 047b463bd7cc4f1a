package common.errorhandling;

/**
 * Numbered security exception: a code given alone takes its message from PMErrorMapping.
 */
public class PMSecurityException extends Exception {

	private static final long serialVersionUID = -2190487393472356318L;

	/**
	 * Stays 0 when the exception is built without a code.
	 */
	private int errorCode;

	public PMSecurityException() {
		super();
	}

	public PMSecurityException(String message) {
		super(message);
	}

	public PMSecurityException(int errorCode) {
		// The message is looked up from PMErrorMapping when the exception is constructed.
		super(PMErrorMapping.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
