/*
 * Generator that runs the registered project checks. generate() returns -1 unless the feature
 * manager reports mapping, tests the first argument against the verbose flag, and calls
 * RACheckerManagerImpl.runChecks on the shared check list. A failed run throws
 * RAGeneratorException unless verbose was requested; in that case a note is logged and 0 is
 * returned. Any throwable inside is rethrown as RAGeneratorException carrying the original
 * message.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.svassist.common.util.EcLog;

import java.util.List;

public class RACheckerGenerator implements RAGenerator
{

	private static final String verboseFlag = decodeString(toXoredChars(""));

	private static final String[] messages = {
	    decodeString(toXoredChars("")),
	    decodeString(toXoredChars(""))
	};

	@Override
	public int generate(RAProject sub_project, RAObject sub_containingObject, List<String> args) throws RAGeneratorException
	{
	    if (! FeatureMgrPlugin.isMapped()) {
    		return -1;
	    }
		try {
			boolean verbose = false;
			if((args != null) && (args.size() > 0)) {
				// Only the first argument is examined because the loop breaks after one pass; for
				// example, an unrelated argument followed by the flag leaves verbose false.
				for(String ci_arg : args) {
					verbose = verboseFlag.equalsIgnoreCase(ci_arg);
					break;
				}
			}
			// verbose is also passed as runAllChecks, so verbose runs keep going past failing
			// checks.
			int ci_err = RACheckerManagerImpl.runChecks(sub_project, verbose);
			if (ci_err < 0) {
				boolean ci_throw = true;             
				if (verbose) {
                    ci_throw = false;
                    EcLog.note(messages[1]);
                }                              // end if need to print the info msg
				if (ci_throw) {
                    throw new RAGeneratorException();
                }    
			}                                    // end on check failed
			return 0;
		}
		catch( Throwable sub_th ) {
            // This also catches the exception thrown just above, so that failure is rethrown with
            // its own message.
            throw new RAGeneratorException(sub_th.getMessage());
        }
	}

	@Override
	public LANG getLanguage()
	{
		return LANG.JAVA;
	}

	@Override
	public String toString()
	{
		return messages[0];
	}

	private static char[] toXoredChars(String text) {
		char[] result = text.toCharArray();
		if(result.length<2) {
			result[0]^=32;
		}
		return result;
	}
	
	private static String decodeString(char[] input) {
		for(int i=0,len=input.length;i<len;i++) {
	        input[i]^=i%5 == 2 ?65: i%5 == 0 ?70:  i%5 == 1 ? 5: i%5 == 3 ? 80: 32;
		}
		return new String(input).intern();
	}
}
