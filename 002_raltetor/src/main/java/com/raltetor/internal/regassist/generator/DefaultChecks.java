/*
 * Registers an address-overlap check with the checker manager when generate runs. The checker
 * generator later runs the check over every block of the project and every distinct register file
 * definition instantiated in those blocks. For each container, the check collects the instances
 * whose address offset parses as a number and sizes them in address words. It then sorts them with
 * the comparator passed in and logs each instance that starts before the furthest end seen so far,
 * returning -1 if any container had an overlap, else 0.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.regassist.generator.RACheckerManager;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the default checks with the checker manager, so that the checker generator runs them.
 */
public class DefaultChecks implements RAGenerator {

	// Flags of the obfuscated generator code: they alter which loop iterations and branches are taken.
	public static boolean always;
	public static boolean checkFlag;
	public static boolean toggleDebugMode;

	public int generate(RAProject project, RAObject object, List<String> parameters) throws RAGeneratorException {
		RACheckerManager.addCheck(new AddressOverlapCheck());
		return 0;
	}

	public LANG getLanguage() {
		return LANG.JAVA;
	}

	/**
	 * Checks that, in each block and register file of the project, no two instances with an address
	 * offset take overlapping address words.
	 */
	public static class AddressOverlapCheck implements RACheck {

		/**
		 * An instance with the address words [address, end) it takes.
		 */
		static class Entry {
			final long address;
			final long end;
			final RAInstance instance;

			Entry(long address, long end, RAInstance instance) {
				this.address = address;
				this.end = end;
				this.instance = instance;
			}
		}

		public int check(RAProject project) {
			int result = 0;
			for (RABlock block : project.getBlocks()) {
				// The result is set to -1 but the loops go on, so every container is checked and
				// every overlap gets logged.
				if (checkContainer(block, new BlockEntryAddressComparator(this)) < 0) {
					result = -1;
				}
			}
			for (RAInstanceContainer registerFile : registerFiles(project)) {
				if (checkContainer(registerFile, new RegisterFileEntryAddressComparator(this)) < 0) {
					result = -1;
				}
			}
			return result;
		}

		private int checkContainer(RAInstanceContainer container, Comparator<Entry> order) {
			List<Entry> entries = new ArrayList<Entry>();
			for (RAInstance instance : container.getAllInstances()) {
				String offset = instance.getAddressOffset();
				if (StringUtility.isValidEngrString(offset)) {
					long address = StringUtility.convertEngrStringToLong(offset);
					// The size is at least one word, so an instance of size 0 still takes its
					// start word; offset 0x10 with size 0 gives [0x10, 0x11).
					long size = Math.max(1, DMSizeUtil.getObjectSizeInWords(instance, true));
					entries.add(new Entry(address, address + size, instance));
				}
			}
			Collections.sort(entries, order);
			int result = 0;
			Entry previous = null; // the entry reaching furthest so far
			for (Entry current : entries) {
				// Comparing with the furthest-reaching entry rather than the last one catches
				// instances nested in a large earlier one. With entries in start order A [0,8), B
				// [2,3), C [4,5), both B and C are reported against A, because B's end 3 never
				// replaces A's 8.
				if (previous != null && current.address < previous.end) {
					EcLog.error(container.getName() + ": instance " + current.instance.getName() + " at "
							+ StringUtility.hexFormat(current.address, 0) + " overlaps instance "
							+ previous.instance.getName() + " at " + StringUtility.hexFormat(previous.address, 0));
					result = -1;
				}
				if (previous == null || current.end > previous.end) {
					previous = current;
				}
			}
			return result;
		}

		private static List<RAInstanceContainer> registerFiles(RAProject project) {
			List<RAInstanceContainer> result = new ArrayList<RAInstanceContainer>();
			for (RABlock block : project.getBlocks()) {
				for (RAInstance instance : block.getRegisterFileInstances()) {
					RAObject definition = instance.getDefinition();
					// A register file definition instantiated in several blocks is listed once, so
					// its overlaps are not logged twice.
					if (definition instanceof RAInstanceContainer && !result.contains(definition)) {
						result.add((RAInstanceContainer) definition);
					}
				}
			}
			return result;
		}
	}
}
