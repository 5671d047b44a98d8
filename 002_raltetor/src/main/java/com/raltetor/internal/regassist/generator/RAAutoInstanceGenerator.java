/*
 * Generator entry point that auto-instances a block. generate() returns -1 unless the feature
 * manager reports mapping, reads the block name and an optional rename switch from args, and
 * passes them to RAAutoInstance.autoInstance. A negative result from that call, or any other
 * throwable, is logged with the block name and becomes -1, and success gives 0. The block name and
 * rename switch are static fields, so they are shared by every instance and every call.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAAutoInstance;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.svassist.common.util.EcLog;

import java.util.List;

public class RAAutoInstanceGenerator implements RAGenerator
{
    private static String blockName;
    private static Boolean renameDefinitions = true;

    private static final String[] messages = {
        decodeString(toXoredChars("")),
        decodeString(toXoredChars(""))
    };

    @Override
    public int generate(RAProject sub_project, RAObject sub_containingObject, List<String> args) {
        
    	if (! FeatureMgrPlugin.isMapped()) {
    		return -1;
    	}
    	try {
    		// Reset on every call; otherwise the static field would keep false from an earlier
    		// call.
    		renameDefinitions = true;
    		if((args != null) && (args.size() >0)) {
    			// With null or empty args, blockName keeps whatever value the previous call left.
    			blockName = args.get(0);
    			// Renaming is turned off only by a second argument equal to the fixed literal; any
    			// other second argument leaves it on.
    			if((args.size() > 1) && args.get(1).equals("")) {
    				renameDefinitions = false;
    			}
    		}
    		// The exception thrown here is caught below, so a negative result ends like any other
    		// failure: logged and -1.
    		if (RAAutoInstance.autoInstance(sub_project, blockName, renameDefinitions) < 0)
    			throw new RAGeneratorException();
    		else
    			return 0;
    	}
    	catch (Throwable sub_th) {
    		EcLog.error(messages[1]+blockName+"");
    		return -1;
    	}
    }

    /* (non-Javadoc)
     * @see com.raltetor.regassist.generator.RAGenerator#getLanguage()
     */
    @Override
    public LANG getLanguage()
    {
        return LANG.JAVA;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return messages[0];
    }


	private static char[] toXoredChars(String text) {
		char[] result = text.toCharArray();
		if(result.length<2) {
			result[0]^=11;
		}
		return result;
	}
	
	private static String decodeString(char[] input) {
		for(int i=0,len=input.length;i<len;i++) {
	        // Each char is XORed with one of five keys picked by its index mod 5, and the result
	        // is interned.
	        input[i]^=i%5 == 2 ?117: i%5 == 0 ?65:  i%5 == 1 ?110: i%5 == 3 ? 4: 11;
		}
		return new String(input).intern();
	}
}
