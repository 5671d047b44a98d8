package com.raltetor.regassist.dm;

import com.raltetor.regassist.dm.RAObject.RAObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the custom data (parameters) that generators define for model objects.
 */
public class RACustomDataFactory {

	public enum RACustomDataType {
		STRING, LIST, BOOLEAN, INTEGER, INTEGER_POSITIVE, ENG_NUMBER
	}

	/**
	 * Keyed by id, so redefining an id replaces its entry, and LinkedHashMap keeps the entry in
	 * its first position; lookups list definitions in that order.
	 */
	private static final Map<String, RACustomDataDefinition> definitions = new LinkedHashMap<String, RACustomDataDefinition>();

	private RACustomDataFactory() {
	}

	/**
	 * Defines (or redefines) the custom data entry with the given id.
	 *
	 * @param applicableTypes object types the entry applies to
	 * @param dataType type of its value
	 * @param id the entry's id (its parameter name)
	 * @param label the entry's display name
	 * @param supportedValues supported values, the first being the default; may be null
	 * @param multiple whether the entry takes several values
	 * @return the definition
	 */
	public static synchronized RACustomDataDefinition defineCustomData(RAObjectType[] applicableTypes,
			RACustomDataType dataType, String id, String label, String[] supportedValues, boolean multiple) {
		// The arrays are cloned, so later changes to the caller's arrays do not reach the
		// definition. Null applicable types become an empty array, so the entry applies to no
		// type.
		RACustomDataDefinition definition = new Definition(id, dataType,
				supportedValues == null ? null : supportedValues.clone(),
				applicableTypes == null ? new RAObjectType[0] : applicableTypes.clone());
		definitions.put(id, definition);
		return definition;
	}

	/**
	 * The definitions that apply to the given object type, in the order they were defined.
	 */
	public static synchronized List<RACustomDataDefinition> getCustomDataDefinitions(RAObjectType type) {
		List<RACustomDataDefinition> result = new ArrayList<RACustomDataDefinition>();
		for (RACustomDataDefinition definition : definitions.values()) {
			// This scans each definition's types. A definition is listed at most once, even if its
			// type array repeats the type.
			if (Arrays.asList(definition.getApplicableTypes()).contains(type)) {
				result.add(definition);
			}
		}
		return result;
	}

	/**
	 * Removes every definition. Definitions handed out earlier keep their values.
	 */
	public static synchronized void clear() {
		definitions.clear();
	}

	private static final class Definition implements RACustomDataDefinition {
		private final String id;
		private final RACustomDataType dataType;
		private final String[] supportedValues;
		private final RAObjectType[] applicableTypes;

		Definition(String id, RACustomDataType dataType, String[] supportedValues, RAObjectType[] applicableTypes) {
			this.id = id;
			this.dataType = dataType;
			this.supportedValues = supportedValues;
			this.applicableTypes = applicableTypes;
		}

		public String getId() {
			return id;
		}

		public RACustomDataType getDataType() {
			return dataType;
		}

		public String[] getSupportedValues() {
			return supportedValues;
		}

		public RAObjectType[] getApplicableTypes() {
			return applicableTypes;
		}
	}
}
