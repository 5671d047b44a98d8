package com.raltetor.px.memmap;

/**
 * A rectangular region of a memory map: an address range (Y) and a bit range (X).
 */
public class MemoryMapExtent extends MemoryMapDimension {
	/**
	 * Addresses are long and bit positions int, so y and x differ in range; height and width come
	 * from MemoryMapDimension.
	 */
	private long	y;	// Y and Height are in address units
	private int		x;	// X and width are in bit-widths

public MemoryMapExtent()
{
	// Empty rectangle at 0,0 (address, bit-position)
	super();
	y = 0;
	x = 0;
}

/**
 * @param	height
 * @param	width
 */
public MemoryMapExtent(long height, int width)
{
	// Rectangle at 0,0 (address, bit-position) with given size
	super(height, width);
	y = 0;
	x = 0;
}

/**
 * @param	 dim MemoryMapDimension
 */
public MemoryMapExtent(MemoryMapDimension dim)
{
	// Rectangle at 0,0 with given size
	super(dim);
	y = 0;
	x = 0;
}

/**
 * @param	address
 * @param	bitPos
 * @param	height
 * @param	width
 */
public MemoryMapExtent(long address, int bitPos, long height, int width)
{
	// Rectangle at given point and with given size
	this(height, width);
	y = address;
	x = bitPos;
}

/**
 * @param	offset
 * @param	size
 */
public MemoryMapExtent(MemoryMapDimension offset, MemoryMapDimension size)
{
	// Rectangle at given point and with given size
	this(size);
	y = offset.getHeight();
	x = offset.getWidth();
}

/**
 * Copy constructor.
 * @param	 extent MemoryMapExtent
 */
public MemoryMapExtent(MemoryMapExtent extent)
{
	// Duplicate given rectangle
	super(extent);
	y = extent.y;
	x = extent.x;
}

/**
 * Grows <code>this</code> extent to the bounding rectangle of <code>this</code> and <code>extent</code>.
 * <code>this</code> extent is modified.
 * @param	extent MemoryMapExtent
 */
public void add(MemoryMapExtent extent)
{
	// Computes the union with their enclosing rectangle.
	long y1 = y + height;
	// Both ends are taken before y or x move below, because height and width are recomputed from
	// these saved values.
	int x1 = x + width;
	// First resize this dimension
	if (height <= 0)
		// No height, use extent's
		{y = extent.y; height = extent.height;}
	else
		// Having height and fit the bounds
		{
		// An extent with no height does not pull the union toward its position, so an empty region
		// cannot stretch the bounds.
		if (extent.height > 0)
			{
			// End bounds are exclusive (y + height), so the union's height is maxEnd - minStart,
			// e.g. [0x10,+0x10) and [0x18,+0x20) give y 0x10, height 0x28.
			if (y1 < extent.y + extent.height)
				y1 = extent.y + extent.height;
			if (y > extent.y)
				y = extent.y;
			height = y1 - y;
			}
		// else, no height to fit, keep ours
		}
	if (width <= 0)
		// No width, use extent's
		{x = extent.x; width = extent.width;}
	else
		// Having width and fit the bounds
		{
		if (extent.width > 0)
			{
			if (x1 < extent.x + extent.width)
				x1 = extent.x + extent.width;
			if (x > extent.x)
				x = extent.x;
			width = x1 - x;
			}
		// else, no width to fit, keep ours
		}
}

/**
 * Moves the receiver's rectangle shifted by a given amount.
 * <code>this</code> extent is modified.
 * @param	y
 * @param	x
 */
public void translate(long y, int x)
{
	this.y += y;
	this.x += x;
}

/**
 * Scale <code>this</code> by the given scale factor.
 * <code>this</code> extent is modified.
 * @param	sy
 * @param	sx
 */
public void scale(double sy, double sx)
{
	// Truncation toward zero applies to origin and size separately, so a scaled rectangle may lose
	// a unit at either edge, e.g. y 3, height 3 with scale 0.5 gives y 1, height 1.
	y = (long)(y * sy);
	x = (int)(x * sx);
	height = (long)(height * sy);
	width = (int)(width * sx);
}

/**
 * Makes <code>this</code> extent the intersection of <code>this</code> and <code>extent</code>.
 * <code>this</code> extent is modified.
 * @param	extent MemoryMapExtent
 */
public void clip(MemoryMapExtent extent)
{
	MemoryMapExtent inter = getIntersection(extent);
	y = inter.y;
	height = inter.height;
	x = inter.x;
	width = inter.width;
}

/**
 * Compare the address portion of <code>this</code> with the address portion of the given extent.
 * Compare the bit positions if needed.
 * Return negative if <code>this</code> one is lower, positive if greater, 0 otherwise.
 * @param	extent MemoryMapExtent
 */
public int compareAddresses(MemoryMapExtent extent)
{
	long delta = y - extent.y;
	// Bit position only breaks ties between equal addresses.
	if (delta == 0) delta = x - extent.x;
	// Delta is clamped to -1, 0 or 1 rather than returned directly, since a long difference does
	// not fit in an int result.
	if (delta < 0) return -1;
	if (delta > 0) return 1;
	return 0;
}

/**
 * Whether the given Extent's rectangle overlaps <code>this</code> extent's rectangle only on the Y dimension
 * @param	extent MemoryMapExtent
 */
public boolean overlaps(MemoryMapExtent extent)
{
	// Do they overlap?	
	long y1 = y + height;
	long y2 = extent.y + extent.height;
	// Comparisons use >=, so ranges that only touch at an end, or zero-height ranges at an end,
	// count as overlapping.
	return y1 >= extent.y && y2 >= y;
}

/**
 * Whether the given Extent's rectangle intersects <code>this</code> extent's rectangle both on the X-axis and Y-axis through @see #overlaps(MemoryMapExtent)
 * @param	extent
 */
public boolean intersects(MemoryMapExtent extent)
{
	// Do they intersect?
	int x1 = x + width;
	int x2 = extent.x + extent.width;
	// Same inclusive rule on X; both axes must touch or overlap.
	return x1 >= extent.x && x2 >= x && overlaps(extent);
}

/**
 * Does <code>this</code> extent contain the given rectangle?
 * Note that this begs the question: if two regions are adjacent or 0-area,
 * then does one contain the other? For simplicity, we consider that a region always
 * contains itself and its 0-dimensioned edges/points.
 * @param	extent MemoryMapExtent
 */
public boolean contains(MemoryMapExtent extent)
{
	return contains(extent,false);
}

/**
 * Does <code>this</code> extent contain the given rectangle?
 * Note that this begs the question: if two regions are adjacent or 0-area,
 * then does one contain the other? For simplicity, we consider that a region always
 * contains itself and its 0-dimensioned edges/points.
 * If <code>withZeroDimensions</code> is <code>true</code>, a dimension in which <code>this</code> extent
 * has no size is not checked.
 * @param	extent MemoryMapExtent
 * @param	withZeroDimensions boolean
 */
public boolean contains(MemoryMapExtent extent, boolean withZeroDimensions)
{	boolean contains = true;
	// When withZeroDimensions is set and this has no width, any X range of the argument is
	// accepted.
	if ((width > 0) || !withZeroDimensions)
		{
		// Is it within X range?
		if (extent.x < x) return false;
		// Compares exclusive ends, so an extent equal to this one is contained.
		if (extent.x + extent.width > x + width) return false;
		}
	if ((height > 0) || !withZeroDimensions)
		{
		// Is it within Y range?
		if (extent.y < y) return false;
		if (extent.y + extent.height > y + height) return false;
		}
	return contains;
}

/**
 * Gets the receiver's lowest address.
 */
public long getAddress()
{
	// Get min Y
	return y;
}

/**
 * Gets the receiver's highest address.
 */
public long getMaxAddress()
{
	// Get max Y
	return (y + height) - 1;
}

/**
 * Gets the receiver's bit Position.
 */
public int getBitPosition()
{
	// Get min X
	return x;
}

/**
 * Gets the receiver's highest bit Position.
 */
public int getMaxBitPosition()
{
	// Get max X
	return (x + width) - 1;
}

/**
 * Computes the intersection with the given <code>extent</code> and returns the new Extent.
 * This extent is unchanged.
 * @param	extent MemoryMapExtent
 */
MemoryMapExtent getIntersection(MemoryMapExtent extent)
{
	return getIntersection(extent,false);
}

/**
 * Computes the intersection with the given <code>extent</code> and returns the new Extent.
 * This extent is unchanged.
 * If <code>withZeroDimensions</code> is true and one extent has no width/height, the range of the
 * other one is used for that coordinate. An empty Extent is returned if they do not intersect.
 * @param	extent MemoryMapExtent
 * @param	withZeroDimensions boolean
 */
MemoryMapExtent getIntersection(MemoryMapExtent extent, boolean withZeroDimensions)
{	long y1 = 0L;
	long y2 = 0L;
	int x1  = 0;
	int x2  = 0;
	// With withZeroDimensions, a zero-height side lets the other side's Y range pass through
	// unchanged instead of collapsing the result.
	if (withZeroDimensions && ((this.height <= 0) || (extent.height <= 0)))
		{
		if (this.height > 0)
			{
			y1 = this.y;
			y2 = y1 + this.height;
			}
		else
			{
			y1 = extent.y;
			y2 = y1 + extent.height;
			}
		}
	else
		{
		// Compute the intersection's Y range
		y1 = Math.max(this.y, extent.y);
		// A negative y2 - y1 means no overlap; zero means the ranges only touch and yields a
		// zero-height result.
		y2 = Math.min(this.y + this.height, extent.y + extent.height);
		}
	if (withZeroDimensions && ((this.width <= 0) || (extent.width <= 0)))
		{
		if (this.width > 0)
			{
			x1 = this.x;
			x2 = x1 + this.width;
			}
		else
			{
			x1 = extent.x;
			x2 = x1 + extent.width;
			}
		}
	else
		{
		// Compute the intersection's X range
		x1 = Math.max(this.x, extent.x);
		x2 = Math.min(this.x + this.width, extent.x + extent.width);
		}
	// A result with zero size is still positioned; only a negative span on either axis gives the
	// empty extent at 0,0.
	if (((y2 - y1) >= 0) && ((x2 - x1) >= 0))
		return new MemoryMapExtent(y1, x1, y2 - y1, x2 - x1);
	else
		return new MemoryMapExtent();
}

/**
 * Is the given <code>o</code> Rectangle's geometry equal to <code>this</code> one?
 * @param	o Object
 */
@Override
public boolean equals(Object o)
{
	MemoryMapExtent r = null;
	// A null argument casts without error, so null reaches the super.equals call.
	try {r = (MemoryMapExtent)o;} catch (ClassCastException cce) {return false;}

	// Size comparison is left to MemoryMapDimension; only the origin is compared here.
	return super.equals(r) && (r.y == y) && (r.x == x);
}

/**
* String representation.
 */
@Override
public String toString()
{
	// Bit values print in decimal, addresses and heights in hex.
	return "(" + x + ", 0x" + Long.toHexString(y) + ", " + width + ", 0x" + Long.toHexString(height) + ")";
}
}
