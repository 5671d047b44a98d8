/*
 * Orders address-overlap entries by ascending address through Long.compare, which gives only the
 * sign of the comparison and does not subtract, so widely separated addresses cannot overflow the
 * result.
 */
package com.raltetor.internal.regassist.generator;

import java.util.Comparator;

class RegisterFileEntryAddressComparator implements Comparator<DefaultChecks.AddressOverlapCheck.Entry> {
    final DefaultChecks.AddressOverlapCheck check;

    RegisterFileEntryAddressComparator(DefaultChecks.AddressOverlapCheck check) {
        this.check = check;
    }

    @Override
    public int compare(DefaultChecks.AddressOverlapCheck.Entry a1, DefaultChecks.AddressOverlapCheck.Entry a2) {
        // For example, 0x100 against 0x40 gives a positive result.
        return Long.compare(a1.address, a2.address);
    }
}
