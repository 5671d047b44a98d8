/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcTemplateFile,
 * a file of a template project as the engine lists it in a design project. Only the engine makes these; the
 * stand-in engine has none, so the type is abstract here.
 */
package com.raltetor.svassist.core.model;

public abstract class EcTemplateFile implements IEcElement {

    /** @return the name of the template project the file belongs to */
    public abstract String getTemplateProjectName();

    /** @return the name of the design project that uses the template */
    public abstract String getDesignProjectName();
}
