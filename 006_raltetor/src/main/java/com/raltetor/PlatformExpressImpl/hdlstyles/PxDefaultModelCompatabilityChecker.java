/*
 * Decides whether a view fits an HDL style and picks one view from a list. isCompatible checks the
 * view's env identifiers against a generic list and against the style's tool, then checks the
 * language when the view is language strict; selectEnvironment calls isCompatible on each view and
 * prefers one whose language also matches the style's.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * A default compatability checker. A verification environment is compatible 
 * if one of its envIdentifiers is generic or starts with the tool of the style 
 * in question. If the environment is language strict, its language must also 
 * match the style's language (though casing differences are ignored).
 * Selection prefers a compatible environment whose language matches the style's.
 */
public class PxDefaultModelCompatabilityChecker implements PxModelCompatabilityChecker {

	/**
	 * Compared exactly after lowercasing; a view carrying one of these identifiers passes the env
	 * check for any style.
	 */
	private static final List GENERIC_STRINGS = new ArrayList(); 
	static {
		GENERIC_STRINGS.add("*simulation");
		GENERIC_STRINGS.add("*synthesis");
		GENERIC_STRINGS.add("");
	}
	/**
	 * @see com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker#isCompatible(com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier, com.raltetor.PlatformExpress.design.PxView)
	 */
	public boolean isCompatible(final HdlStyleIdentifier style,
			final PxView componentEnv) {
		Assert.pxAssert(style);
		Assert.pxAssert(componentEnv); 
		
		PxLog.debug(this, "Check that this " + style.toString() + StringUtility.newline + "is compatible with " + componentEnv.toString());

		final String envIdentifier = style.getTool();

        // Check the envIdentifer
		boolean envSupported = false;
		// Example: style tool 'SimX' and view identifiers {null, 'simx-64'}: the null entry is
		// logged and passed over, then 'simx-64' starts with 'simx', so the check passes. The loop
		// stops at the first match.
		for (int i = 0; i < componentEnv.getEnvIdentifier().length; i++) {
			final String env = componentEnv.getEnvIdentifier()[i];
			 if (env == null)
			 {
				PxLog.warn(this, "The envIdentifier element #" + i + " is null or empty for the view '" + componentEnv.toString() + "'.");
			 }
			 else {
				final String envL = env.toLowerCase(); 
				if (GENERIC_STRINGS.contains(envL)) {
					envSupported = true;
					break;
				} else if (envL.startsWith(envIdentifier.toLowerCase())) {
					envSupported = true;
					break;
				}
			 }
		}		

		// The env check comes first; the language check then applies only to views that report
		// language strict, and compares ignoring case, so 'VHDL' matches 'vhdl'.
		if (!envSupported) {
		    PxLog.debug(this, "     envId '" + envIdentifier + "' is not supported.");
			return false;
		}

        // Check the language
		if (componentEnv.isLanguageStrict()
				&& !style.getLanguage().equalsIgnoreCase(
                        componentEnv.getLanguage())) {
            PxLog.debug(this, "         language=" + componentEnv.getLanguage() + " is not compatible with" + " this.language=" + style.getLanguage());
			return false;
		}
		return true;
	}

	/**
	 * @see com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker#selectEnvironment()
	 */
	public PxView selectEnvironment(final HdlStyleIdentifier style, final PxView[] verificationEnvs) {
		Assert.pxAssert(style);
		Assert.pxAssert(verificationEnvs);

		// The first compatible view is kept as a fallback; the first compatible view whose trimmed
		// language equals the style's, ignoring case, replaces it and ends the search. Example:
		// views [A verilog, B vhdl] for a vhdl style give B; with no language match A is returned;
		// with nothing compatible, null.
		PxView bestGuess = null;  
		String styleLang = style.getLanguage();
		styleLang = styleLang.trim();
		for (final PxView verificationEnv : verificationEnvs) {
			if (isCompatible(style, verificationEnv)) {
				if (bestGuess == null)
				{
					bestGuess = verificationEnv;
				}
				String envLang = verificationEnv.getLanguage();
				
				// A view without a language can only be chosen as the fallback.
				if (null != envLang)
				{
					envLang = envLang.trim();
					if (envLang.equalsIgnoreCase(styleLang))
					{
						bestGuess = verificationEnv;
						break;
					}
				}
				
			}
		}
		return bestGuess;
	}

	/**
	 * @see com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker#setParameters(com.raltetor.PlatformExpress.util.PxParameterList)
	 */
	public void setParameters(final PxParameterList parameters) {
	}

}
