package com.raltetor.regassist.dm;

import java.util.List;

/**
 * A signal of a block's interface (or a local signal), with its packed and unpacked dimensions.
 */
public interface RABlockInterfaceSignal {

	enum Direction {
		/**
		 * LOCAL marks a signal that is local to the block rather than a port.
		 */
		IN, OUT, INOUT, LOCAL
	}

	/**
	 * One [left:right] range of a signal.
	 */
	interface Dimension {

		int getLeft();

		int getRight();

		/**
		 * Only the left bound can change; the right bound is fixed when the range is made.
		 */
		void setLeft(int left);
	}

	String getName();

	String getDescription();

	void setDescription(String description);

	Direction getDirection();

	void setDirection(Direction direction);

	String getSignalType();

	List<Dimension> getPackedDimensions();

	List<Dimension> getUnPackedDimensions();

	void addPackedDimension(int left, int right);

	void setIsPackedDimensionsUserSpecified(boolean userSpecified);
}
