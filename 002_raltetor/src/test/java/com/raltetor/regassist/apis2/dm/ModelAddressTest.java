/*
 * Checks the size and address arithmetic of the model utilities against one fixture that is
 * rebuilt before each test. The fixture is a block whose default map uses 4-byte words at offset
 * 0x100, two 32-bit register instances, a three-element 64-bit register array and a memory of 16
 * entries of 8 bits. Each instance gets its offset twice through place: once on the instance and
 * once as an entry in the map. The tests then compare word, bit and byte sizes, the map's sorted
 * address list, block instance addresses for each sub-map, and the replication offset and instance
 * sorting.
 */
package com.raltetor.regassist.apis2.dm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceReference;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.dm.RARegisterInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sizes and addresses the generators compute from: a block with a 4-byte-word default map, two 32-bit
 * registers, a 64-bit register array and a memory.
 */
class ModelAddressTest {

	private RAProject project;
	private RABlock block;
	private RAMap map;

	@BeforeEach
	void setUp() {
		project = RAProjectfactory.createProject("p", "/tmp");
		block = project.addBlock("blk");
		map = block.addMap("m");
		map.setIsDefault(true);
		// With 4-byte words each word is 32 bits, so one 64-bit register element takes 2 words.
		map.setWordBytes(4);
		((RAMapII) map).setAddressOffset("0x100");
		project.addRegister("r32");
		project.addRegister("r64").setSize(64);
		RAMemory mem = project.addMemory("mem");
		mem.setRange("16");
		mem.setWidth(8);
		place(block.addRegisterInstance("r32", "a"), "0x0");
		place(block.addRegisterInstance("r32", "b"), "0x1");
		RARegisterInstance arr = block.addRegisterInstance("r64", "arr");
		// Three elements of 2 words each occupy words 0x2 through 0x7, so nothing overlaps before
		// the memory at 0x20.
		arr.setDimension(3);
		place(arr, "0x2");
		place(block.addMemoryInstance("mem", "ram"), "0x20");
	}

	private void place(RAInstance instance, String offset) {
		instance.setAddressOffset(offset);
		// The instance offset and the map entry get the same string so that lookups through either
		// one agree.
		map.addAddress(instance.getName(), offset, null);
	}

	@Test
	void sizesFollowTheMapWordAndArrayDimension() {
		RAInstance arr = ((RABlockII) block).getInstance("arr");
		assertEquals(32, DMSizeUtil.getInstWordBits(arr));
		// A single element is 2 words; counting the whole array gives 3 × 2 = 6 words, and 6 × 32
		// = 192 bits.
		assertEquals(2, DMSizeUtil.getObjectSizeInWords(arr, false));
		assertEquals(6, DMSizeUtil.getObjectSizeInWords(arr, true));
		assertEquals(192, DMSizeUtil.getObjectSizeInBits(arr, true));
		// 16 entries of 8 bits, each entry rounded up to one 32-bit word
		assertEquals(16, DMSizeUtil.getObjectSizeInWords(((RABlockII) block).getInstance("ram"), true));
		// the block spans up to the end of the memory at 0x20
		assertEquals(0x30, DMSizeUtil.getObjectSizeInWords(block, true));
		// The memory starts at word 0x20 and takes 16 words, so the block ends at 0x30 words,
		// which is 0x30 × 32 bits.
		assertEquals(0x30 * 32, DMSizeUtil.getObjectSizeInBits(block, true));
		assertEquals(16, DMSizeUtil.getObjectSizeInBytes(project.getMemory("mem")));
		// 65 bits need 3 words of 32 bits, because 64 bits fill 2 words and one bit spills into a
		// third.
		assertEquals(3, DMSizeUtil.getSizeInWords(65, arr));
	}

	@Test
	void addressListIsPhysicalAndSorted() {
		// The instance named late is placed only through the map at 0x10, yet it still sorts
		// between arr at 0x2 and ram at 0x20.
		RAInstance late = block.addRegisterInstance("r32", "late");
		map.addAddress("late", "0x10", null);
		List<RAInstanceReference> list = DMUtil.createAddressList(map);
		List<String> names = new ArrayList<String>();
		for (RAInstanceReference ref : list) {
			names.add(ref.getInstance().getName());
		}
		assertEquals(List.of("a", "b", "arr", "late", "ram"), names);
		// 0x100 from the map plus 0x10 from the entry gives 0x110.
		assertEquals("0x110", list.get(3).getPhysicalAddress());
		assertSame(late, list.get(3).getInstance());
	}

	@Test
	void blockInstanceAddressesPerSubMap() {
		RABlock top = project.addBlock("top");
		RAMap topMap = top.addMap("tm");
		RAInstance sub = ((RABlockII.Block) top).addBlockInstance("blk", "u0");
		RAMap other = block.addMap("m2");
		topMap.addAddress("u0", "0x1000", null);
		// The entry for sub-map m2 is keyed by the instance name and map name joined by a dot; the
		// default map m resolves to the plain instance entry.
		topMap.addAddress("u0.m2", "0x2000", null);
		assertEquals("0x1000", DMUtil.getBlockInstanceAddress(sub, map, topMap).getOffsetAddress());
		assertEquals("0x2000", DMUtil.getBlockInstanceAddress(sub, other, topMap).getOffsetAddress());
		// A map with no matching entry yields null, not an address.
		assertNull(DMUtil.getBlockInstanceAddress(sub, block.addMap("m3"), topMap));
	}

	@Test
	void replicationOffsetAndSorting() {
		// -1 means that no replication offset is set on the block.
		assertEquals(-1, DMUtil.getReplicationOffset(block));
		((RABlockII.Block) block).setReplicationOffset("0x40");
		assertEquals(0x40, DMUtil.getReplicationOffset(block));

		List<RAInstance> instances = block.getAllInstances();
		RAInstance noOffset = block.addRegisterInstance("r32", "nowhere");
		// The instance without an offset is put at the front, and after sorting it is last; ram at
		// 0x20 is last among the placed instances.
		instances.add(0, noOffset);
		DMUtil.sortInstancesByAddressOffest(instances);
		assertEquals("a", instances.get(0).getName());
		assertEquals("ram", instances.get(instances.size() - 2).getName());
		assertSame(noOffset, instances.get(instances.size() - 1));
	}
}
