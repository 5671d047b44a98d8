package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAObject;

import java.util.List;

/**
 * The RTL generator's view of a register block: the block, its interface signals (which the generator
 * may add to), its address range and its reset / address decode logic styles.
 */
public interface RARegisterBlock extends RAObject {

	/** Level at which a signal is active. */
	enum ActiveLevel {
		HIGH, LOW
	}

	/** Clock edge a flip-flop reacts to. */
	enum EdgeSensitivity {
		POSITIVE, NEGATIVE
	}

	/** Whether logic is asynchronous or synchronous to the clock. */
	enum LogicType {
		ASYNC, SYNC;

		/**
		 * The type whose name matches the text (case ignored); null if none does.
		 */
		public static LogicType getValue(String text) {
			for (LogicType type : values()) {
				// Text is trimmed before comparing, so " sync " gives SYNC; null text matches no
				// constant, so getValue(null) and unknown names both return null.
				if (type.name().equalsIgnoreCase(text == null ? null : text.trim())) {
					return type;
				}
			}
			return null;
		}
	}

	RABlock getBlock();

	RAObject getObject(String hierName);

	List<String> getObjectNames();

	void addObject(String hierName);

	List<RABlockInterfaceSignal> getInterfaceSignals();

	RABlockInterfaceSignal addInterfaceSignal(String name);

	void addInterfaceSignal(RABlockInterfaceSignal signal);

	void removeInterfaceSignal(RABlockInterfaceSignal signal);

	String getAddressRange();

	void setEndAddress(String addressRange);

	LogicType getAddressDecodeLogicType();

	void setAddressDecodeLogicType(LogicType logic);

	LogicType getRegisterResetLogicType();

	void setRegisterResetLogicType(LogicType logic);

	boolean isBlockEnable();

	void setBlockEnable(Boolean blockEnable);
}
