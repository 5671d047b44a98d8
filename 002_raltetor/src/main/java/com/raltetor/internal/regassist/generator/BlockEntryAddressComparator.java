/*
 * Compares address-overlap check entries by their address field alone, so sorting with it gives
 * ascending address order.
 */
package com.raltetor.internal.regassist.generator;

import java.util.Comparator;

class BlockEntryAddressComparator implements Comparator<DefaultChecks.AddressOverlapCheck.Entry> {
    final DefaultChecks.AddressOverlapCheck check;

    BlockEntryAddressComparator(DefaultChecks.AddressOverlapCheck check) {
        this.check = check;
    }

    @Override
    public int compare(DefaultChecks.AddressOverlapCheck.Entry a1, DefaultChecks.AddressOverlapCheck.Entry a2) {
        // Equal addresses give 0; for example, 0x10 against 0x20 gives -1.
        return a1.address < a2.address ? -1 :
                (a1.address == a2.address ? 0 : 1);
    }
}
