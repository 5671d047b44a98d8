/*
 * Declares the bus that generated register-block RTL exposes: it gives access to its ten interface
 * signals (clock, reset, read and write address, data, strobe and address-error), lets the data
 * width be changed after creation, and detaches those signals from a register block.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;

public interface Bus {

	// signals
	public abstract RABlockInterfaceSignal getClock();
	public abstract RABlockInterfaceSignal getReset();
	public abstract RABlockInterfaceSignal getWABus();
	public abstract RABlockInterfaceSignal getRABus();
	public abstract RABlockInterfaceSignal getWDBus();
	public abstract RABlockInterfaceSignal getRDBus();	
	public abstract RABlockInterfaceSignal getRStrobe();
	public abstract RABlockInterfaceSignal getWStrobe();
	public abstract RABlockInterfaceSignal getRAddrErr();
	public abstract RABlockInterfaceSignal getWAddrErr();
	
	/**
	 * Implementations resize the read and write data buses; GenericBus turns a width of zero or
	 * less into one bit.
	 */
	public abstract void setDataBusSize(int dataSize);
	
	/**
	 * Removes the bus signals from the register block.
	 * 
	 * @param block
	 */
	public abstract void removeCustomSignals(RARegisterBlock block);
	

}
