package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.StringUtility;

/**
 * Sizes of model objects in bits, bytes and address words. An instance is measured in the address words
 * of its container's default map (wordBytes * 8 bits each); a definition on its own in bytes. A block or
 * register file spans from 0 to the end of its highest-placed instance.
 */
public class DMSizeUtil {

	private static final int BYTE_BITS = 8;

	private DMSizeUtil() {
	}

	/**
	 * The bits in one address word of the instance's container (its default map's word size).
	 */
	public static int getInstWordBits(RAInstance instance) {
		// An instance without a block or register file parent, or whose container's default map is
		// missing or not an RAMapII, uses DEFAULT_WORD_BYTES.
		RAInstanceContainer parent = instance == null ? null : instance.getParent();
		if (parent instanceof RABlockII) {
			RAMap map = ((RABlockII) parent).getDefaultMap();
			if (map instanceof RAMapII) {
				return ((RAMapII) map).getWordBytes() * BYTE_BITS;
			}
		}
		return RAMapII.DEFAULT_WORD_BYTES * BYTE_BITS;
	}

	/**
	 * The size of an instance or definition in address words.
	 *
	 * @param object an instance, block, register file, register or memory
	 * @param withDimension true to count all elements of an array instance, false for one element
	 */
	public static int getObjectSizeInWords(RAObject object, boolean withDimension) {
		if (object instanceof RAInstance) {
			RAInstance instance = (RAInstance) object;
			RAObject definition = instance.getDefinition();
			long words;
			// Registers and memories: element bits rounded up to whole words, so a 40-bit register
			// with 32-bit words takes 2. Sub-blocks: the extent of their definition, in that
			// definition's own words.
			if (definition instanceof RARegister || definition instanceof RAMemory) {
				words = getSizeInWords(elementBits(definition, instance), instance);
			} else {
				words = getObjectSizeInWords(definition, true);
			}
			// The words are multiplied by the element count. A 2-word register in an array of
			// dimension 4 gives 8.
			return (int) (words * count(instance, withDimension));
		}
		if (object instanceof RABlockII) {
			RABlockII container = (RABlockII) object;
			RAMap map = container.getDefaultMap();
			long end = 0;
			// Every child is cast to RAInstance. The extent is the largest offset plus size, so
			// gaps count and overlaps do not add up, and an invalid offset counts as 0. Children
			// at 0 (1 word) and 0x10 (4 words) give 0x14.
			for (RAObject child : container.getAllChildren()) {
				RAInstance instance = (RAInstance) child;
				String offset = map instanceof RAMapII ? DMUtil.offsetOf(instance, (RAMapII) map) : instance.getAddressOffset();
				long start = DMUtil.toLong(offset, 0);
				end = Math.max(end, start + getObjectSizeInWords(instance, true));
			}
			return (int) end;
		}
		if (object instanceof RARegister || object instanceof RAMemory) {
			// A definition on its own has no container word size, so bytes stand in for words.
			return (int) getObjectSizeInBytes(object);
		}
		return 0;
	}

	/**
	 * The size of an instance or definition in bits.
	 *
	 * @param withDimension true to count all elements of an array instance, false for one element
	 */
	public static long getObjectSizeInBits(RAObject object, boolean withDimension) {
		if (object instanceof RAInstance) {
			RAInstance instance = (RAInstance) object;
			RAObject definition = instance.getDefinition();
			if (definition instanceof RARegister || definition instanceof RAMemory) {
				return elementBits(definition, instance) * count(instance, withDimension);
			}
			return (long) getObjectSizeInWords(instance, withDimension) * getInstWordBits(instance);
		}
		if (object instanceof RARegister || object instanceof RAMemory) {
			return elementBits(object, null);
		}
		if (object instanceof RABlockII) {
			RAMap map = ((RABlockII) object).getDefaultMap();
			long wordBytes = map instanceof RAMapII ? ((RAMapII) map).getWordBytes() : RAMapII.DEFAULT_WORD_BYTES;
			return (long) getObjectSizeInWords(object, true) * wordBytes * BYTE_BITS;
		}
		// No other object has a size in words, so this is 0.
		return (long) getObjectSizeInWords(object, true) * BYTE_BITS;
	}

	/**
	 * The size of a register or memory definition (or of an instance) in bytes.
	 */
	public static long getObjectSizeInBytes(RAObject object) {
		if (object instanceof RARegister) {
			return getSizeInBytes(((RARegister) object).getSize());
		}
		if (object instanceof RAMemory) {
			// Range times the width in bytes. A range of 16 at 12 bits wide gives 16 * 2 = 32
			// bytes.
			return range((RAMemory) object) * getSizeInBytes(((RAMemory) object).getWidth());
		}
		if (object instanceof RAInstance || object instanceof RABlockII) {
			// Rounded up to whole bytes.
			return (getObjectSizeInBits(object, true) + BYTE_BITS - 1) / BYTE_BITS;
		}
		return 0;
	}

	/**
	 * The address words (of the instance's container) that bits take, rounded up.
	 */
	public static long getSizeInWords(long bits, RAInstance instance) {
		long wordBits = getInstWordBits(instance);
		// For example, 33 bits with 32-bit words gives 2 words.
		return (bits + wordBits - 1) / wordBits;
	}

	/**
	 * The bytes that bits take, rounded up.
	 */
	public static int getSizeInBytes(int bits) {
		return (bits + BYTE_BITS - 1) / BYTE_BITS;
	}

	/**
	 * The bits one element of a register or memory takes: a register's size, a memory's range times its
	 * width, each memory entry rounded up to whole address words of the instance (or bytes).
	 */
	private static long elementBits(RAObject definition, RAInstance instance) {
		if (definition instanceof RARegister) {
			return ((RARegister) definition).getSize();
		}
		RAMemory memory = (RAMemory) definition;
		long wordBits = instance == null ? BYTE_BITS : getInstWordBits(instance);
		// Each entry is rounded up to whole words. Width 12 with 32-bit words takes 32 bits, so a
		// range of 16 gives 512 bits.
		long entryBits = (memory.getWidth() + wordBits - 1) / wordBits * wordBits;
		return range(memory) * entryBits;
	}

	private static long range(RAMemory memory) {
		// A missing or invalid range counts as 0.
		return StringUtility.isValidEngrString(memory.getRange()) ? StringUtility.convertEngrStringToLong(memory.getRange()) : 0;
	}

	private static long count(RAInstance instance, boolean withDimension) {
		// A null dimension, or one below 1, counts as a single element.
		int dimension = instance.getDimension() == null ? 0 : instance.getDimension();
		return withDimension && dimension >= 1 ? dimension : 1;
	}
}
