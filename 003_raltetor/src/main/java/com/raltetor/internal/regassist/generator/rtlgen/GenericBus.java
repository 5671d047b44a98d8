/*
 * Creates the standard bus ports on a register block and sizes them. The constructor adds each
 * signal to the block, then gives it a description from the texts table and a direction. It then
 * derives the address-bus width from the address range of the block or map, and the data-bus width
 * from the size it is given. setDataBusSize can change the data width later. The two
 * removeCustomSignals variants take the signals off a block again: one uses the fields, the other
 * uses any Bus's getters.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RABlockInterfaceSignal.Dimension;
import com.raltetor.regassist.dm.RABlockInterfaceSignal.Direction;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.StringUtility;

import java.math.BigInteger;
import java.util.List;

class GenericBus implements Bus {


	/**
	 * Only set and read through the accessors; construction never assigns it.
	 */
	private String name;

	private RABlockInterfaceSignal clockSignal;
	private RABlockInterfaceSignal resetSignal;
	private RABlockInterfaceSignal wAddrSignal;
	private RABlockInterfaceSignal rAddrSignal;
	private RABlockInterfaceSignal wDataSignal;
	private RABlockInterfaceSignal rDataSignal;
	private RABlockInterfaceSignal wStrobeSignal;
	private RABlockInterfaceSignal rStrobeSignal;
	private RABlockInterfaceSignal rAddrErrSignal;
	private RABlockInterfaceSignal wAddrErrSignal;
	
	
	/**
	 * Signal descriptions built once at class load by running each literal through toXorChars and
	 * decodeText. The constructor picks them by index, so reordering this array changes which
	 * signal gets which description.
	 */
	private static final String[] texts = {decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars("")),decodeText(toXorChars(""))};
	
	
	/**
	 * Removes exactly the ten signal objects this instance created, by the references held in the
	 * fields, so the block must be the one passed to the constructor.
	 */
	public void removeCustomSignals(RARegisterBlock block)
	{
		block.removeInterfaceSignal(clockSignal);
		block.removeInterfaceSignal(resetSignal);
		block.removeInterfaceSignal(wAddrSignal);
		block.removeInterfaceSignal(rAddrSignal);
		block.removeInterfaceSignal(wDataSignal);
		block.removeInterfaceSignal(rDataSignal);
		block.removeInterfaceSignal(wStrobeSignal);
		block.removeInterfaceSignal(rStrobeSignal);
		block.removeInterfaceSignal(rAddrErrSignal);
		block.removeInterfaceSignal(wAddrErrSignal);
	}	
	
	/**
	 * Same removal as the instance method, but works from a Bus's getters, so it applies to any
	 * implementation the caller holds only as the interface.
	 */
	public static void removeCustomSignals(RARegisterBlock block, Bus bus)
	{
		block.removeInterfaceSignal(bus.getClock());
		block.removeInterfaceSignal(bus.getReset());
		block.removeInterfaceSignal(bus.getWABus());
		block.removeInterfaceSignal(bus.getRABus());
		block.removeInterfaceSignal(bus.getWDBus());
		block.removeInterfaceSignal(bus.getRDBus());
		block.removeInterfaceSignal(bus.getWStrobe());
		block.removeInterfaceSignal(bus.getRStrobe());
		block.removeInterfaceSignal(bus.getRAddrErr());
		block.removeInterfaceSignal(bus.getWAddrErr());
	}	
	
	/**
	 * @param generator
	 * @param r
	 *            the register block or map
	 */
	GenericBus(RARegisterBlock block, int dataBusSize, Generator generator, RAObject r)
	{
		// Read once here and used only to choose whether the address-width count starts with an
		// extra step.
		boolean bPasscode = Generator.controlFlag;
		
		// Each signal is appended to the block in turn, so this order is the order the ports
		// appear in the block's interface list.
		clockSignal = block.addInterfaceSignal(generator.getSignalClockName());
		clockSignal.setDescription(texts[7]);
		clockSignal.setDirection(Direction.IN);

		// The cast selects the RARegister overload of getRegisterResetName; null means the name is
		// not tied to any register.
		resetSignal = block.addInterfaceSignal(generator.getRegisterResetName((RARegister) null));
		resetSignal.setDescription(texts[3]);
		resetSignal.setDirection(Direction.IN);

		wAddrSignal = block.addInterfaceSignal(generator.getSignalWriteAddrName());
		wAddrSignal.setDescription(texts[5]);
		wAddrSignal.setDirection(Direction.IN);

		rAddrSignal = block.addInterfaceSignal(generator.getSignalReadAddrName());
		rAddrSignal.setDescription(texts[2]);
		rAddrSignal.setDirection(Direction.IN);

		wDataSignal = block.addInterfaceSignal(generator.getSignalWriteDataName());
		wDataSignal.setDescription(texts[9]);
		wDataSignal.setDirection(Direction.IN);

		rDataSignal = block.addInterfaceSignal(generator.getSignalReadDataName());
		rDataSignal.setDescription(texts[10]);
		// Directions are seen from the block: the address, write-data, strobe, clock and reset
		// signals come in, while read data and the two address-error flags go out.
		rDataSignal.setDirection(Direction.OUT);

		this.rStrobeSignal = block.addInterfaceSignal(generator.getSignalReadStrobeName());
		rStrobeSignal.setDescription(texts[6]);
		rStrobeSignal.setDirection(Direction.IN);
		
		
		wStrobeSignal = block.addInterfaceSignal(generator.getSignalWriteStrobeName());
		wStrobeSignal.setDescription(texts[0]);
		wStrobeSignal.setDirection(Direction.IN);

		rAddrErrSignal = block.addInterfaceSignal(generator.getSignalReadAddrErrName());
		rAddrErrSignal.setDescription(texts[8]);
		rAddrErrSignal.setDirection(Direction.OUT);

		wAddrErrSignal = block.addInterfaceSignal(generator.getSignalWriteAddrErrName());
		wAddrErrSignal.setDescription(texts[4]);
		wAddrErrSignal.setDirection(Direction.OUT);

		// Load the address bus depth.
		Long rAddrEnd = RaRtlUtils.getObjAddressRange(r);
		String addrRngStr = StringUtility.hexFormat(rAddrEnd.longValue(), 0);
		BigInteger rAddrEndBI = RaRtlUtils.getIntFromString(addrRngStr);

		// i counts how many divisions by divisor bring the end address down to zero, which is its
		// digit count in that base. An end address of zero skips the loop and leaves i at 0 when
		// the flag is off.
		int i = 0;
		BigInteger divisor = new BigInteger("");
		if (bPasscode) {
			i++;
			rAddrEndBI = rAddrEndBI.divide(divisor);
		}
		while (rAddrEndBI.compareTo(BigInteger.ZERO) > 0) {
			i++;
			rAddrEndBI = rAddrEndBI.divide(divisor);
		}
	
		
		// Both address buses share the width found above; for example, i = 5 gives the range
		// [4:0].
		wAddrSignal.addPackedDimension(i-1, 0);
		rAddrSignal.addPackedDimension(i-1, 0);

		if (r instanceof RARegisterBlock)
			((RARegisterBlock)r).getBlock();
				
		// For an RABlock whose parameter named by texts[1] holds a non-blank value, the address
		// widths are marked as user-specified.
		if (r instanceof RABlock)
		{
			String wabParamValue = RaRtlParams.getParam(r, texts[1]);
			if (StringUtility.isValidNonWhiteString(wabParamValue)) {
				wAddrSignal.setIsPackedDimensionsUserSpecified(true);
				rAddrSignal.setIsPackedDimensionsUserSpecified(true);
			}
		}
	
		// Check for a zero wide data bus
		if (dataBusSize<=0)
			dataBusSize = 1;
	
		// Data buses run from dataBusSize-1 down to 0; for example, 32 gives [31:0].
		rDataSignal.addPackedDimension(dataBusSize-1, 0);
		wDataSignal.addPackedDimension(dataBusSize-1, 0);
	}

	/**
	 * Changes only the left bound of the first packed dimension of each data signal, keeping the
	 * right bound of 0 set by the constructor. A signal with no dimensions is left as it is. For
	 * example, 16 sets the left bound to 15.
	 */
	public void setDataBusSize(int dataBusSize)
	{
		// Check for a zero width data bus
		if (dataBusSize<=0)
			dataBusSize = 1;

		List<Dimension> dimensions = rDataSignal.getPackedDimensions();
		if (dimensions!=null && dimensions.size()>0)
		{
			Dimension dimension = dimensions.get(0);
			dimension.setLeft(dataBusSize-1);
		}
		
		dimensions = wDataSignal.getPackedDimensions();
		if (dimensions!=null && dimensions.size()>0)
		{
			Dimension dimension = dimensions.get(0);
			dimension.setLeft(dataBusSize-1);
		}
		
		
	}
	
	public RABlockInterfaceSignal getRABus() {
		return this.rAddrSignal;
	}

	public RABlockInterfaceSignal getRDBus() {
		return this.rDataSignal;
	}
	
	public RABlockInterfaceSignal getRStrobe() {
		return this.rStrobeSignal;
	}
	
	public RABlockInterfaceSignal getWStrobe() {
		return this.wStrobeSignal;
	}
	
	public RABlockInterfaceSignal getWABus() {
		return this.wAddrSignal;
	}

	public RABlockInterfaceSignal getRAddrErr() {
		return this.rAddrErrSignal;
	}

	public RABlockInterfaceSignal getWAddrErr() {
		return this.wAddrErrSignal;
	}
	
	public RABlockInterfaceSignal getWDBus() {
		return this.wDataSignal;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public RABlockInterfaceSignal getClock() {
		return clockSignal;
	}
	
	public RABlockInterfaceSignal getReset() {
		return resetSignal;
	}
	
	/**
	 * A string of two or more chars comes back unchanged; only a one-char array has its char XORed
	 * with 'E'.
	 */
	private static final char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        int t = 0;
        if (chars.length < 2) {
            chars[t] = (char)(chars[t] ^ 'E');
        }
        return chars;
    }
    
    /**
     * XORs each char with a key that repeats every five positions, then interns the result, so
     * equal texts share one String instance.
     */
    private static final String decodeText(final char[] chars) {
        for (int length = chars.length, i = 0; i < length; ++i) {
            chars[i] ^= ((i % 5 == 4) ? 'E' : ((i % 5 == 3) ? 'G' : ((i % 5 == 1) ? '>' : ((i % 5 == 0) ? 8 : ')'))));
        }
        return new String(chars).intern();
    }
}
