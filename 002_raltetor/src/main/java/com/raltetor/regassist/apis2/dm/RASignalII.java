/*
 * Keeps one block signal as plain mutable state: a name fixed at construction, description, type
 * text, a direction that starts as IN, and two ordered lists of [left:right] ranges, packed and
 * unpacked. The CSV import adds one range per row through the add methods and marks packed ranges
 * as user-given.
 */
package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RABlockInterfaceSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * A block interface signal.
 */
public class RASignalII implements RABlockInterfaceSignal {

	private final String name;
	private String description;
	private Direction direction = Direction.IN;
	private String signalType;
	/**
	 * False until set; the CSV import sets it to true each time it adds a packed range from a row.
	 */
	private boolean packedDimensionsUserSpecified;
	/**
	 * The getters return these lists themselves, so adding to a returned list changes the signal;
	 * ranges stay in the order they were added.
	 */
	private final List<Dimension> packedDimensions = new ArrayList<Dimension>();
	private final List<Dimension> unPackedDimensions = new ArrayList<Dimension>();

	/**
	 * Package-private, so signals are created only by code in this package.
	 */
	RASignalII(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public List<Dimension> getPackedDimensions() {
		return packedDimensions;
	}

	public List<Dimension> getUnPackedDimensions() {
		return unPackedDimensions;
	}

	public void addPackedDimension(int left, int right) {
		packedDimensions.add(new DimensionII(left, right));
	}

	public void addUnPackedDimension(int left, int right) {
		unPackedDimensions.add(new DimensionII(left, right));
	}

	/** Whether the packed dimensions were given by the user (not derived by a generator). */
	public boolean isPackedDimensionsUserSpecified() {
		return packedDimensionsUserSpecified;
	}

	public void setIsPackedDimensionsUserSpecified(boolean userSpecified) {
		this.packedDimensionsUserSpecified = userSpecified;
	}

	private static final class DimensionII implements Dimension {
		private int left;
		private final int right;

		DimensionII(int left, int right) {
			this.left = left;
			this.right = right;
		}

		public int getLeft() {
			return left;
		}

		public int getRight() {
			return right;
		}

		public void setLeft(int left) {
			this.left = left;
		}
	}
}
