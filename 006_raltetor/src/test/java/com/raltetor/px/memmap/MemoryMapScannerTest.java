package com.raltetor.px.memmap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The address and bit scanners on small maps built here; no design, no licence. */
class MemoryMapScannerTest {

    /**
     * Builds a map node that holds the data text and has the given height and width.
     */
    static MemoryMapNode leaf(String data, long height, int width) {
        MemoryMapNode n = new MemoryMapNode(data);
        n.setSize(height, width);
        return n;
    }

    /** Three unrelated registers at one address end together: the step past them must end. */
    @Test
    void addressScanPassesThreeRegistersEndingTogether() {
        MemoryMapRoot map = new MemoryMapRoot();
        map.addMemoryBlock(leaf("A", 4, 32), 0);
        map.addMemoryBlock(leaf("B", 4, 32), 0);
        map.addMemoryBlock(leaf("C", 4, 32), 0);
        // The timeout turns a scanner that never steps past the common end into a failure rather
        // than a hung run.
        List<String> steps = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            List<String> s = new ArrayList<>();
            MemoryMapAddressScanner scan = new MemoryMapAddressScanner(map);
            while (scan.hasNext()) {
                long a = scan.nextAddress();
                s.add(a + ":" + scan.getNumberMemoryBlocks());
            }
            return s;
        });
        // At address 0 all three registers are current; at 4 all three have ended together and
        // none is.
        assertEquals(List.of("0:3", "4:0"), steps);
    }

    /** Two unrelated fields end at bit 8 under a longer one: the step to bit 8 must end. */
    @Test
    void bitScanPassesTwoFieldsEndingTogether() {
        MemoryMapRoot map = new MemoryMapRoot();
        // X spans bits 0 to 16; A and B both start at bit 0 and end at bit 8.
        map.addMemoryBlock(leaf("X", 3, 16), 0, 0);
        map.addMemoryBlock(leaf("A", 1, 8), 0, 0);
        map.addMemoryBlock(leaf("B", 2, 8), 0, 0);
        List<Integer> bits = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            MemoryMapAddressScanner scan = new MemoryMapAddressScanner(map);
            // A bit scanner works on the current address, so the scan first steps to address 0.
            scan.nextAddress();
            MemoryMapBitScanner bs = scan.createBitScanner();
            List<Integer> b = new ArrayList<>();
            while (bs.hasNext()) {
                b.add(bs.nextBitPosition());
            }
            return b;
        });
        // One stop for the common start, one for the shared end of A and B, and one for the end of
        // X.
        assertEquals(List.of(0, 8, 16), bits);
    }

    /** One map placed twice, the second copy four bits up: the shared bits list it once, no null. */
    @Test
    void currentBlocksHoldNoNullWhenTheSameBlockIsReachedTwice() {
        MemoryMapRoot inner = new MemoryMapRoot();
        inner.addMemoryBlock(leaf("L", 1, 8), 0);
        MemoryMapRoot top = new MemoryMapRoot();
        // The same inner map is placed at bit 0 and again at bit 4.
        top.addMemoryBlock(inner, 0, 0);
        top.addMemoryBlock(inner, 0, 4);
        MemoryMapAddressScanner scan = new MemoryMapAddressScanner(top);
        scan.nextAddress();
        MemoryMapBitScanner bs = scan.createBitScanner();
        assertEquals(0, bs.nextBitPosition());
        assertEquals(4, bs.nextBitPosition());
        // Both placements are counted, even though both reach the one leaf L.
        assertEquals(2, bs.getNumberMemoryBlocks());
        // The current blocks list L once and hold no null slot for the second placement.
        assertArrayEquals(new Object[] {"L"},
                Arrays.stream(bs.getCurrentBlocks()).map(b -> b == null ? null : b.getData()).toArray());
    }
}
