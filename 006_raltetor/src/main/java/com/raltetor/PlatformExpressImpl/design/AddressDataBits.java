package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLLogicalPort;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** A representation of an abstraction definition's ADDRESS and DATA bits.
 */
  public class AddressDataBits {
    /**
     * A shared zero-length array keeps both port arrays non-null even when no definition or no
     * matching port exists.
     */
    private static final PxLogicalPort[] EMPTY = new PxLogicalPort[0];

    private PxLogicalPort[] addressPorts = EMPTY;
    private PxLogicalPort[] dataPorts = EMPTY;

    /* Initializes this instance.
     * 
     * @param adef The abstraction definition associated with this instance.
     */
    public AddressDataBits(PxAbstractionDefinition adef) {

      if( adef != null ) {

        ArrayList<PxLogicalPort> aPortList = new ArrayList<PxLogicalPort>();
        ArrayList<PxLogicalPort> dPortList = new ArrayList<PxLogicalPort>();

        // Locate the address and data ports
        for( PxLogicalPort port : adef.getLogicalPorts() ) {
          // These checks are not exclusive, so a port that is both address and data appears in
          // both arrays.
          if( port.isAddress() ) {
            aPortList.add( port );
          }
          if( port.isData() ) {
            dPortList.add( port );
          }
        }

        //  Retain the list
        if( !aPortList.isEmpty() ) {
          addressPorts = aPortList.toArray( new PxLogicalPort[ aPortList.size() ] );
        }
        if( !dPortList.isEmpty() ) {
          dataPorts = dPortList.toArray( new PxLogicalPort[ dPortList.size() ] );
        }
      }
    }

    /* Computes the minimum bit offset of the physical vectors mapped to the given ports.
     * Returns 0 if any mapped physical vector is NULL or starts at bit 0, or if no port is mapped.
     *
     * @return int The minimum bit offset, or 0.
     */
    private static int tallyBitOffsets(PxLogicalPort[] ports, PxBusInterface ifc) {

        // MAX_VALUE marks that no port was mapped and is turned into 0 on return.
        int result = Integer.MAX_VALUE;

        PxSignalMap[] sigMap = ifc.getSignalMaps();
        for( PxLogicalPort port : ports ) {
            for( PxSignalMap mapping : sigMap ) {
                // Every signal map with a matching bus signal name is considered, so one port can
                // contribute several vectors.
                if( mapping.getBusSignalName().equals(port.getName()) ) {

                    PxVector vec = mapping.getPhysicalVector();
                    if( vec == null ) {
                        return 0;
                    }
                    // Bounds may be given in either order; for example, [31:8] and [8:31] both
                    // give an offset of 8.
                    int offset = Math.min( vec.getLeftBound(), vec.getRightBound() );
                    // Returns as soon as an offset of 0 is found, without looking at the remaining
                    // mappings.
                    if( offset == 0 ) {
                        return 0;
                    }
                    result = Math.min( result, offset );
                }
            }
        }

        return ((result == Integer.MAX_VALUE) ? 0 : result);
    }

    /* Computes the total width of the RTL physical ports mapped to the given (RTL) ports,
     * taking the larger of the input and output totals.
     *
     * @param ports The array of ports to tally.
     * @param ifc   The bus interface providing the mapping.
     *
     * @return int The larger of the input and output width totals.
     */
    private static int tallySignalWidths(PxLogicalPort[] ports, PxBusInterface ifc) {

        if( ports == null ) {
            return 0;
        }
        
        int inTally = 0;
        int outTally = 0;
        // A set is used, so a physical port mapped from several logical ports is counted only
        // once.
        Set<RTLPort> pPorts = new HashSet<RTLPort>();       
        
        for( PxLogicalPort lport : ports ) {
			if( lport instanceof RTLLogicalPort ) {
                for( PxPort pPort : ifc.getMappedSignals(lport.getName()) ) {
			    	if( pPort instanceof RTLPort ) {
			    		pPorts.add((RTLPort)pPort);
			    	}
			    }
			} 
        }
        
        for(RTLPort rtlPort : pPorts) {
            PxVector vector = rtlPort.getVector();
            // A port without a vector is a single bit.
            int width = 1;    
            if(vector != null) {
                int max = Math.max(vector.getLeftBound(), vector.getRightBound());
                int min = Math.min(vector.getLeftBound(), vector.getRightBound());
                // For example, [7:0] gives 7 - 0 + 1 = 8 bits.
                width = max - min + 1;
            }
            // Any direction other than IN or OUT, such as bidirectional, is added to both tallies.
            if(rtlPort.getDirection() != RTLDirection.IN) {
                outTally += width;
            }
            if(rtlPort.getDirection() != RTLDirection.OUT) {
                inTally  += width;
            }
        }
        // For example, 8 input bits and 32 output bits give 32.
        return Math.max(inTally, outTally);
    }
	
	/* Computes the total of the RTL signal constraint widths for the given array of ports,
	 * taking the larger of the input and output totals.
	 * 
	 * @param ports The array of ports to tally.
	 *
	 * @return int The larger of the input and output width totals.
	 */
	private static int tallyConstraintWidths(PxLogicalPort[] ports) {

		if( ports == null ) {
			return 0;
		}
		
        int inTally = 0;
        int outTally = 0;
        
		for( PxLogicalPort lport : ports ) {
			if( lport instanceof RTLLogicalPort ) {
				Collection<RTLSignalConstraint> signalConstraints = ((RTLLogicalPort)lport).getSignalConstraints();
				for(RTLSignalConstraint constraint : signalConstraints) {
					// A null or non-numeric width adds 0 bits, while an explicit "0" is counted as
					// one bit.
					int width = 0;
					if(constraint.getSignalWidth() != null) {
					    try {
						    width = Integer.parseInt(constraint.getSignalWidth());
						    if(width == 0) width = 1;
						} catch(NumberFormatException e) {
						    // Ignore the exception
						}
					}
                    if(constraint.getDirection() != RTLDirection.IN) {
                        outTally += width;
                    }
                    if(constraint.getDirection() != RTLDirection.OUT) {
                        inTally  += width;
                    }
				}
			} 
		}

        return Math.max(inTally, outTally);
	}

	/** Returns true if the underlying logical ports are of type RTLLogicalPort, false otherwise.
     *
     * @return boolean True if the underlying logical ports are of type RTLLogicalPort, false otherwise.
     */
    public boolean isRTL() {

        // Only the first element of each array is checked; mixed port kinds are not considered.
        return ((addressPorts != null && addressPorts.length > 0 && addressPorts[0] instanceof RTLLogicalPort) ||
                (dataPorts    != null && dataPorts.length > 0    && dataPorts[0]    instanceof RTLLogicalPort));
    }

    /** Returns the combined width of the address signals within this instance.
     *
     * @param ifc The bus interface to use when computing the address bits.
     *
     * @return int The combined width of the address signals within this instance.
     */
    public int getAddressBitWidth(PxBusInterface ifc) {
        return tallySignalWidths( addressPorts, ifc );
    }

    /** Returns the combined width of the data signals within this instance.
     *
     * @param ifc The bus interface to use when computing the data bits.
     *
     * @return int The combined width of the data signals within this instance.
     */
    public int getDataBitWidth(PxBusInterface ifc) {
        return tallySignalWidths( dataPorts, ifc );
    }

    /** Returns the maximum number of addressable locations in this address space
     *  which is calculated by {@code 2^n} where {@code n} is the address bit width, capped at 63.
     *
     * @param ifc The bus interface to use when computing the address bits.
     *
     * @return long The maximum number of addressable locations in this address space.
     */
    public long getAddressRange(PxBusInterface ifc) {

        // The cap keeps 2^n within long range; at 63, Math.round clamps 2^63 to Long.MAX_VALUE.
        // For example, 32 bits give 4294967296, and 0 bits give 1.
        int exponent = Math.min( 63, getAddressBitWidth(ifc) );
        return Math.round( Math.pow( (double) 2, (double) exponent) );
    }

    /** Returns the least significant bit offset of the data bus. In other words, this is
     *  the least significant bit position of the defined data bus. 
     *
     *  This method will return 0 if a mapped data vector is NULL.
     *
     * @param ifc The bus interface to use when computing the data bits.
     *
     * @return int The least significant bit offset of the data bus.
     */
    public int getDataBitOffset(PxBusInterface ifc) {
        return tallyBitOffsets( dataPorts, ifc );
    }

    //  RTL-based inquiry methods

    /** Returns the combined data width given by the RTL signal constraints of the data ports.
     *
     * @return int The combined data width given by the RTL signal constraints.
     */
    public int getConstrainedDataBitWidth() {
        return tallyConstraintWidths( dataPorts );
    }

    /** Returns the maximum number of addressable locations, which represents the maximum addressable locations in this address space
     *  and is calculated by {@code 2^n} where {@code n} is the combined width in the RTL signal constraint list, capped at 63.
     *
     * @return long The maximum number of addressable locations.
     */
    public long getConstrainedAddressRange() {

        // The same capping applies here, but the width comes from the signal constraints rather
        // than from the mapped physical ports.
        int exponent = Math.min( 63, tallyConstraintWidths( addressPorts ) );
        return Math.round( Math.pow( (double) 2, (double) exponent) );
    }
}
