/*
 * Declares what every model object has: name, description, kind, project, named parameters and
 * custom data under string keys, which the CSV import fills from columns set per object type.
 */
package com.raltetor.regassist.dm;

import java.util.List;

/**
 * Base of every object of the register data model.
 */
public interface RAObject {

	enum RAObjectType {
		PROJECT, REGISTER_BLOCK, REGISTER, FIELD, MEMORY, REGISTER_INSTANCE, BLOCK_INSTANCE, MEMORY_INSTANCE,
		REGISTER_FILE_INSTANCE, REGISTER_FILE
	}

	String getName();

	String getDescription();

	void setDescription(String description);

	RAObjectType getType();

	RAProject getProject();

	RAParameter getParameter(String name);

	List<RAParameter> getParameters();

	Object getCustomData(String key);

	void setCustomData(String key, Object value);
}
