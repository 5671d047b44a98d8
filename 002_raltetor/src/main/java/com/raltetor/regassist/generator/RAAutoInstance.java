/*
 * Static entry point that hands a project, a base address string and a flatten flag to
 * RAAutoInstanceImpl and returns its int result.
 */
package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.RAAutoInstanceImpl;
import com.raltetor.regassist.dm.RAProject;

public class RAAutoInstance {
    public RAAutoInstance() {
    }

    public static int autoInstance(RAProject raProject,String baseAddress, Boolean flatten) {
        return RAAutoInstanceImpl.autoInstance(raProject, baseAddress, flatten);
    }

}
