package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * A register definition: its size in bits and its fields.
 */
public class RARegisterII extends RAMemoryElementII implements RARegister {

	/** Size of a register whose size was never set. */
	public static final int DEFAULT_SIZE = 32;

	/**
	 * 32 bits until set.
	 */
	private int size = DEFAULT_SIZE;
	private String resetMask;
	private final List<RAField> fields = new ArrayList<RAField>();

	RARegisterII(RAProject project, String name) {
		super(project, name);
	}

	public RAObjectType getType() {
		return RAObjectType.REGISTER;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/** The register width: its size in bits. */
	public int getWidth() {
		return size;
	}

	/**
	 * The bits the register really uses: one past its highest field bit, or its size when it has no
	 * fields.
	 */
	public int getWidthReal() {
		if (fields.isEmpty()) {
			return size;
		}
		// Fields at offset 0 width 8 and offset 12 width 4 give 16, whatever the size.
		int width = 0;
		for (RAField field : fields) {
			width = Math.max(width, field.getBitOffset() + field.getBitWidth());
		}
		return width;
	}

	public String getResetMask() {
		return resetMask;
	}

	public void setResetMask(String resetMask) {
		this.resetMask = resetMask;
	}

	public List<RAField> getFields() {
		return fields;
	}

	/**
	 * The fields of the register; a register without fields gets one field of the given name that spans
	 * the whole register with the register's access and reset value (none if the name is empty).
	 */
	public List<RAField> getAllFields(String defaultFieldName) {
		// A copy is returned, so adding to it adds no field to the register.
		if (!fields.isEmpty() || !StringUtility.isValidNonWhiteString(defaultFieldName)) {
			return new ArrayList<RAField>(fields);
		}
		// This field is never added to fields. Each call makes a new one from the current size,
		// access and reset value, and getField cannot find it.
		RAFieldII field = new RAFieldII(getProject(), this, defaultFieldName);
		field.setBitOffset(0);
		field.setBitWidth(size);
		field.setAccess(getAccess());
		field.setHwAccess(getHwAccess());
		field.setResetValue(getResetValue());
		field.setIsVolatile(getIsVolatile());
		field.setDescription(getDescription());
		List<RAField> all = new ArrayList<RAField>();
		all.add(field);
		return all;
	}

	/**
	 * The field with the given name, or null.
	 */
	public RAField getField(String fieldName) {
		for (RAField field : fields) {
			// Names are matched with case respected, unlike parameter names.
			if (field.getName().equals(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Adds a field (1 bit at offset 0 until set); an existing field of that name is returned instead.
	 */
	public RAField addField(String fieldName) {
		// Field names stay unique as long as fields are added only through this method.
		RAField field = getField(fieldName);
		if (field == null) {
			field = new RAFieldII(getProject(), this, fieldName);
			fields.add(field);
		}
		return field;
	}
}
