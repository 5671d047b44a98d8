/*
 * Holds a named group of generator class references and template descriptions for an HDL style.
 * The arrays are kept and returned as the same objects given to the constructor, so a change a
 * caller makes to either array is seen by every later getter call.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;

/**
 * An implementation of the generator group based data types.
 *
 */
public class GeneratorGroupImpl implements GeneratorGroup {
    private String name;
    private PxClassReference[] classReferences;
    private PxTemplateDescription[] templates;

    public GeneratorGroupImpl(String name, PxClassReference[] classReferences, PxTemplateDescription[] templates) {
        this.name = name;
        this.classReferences = classReferences;
        this.templates = templates;
    }

    public String getName() {
        return name;
    }

    public PxClassReference[] getClasses() {
        return classReferences;
    }

    public PxTemplateDescription[] getTemplates() {
        return templates;
    }

}
