/*
 * One view as a data node: its name, its language and whether that language is strict, environment
 * identifiers, the file sets and file builders it uses, plain and typed hardware parameters,
 * constraint set references and a model name.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.util.PxTypedParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;

public interface PxView extends PxDataNode
{
    public String[] getEnvIdentifier();

    public String getLanguage();

    public boolean isLanguageStrict();

    public PxFileSet[] getFileSets();

    public String getName();

    public PxParameterList getParameters();

    public PxTypedParameterList getHwParameters();

    public PxFileBuilder[] getFileBuilders();

    public String[] getConstraintSetRefs();

    public String getModelName();
    


}
