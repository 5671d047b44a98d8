/*
 * Marks a PxDesignException as a cancellation by giving it a private cause type, which isCancelled
 * checks to tell newCancel's exceptions from other design failures.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;

public class PxCancelUtility {

	private static class PxCancelException extends Exception {
		// Used for nothing but dynamic type. It is never thrown.
	}

	public static PxDesignException newCancel() {
		return PxDesignException.newException("Cancelled", new PxCancelException());
	}

	public static boolean isCancelled(PxDesignException e) {
		Throwable cause = e.getCause();
		return cause == null ? false : cause instanceof PxCancelException;
	}

}
