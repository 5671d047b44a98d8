/*
 * Copies a type definition's name, definitions and view name references from the access-layer
 * object into fields at construction, so later reads do not go back to that object.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.util.PxParameterList;

import java.util.Arrays;
import java.util.List;

public class PxTypeDefXml {

	private String typeName = null;
	private List<String> typeDefinition;
	private List<String> viewNameRef;
	private PxParameterList parameters;	

	public PxTypeDefXml(com.raltetor.px.xml.access.component.model.PxTypeDefXml typeDef)
	{
		typeName = typeDef.getTypeName();
		// Arrays.asList gives fixed-size lists backed by the arrays: add and remove throw, while
		// set writes through.
		typeDefinition = Arrays.asList(typeDef.getTypeDefinitions());
		viewNameRef = Arrays.asList(typeDef.getViewNameRefs());
	}

	public String getTypeName()
	{
		return typeName;
	}

	public List<String> getTypeDefinitions()
	{
		return typeDefinition;		
	}

	public List<String> getViewNameRefs()
	{
		return viewNameRef;
	}
}
