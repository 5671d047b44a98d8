/*
 * Carries an optional message and supplies the fixed title shown when an index cannot be created.
 */
package com.raltetor.px.locator;

import com.raltetor.px.common.AbstractDisplayableException;

public class IndexCreationException extends AbstractDisplayableException {
	public IndexCreationException() {
		super();
	}

	public IndexCreationException(String erroMsg) {
		super(erroMsg);
	}

	public String getTitle() {
		return "Index Creation Error";
	}
}
