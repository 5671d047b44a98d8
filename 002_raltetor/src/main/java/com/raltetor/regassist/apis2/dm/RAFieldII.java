/*
 * Defines a field of a register: where it sits among the register's bits, its read and reset
 * options, two lists of condition/action logic (ordinary and soft reset), and its named values.
 * Access, reset value and the other shared settings come from RAMemoryElementII. Only code in this
 * package creates fields: RARegisterII.addField creates and keeps them, and
 * RARegisterII.getAllFields builds a temporary field spanning the whole register when the register
 * has no fields.
 */
package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAFieldValue;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of a register: bits [bitOffset + bitWidth - 1 : bitOffset].
 */
public class RAFieldII extends RAMemoryElementII implements RAField {

	private final RARegister register;
	private int bitOffset;
	/**
	 * Starts at 1, so a new field is bit [0:0] until set. With offset 4 and width 3 the field
	 * covers bits [6:4], and RARegisterII.getWidthReal counts 4 + 3 = 7 bits for it.
	 */
	private int bitWidth = 1;
	private String defaultReadValue;
	/**
	 * Boxed, but never null here: it starts as FALSE, and setReserved takes a primitive.
	 */
	private Boolean reserved = Boolean.FALSE;
	private boolean cover;
	private String backdoorPath;
	private final List<RAFieldConditionalLogic> conditionalLogic = new ArrayList<RAFieldConditionalLogic>();
	private final List<RAFieldConditionalLogic> softResetLogic = new ArrayList<RAFieldConditionalLogic>();
	private final List<RAFieldValue> values = new ArrayList<RAFieldValue>();

	RAFieldII(RAProject project, RARegister register, String name) {
		super(project, name);
		this.register = register;
	}

	public RAObjectType getType() {
		return RAObjectType.FIELD;
	}

	/** The register the field belongs to. */
	public RARegister getRegister() {
		return register;
	}

	public int getBitOffset() {
		return bitOffset;
	}

	public void setBitOffset(int bitOffset) {
		this.bitOffset = bitOffset;
	}

	public int getBitWidth() {
		return bitWidth;
	}

	public void setBitWidth(int bitWidth) {
		this.bitWidth = bitWidth;
	}

	/**
	 * Returns the same value as getBitWidth.
	 */
	public int getWidth() {
		return bitWidth;
	}

	public String getDefaultReadValue() {
		return defaultReadValue;
	}

	public void setDefaultReadValue(String defaultReadValue) {
		this.defaultReadValue = defaultReadValue;
	}

	public Boolean getReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	public boolean getCover() {
		return cover;
	}

	public void setCover(boolean cover) {
		this.cover = cover;
	}

	public String getBackdoorPath() {
		return backdoorPath;
	}

	public void setBackdoorPath(String backdoorPath) {
		this.backdoorPath = backdoorPath;
	}

	/**
	 * The getters hand out the live lists, so adding through them changes the field directly.
	 */
	public List<RAFieldConditionalLogic> getConditionalLogicList() {
		return conditionalLogic;
	}

	public List<RAFieldConditionalLogic> getSoftResetConditionalLogicList() {
		return softResetLogic;
	}

	/**
	 * True once addConditionalLogic has been called with softReset set.
	 */
	public boolean hasSrConditionalLogic() {
		return !softResetLogic.isEmpty();
	}

	/**
	 * Adds a condition/action pair to the field's hardware logic, or to its soft reset logic.
	 */
	public RAFieldConditionalLogic addConditionalLogic(String condition, String action, String comment, boolean softReset) {
		// softReset picks the list: true appends to the soft reset logic, false to the ordinary
		// logic, and entries keep the order they were added in.
		RAFieldConditionalLogic logic = new ConditionalLogic(condition, action, comment);
		(softReset ? softResetLogic : conditionalLogic).add(logic);
		return logic;
	}

	public List<RAFieldValue> getValues() {
		return values;
	}

	/**
	 * Each call appends, so a repeated name gives a second entry.
	 */
	public RAFieldValue addValue(String name, String value, String description) {
		RAFieldValue fieldValue = new FieldValue(name, value);
		values.add(fieldValue);
		return fieldValue;
	}

	private static final class ConditionalLogic implements RAFieldConditionalLogic {
		private final String condition;
		private final String action;
		private final String comment;

		ConditionalLogic(String condition, String action, String comment) {
			this.condition = condition;
			this.action = action;
			this.comment = comment;
		}

		public String getCondition() {
			return condition;
		}

		public String getAction() {
			return action;
		}

		public String getComment() {
			return comment;
		}
	}

	private static final class FieldValue implements RAFieldValue {
		private final String name;
		private final String value;

		FieldValue(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
