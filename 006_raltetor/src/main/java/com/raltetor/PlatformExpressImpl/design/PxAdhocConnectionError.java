/*
 * Wraps a connection error message as a design error; the constructor stores the text and
 * getErrorMessage returns it unchanged, null included.
 */
package com.raltetor.PlatformExpressImpl.design;

public class PxAdhocConnectionError implements PxDesignError {

    private String errorMsg = null;

    public PxAdhocConnectionError(String errString) {
        errorMsg = errString;
    }

    /**
     * @see PxDesignError#getErrorMessage()
     */
    @Override
	public String getErrorMessage() {
        return errorMsg;
    }

}
