/*
 * Runs one register check over a project and returns its result. The check looks at each register
 * instance whose backdoor path contains a marker text, and requires at least one non-reserved
 * field of that register to carry its own backdoor path. The check reports each such field that
 * lacks a path as a warning, and reports the register as an error when none of its fields has one.
 * Log texts are stored XOR-encoded and rebuilt once, when the class loads.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.regassist.generator.RACheckerManager;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("nls")
public class RaUVMChecks implements RAGenerator {
	private static final String[] messages = {
		decodeString(xorChars("")),
		decodeString(xorChars(""))
	};

	/**
	 * Logs the check count between two stored message parts, then passes the list to
	 * RACheckerManager.runChecks with false and returns its value.
	 */
	public int generate(RAProject project, RAObject topObject,
			List<String> arguments) throws RAGeneratorException {
		
		prepareProject(project);		
		List<RACheck> checker = new ArrayList<RACheck>();
		checker.add(new RaUVMCheckFieldBackdoor());
		EcLog.note(messages[0] + checker.size() + messages[1]);
		
		return RACheckerManager.runChecks(checker, project, false);
	}
	
	static private class RaUVMCheckFieldBackdoor implements RACheck {

		@SuppressWarnings("nls")
    private static final String[] messages = {
			decodeMessage(prepareChars("")),
			decodeMessage(prepareChars("")),
			decodeMessage(prepareChars("")),
			decodeMessage(prepareChars("")),
			decodeMessage(prepareChars(""))};

		
		/**
		 * Returns -1 if any matching register failed, otherwise 0; the flag set below is kept
		 * across all blocks, so every failing register is logged before the method returns.
		 */
		public int check(RAProject project) {
			EcLog.note(messages[4]);
			boolean missedBackDoor = false;
			for (RABlock block : project.getBlocks()) {
				for (RAInstance instance : block.getAllInstances()) {
					if (instance instanceof RARegisterInstance) {
						final RARegisterInstance regI = (RARegisterInstance) instance;
						// The null test comes before contains, so instances without a backdoor
						// path are skipped rather than dereferenced.
						if (regI.getBackdoorPath() != null && regI.getBackdoorPath().contains(messages[3])) {
							// The cast requires the definition of a register instance to be an
							// RARegister, or a ClassCastException is thrown.
							final RARegister register = (RARegister) regI.getDefinition();
							final List<RAField> fields = register.getFields();							
							// Reserved fields never clear this flag, so a register whose fields
							// are all reserved is reported as an error; fields (reserved, blank
							// path, set path) give one warning and no error.
							Boolean noFieldsHaveBackDoor = true;
							for (RAField field : fields) {
								if (!field.getReserved()) {
										if (StringUtility.isValidNonWhiteString(field.getBackdoorPath())) { //if the backdoor is not null and non-whitespace there is backdoor
											noFieldsHaveBackDoor = false;
										}
										else {
											EcLog.warn(messages[1] + field.getName() + messages[2] + register.getName() + ""); //$NON-NLS-1$
										}
								}
							}
							if(noFieldsHaveBackDoor) {
								EcLog.error(messages[0] + register.getName() + ""); //$NON-NLS-1$
								missedBackDoor = true;
							}						
						}
					}
				}
			}
			if (missedBackDoor)
				return -1;
			return 0;
		}

		/**
		 * A one-character input has its only char XORed with 74 before decoding; longer inputs
		 * pass through unchanged.
		 */
		private static char[] prepareChars(String input){
			char[] inputChars = input.toCharArray();
			if (inputChars.length<2)
				inputChars[0]^=74;
			return inputChars;
		}
		
		/**
		 * XORs each char in place with one of five keys picked by index mod 5; index 7 gives
		 * 7%5=2, so key 27 is used.
		 */
		private static String decodeMessage(char[] inputChars){
			for (int i=0; i<inputChars.length; i++){
				char tmpChar=inputChars[i];
				switch (i%5){
					case 0:
						tmpChar^=56;
						break;
					case 1:
						tmpChar^=92;
						break;
					case 2:
						tmpChar^=27;
						break;
					case 3:
						tmpChar^=49;
						break;
					default:
						tmpChar^=74;
				}
				inputChars[i]=tmpChar;
			}
			return new String(inputChars).intern();
		}
	}
	
	private void prepareProject(RAProject project) {
	}
	
	public RAGenerator.LANG getLanguage() {
		return RAGenerator.LANG.JAVA;
	}

	/**
	 * Works like prepareChars, but uses key 75.
	 */
	private static char[] xorChars(String input){
		char[] inputChars = input.toCharArray();
		if (inputChars.length<2)
			inputChars[0]^=75;
		return inputChars;
	}
	
	/**
	 * Same position-cycled XOR as decodeMessage with different keys; index 4 falls to the default
	 * key 75.
	 */
	private static String decodeString(char[] inputChars){
		for (int i=0; i<inputChars.length; i++){
			char tmpChar=inputChars[i];
			switch (i%5){
				case 0:
					tmpChar^=14;
					break;
				case 1:
					tmpChar^=99;
					break;
				case 2:
					tmpChar^=90;
					break;
				case 3:
					tmpChar^=16;
					break;
				default:
					tmpChar^=75;
			}
			inputChars[i]=tmpChar;
		}
		return new String(inputChars).intern();
	}
}
