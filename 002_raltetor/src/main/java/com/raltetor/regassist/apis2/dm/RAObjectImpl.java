package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the in-memory model objects: name, description, parameters and custom data.
 */
public abstract class RAObjectImpl implements RAObject {

	private final RAProject project;
	private String name;
	private String description;
	/**
	 * Names are matched with case ignored, so setParameter keeps at most one entry per name.
	 */
	private final List<RAParameter> parameters = new ArrayList<RAParameter>();
	/**
	 * Keys are matched with case respected, unlike parameter names.
	 */
	private final Map<String, Object> customData = new HashMap<String, Object>();

	protected RAObjectImpl(RAProject project) {
		this.project = project;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public RAProject getProject() {
		return project;
	}

	/**
	 * The parameter with the given name (case ignored), or null.
	 */
	public RAParameter getParameter(String paramName) {
		// A null name matches nothing, not even a parameter stored under a null name.
		if (paramName == null) {
			return null;
		}
		for (RAParameter parameter : parameters) {
			if (paramName.equalsIgnoreCase(parameter.getName())) {
				return parameter;
			}
		}
		return null;
	}

	public List<RAParameter> getParameters() {
		return parameters;
	}

	/**
	 * Sets a parameter: replaces the value and description of the one with the same name (case ignored)
	 * or adds it.
	 */
	public RAParameter setParameter(String paramName, String value, String paramDescription) {
		// The cast holds while only setParameter adds to the list. A different RAParameter added
		// through getParameters would make it throw.
		Parameter parameter = (Parameter) getParameter(paramName);
		if (parameter == null) {
			// The name keeps its first spelling. A later call in other case updates the value and
			// description but not the name.
			parameter = new Parameter(paramName);
			parameters.add(parameter);
		}
		parameter.value = value;
		parameter.description = paramDescription;
		return parameter;
	}

	public Object getCustomData(String key) {
		return customData.get(key);
	}

	public void setCustomData(String key, Object value) {
		customData.put(key, value);
	}

	/**
	 * Removes the parameters and custom data.
	 */
	protected void clearData() {
		// The name and description are kept.
		parameters.clear();
		customData.clear();
	}

	public String toString() {
		return getName();
	}

	private static final class Parameter implements RAParameter {
		private final String name;
		private String value;
		private String description;

		Parameter(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getDescription() {
			return description;
		}
	}
}
