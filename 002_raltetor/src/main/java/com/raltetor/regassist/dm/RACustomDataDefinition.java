package com.raltetor.regassist.dm;

import com.raltetor.regassist.dm.RACustomDataFactory.RACustomDataType;

/**
 * The definition of a custom data entry (a generator parameter): its id, type, supported values and the
 * object types it applies to.
 */
public interface RACustomDataDefinition {

	String getId();

	RACustomDataType getDataType();

	/**
	 * From RACustomDataFactory, null when the definition was made without supported values.
	 */
	String[] getSupportedValues();

	RAObject.RAObjectType[] getApplicableTypes();
}
