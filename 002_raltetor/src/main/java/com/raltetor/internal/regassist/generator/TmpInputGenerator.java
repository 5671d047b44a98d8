/*
 * Supplies a Java-language RAGenerator whose generate call reads none of its arguments and always
 * reports success.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;

import java.util.List;

public class TmpInputGenerator implements RAGenerator {
	
	@Override
	public LANG getLanguage() {
		return LANG.JAVA;
	}

	/**
	 * Returns status 0 for any project, object and interface-level list, even null ones.
	 */
	@Override
	public int generate(RAProject project, RAObject regOrField, List<String> iflevels) {
		return 0;
	}

 
}
