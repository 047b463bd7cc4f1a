package common.errorhandling;

/**
 * Custom error messages: null for a code it does not override.
 */
public interface IErrorCustom {

	/**
	 * Return null to leave the default message for that code.
	 */
	String getErrorMessage(int errorCode);
}
