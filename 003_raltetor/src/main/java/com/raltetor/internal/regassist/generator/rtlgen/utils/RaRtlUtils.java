package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The class is responsible for general set of functions.
 * The functions do not belong to any specific generator logic.
 * 
 */
public class RaRtlUtils {
	
	// VHDL package lookup by type name
	static Map <String, String> vhdlPackages = new HashMap<String, String>();
	// VHDL library lookup by package name
	static Map<String, String> vhdlLibraries = new HashMap<String, String>();	

    static public boolean bypassFlag = false;

    // Flag of the obfuscated generator code: alters how null and invalid entries are skipped.
    public static boolean controlFlag;

	/**
	 * Local class for instance comparison
	 * This class provide methods to compare two RtlInstWrapper objects if u need to
	 */
	public static class InstComparator implements Comparator<RtlInstWrapper> {
		private final static String defaultOffset = decodeOffset(toOffsetChars(""));
		@Override
		// RtlInstWrapper.compare function providing the arithmetical comparison of addresses
		public int compare(RtlInstWrapper obj1, RtlInstWrapper obj2) {
			String offset1 = obj1.getAddressOffset();
			String offset2 = obj2.getAddressOffset();
			if (offset1 == null || offset1.length() == 0 || offset2 == null || offset2.length() == 0)
				return 0;
	        BigInteger bi1;
			try {
	        	bi1 = getIntFromString(offset1);
			} catch (Exception e) {
				bi1 = getIntFromString(defaultOffset);
			}
	        BigInteger bi2;
			try {
				bi2 = getIntFromString(offset2);
	        } catch (Exception e) {
	        	bi2 = getIntFromString(defaultOffset);
			}
	        return bi1.compareTo(bi2);
		}

		private static char[] toOffsetChars(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2)
				c[0] ^= 0x5F;
			return c;
		}

		private static String decodeOffset(char[] s) {
			for (int i = 0; i < s.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 39;
						break;
					case 1:
						key = 62;
						break;
					case 2:
						key = 91;
						break;
					case 3:
						key = 6;
						break;
					default:
						key = 95;
						break;
				}
				s[i] = (char) (s[i] ^ key);
			}
			return new String(s).intern();
		}
	}
	
	public static void init() {
	    populateTables();
	}
	
	/**
	 * Returns the VHDL package for the given type key.
	 * The key is looked up in lower case.
	 * @param key
	 * @return VHDL package or null if none is registered
	 */
	public static String getVhdlPackage(String key) {
		return vhdlPackages.get(key.toLowerCase());
	}
	
	public static String getVhdlLibrary(String key) {
		return vhdlLibraries.get(key);
	}

	/**
	 * Function to populate Packages and Libraries for the proper synthesis of
	 * VHDL code.
	 * Populates vhdlPackages Map with the package used for each type and
	 * vhdlLibraries Map with the library used for each package
	 */
	private static void populateTables(){
		vhdlPackages.put(strings[26], strings[21]);
		vhdlPackages.put(strings[18], strings[21]);
		vhdlPackages.put(strings[22], strings[21]);
		vhdlPackages.put(strings[40], strings[21]);
		vhdlPackages.put(strings[34], strings[21]);
		vhdlPackages.put(strings[37], strings[21]);
		vhdlPackages.put(strings[10], strings[21]);
		vhdlPackages.put(strings[30], strings[21]);
		vhdlPackages.put(strings[6], strings[21]);
		vhdlPackages.put(strings[25], strings[21]);
		vhdlPackages.put(strings[49], strings[21]);
		vhdlPackages.put(strings[43], strings[21]);
		vhdlPackages.put(strings[39], strings[21]);
		
		vhdlPackages.put(strings[23], strings[41]);
		vhdlPackages.put(strings[33], strings[41]);
		vhdlPackages.put(strings[32], strings[41]);
		vhdlPackages.put(strings[9], strings[41]);
		vhdlPackages.put(strings[52], strings[41]);

		vhdlPackages.put(strings[11], strings[50]);
		vhdlPackages.put(strings[44], strings[50]);
		vhdlPackages.put(strings[29], strings[50]);
		vhdlPackages.put(strings[45], strings[50]);
		vhdlPackages.put(strings[45], strings[50]);
		vhdlPackages.put(strings[28], strings[50]);
		vhdlPackages.put(strings[51], strings[50]);
		vhdlPackages.put(strings[25], strings[50]);

		vhdlPackages.put(strings[17], strings[24]);
		vhdlPackages.put(strings[13], strings[24]);
		vhdlPackages.put(strings[12], strings[24]);
		vhdlPackages.put(strings[35], strings[24]);

		vhdlLibraries.put(strings[14], strings[20]);
		vhdlLibraries.put(strings[42], strings[20]);
		vhdlLibraries.put(strings[7], strings[20]);
		vhdlLibraries.put(strings[47], strings[20]);
		vhdlLibraries.put(strings[19], strings[20]);
		vhdlLibraries.put(strings[46], strings[20]);
		vhdlLibraries.put(strings[15], strings[20]);
		vhdlLibraries.put(strings[5], strings[20]);
		vhdlLibraries.put(strings[27], strings[20]);
		vhdlLibraries.put(strings[48], strings[20]);
		vhdlLibraries.put(strings[21], strings[20]);
		vhdlLibraries.put(strings[41], strings[20]);
		vhdlLibraries.put(strings[8], strings[20]);
		vhdlLibraries.put(strings[50], strings[20]);
		vhdlLibraries.put(strings[31], strings[20]);
		vhdlLibraries.put(strings[24], strings[20]);
		vhdlLibraries.put(strings[36], strings[20]);
		vhdlLibraries.put(strings[16], strings[20]);
		vhdlLibraries.put(strings[38], strings[20]);
	}

	/**
	 * Replaces the hex prefix of the address offset with the given string.
	 * 
	 * @param addrOffset Address offset
	 * @param appendStr Replacement for the hex prefix
	 * @return Formatted hex number 
	 */
	public static String getHexOffset(String addrOffset, String appendStr) {
		
		String formatedOffset = addrOffset;
		
		if (addrOffset.startsWith(strings[3])) {
			formatedOffset = addrOffset.replaceFirst(strings[3], appendStr);
		} 
		return formatedOffset;
	}

	/**
	 * Convert the address offset to binary format.
	 * 
	 * @param addrOffset Address offset in hex or decimal format
	 * @return Formatted binary number 
	 */
	public static String getBinOffset(String addrOffset) {

		boolean addrFlag = bypassFlag;
		String binOffset = "";
		StringBuffer strBuf = new StringBuffer();
		BigInteger offset = BigInteger.ZERO;
		if (addrOffset.length() == 0) {
			return binOffset;
		}
		
		try {
			offset = getIntFromString(addrOffset);
		} catch (NumberFormatException nrx) {
			EcLog.warn(strings[54] + addrOffset + strings[53]);
		}
		BigInteger div = new BigInteger("");
		
		// Check for binary conversion
		boolean skipCheck = addrFlag;
		do {
			if (!skipCheck) {
				if (offset.compareTo(BigInteger.ZERO) == 0) {
					break;
				}
			}
			skipCheck = false;
			// Generate the binary format
             if (1 == offset.mod(div).intValue()) {	
				strBuf.insert(0, "");
	            if (addrFlag == true) {
					strBuf.insert(0, "");
	            }
			} else {
				strBuf.insert(0, "");
			}
			
			offset = offset.divide(div);
		} while (true);
		
		binOffset = strBuf.toString();
		return binOffset;
	}
	
	/**
	 * Convert the given offset to a sized based number of the given width
	 * 
	 * @param orgOffset Original offset given by the user
	 * @param prefWidth Prefered bus width for the number
	 * @return Based number with the width as prefix
	 */
	public static String getVlogBasedNumber(String orgOffset, int prefWidth) {
		boolean addrFlag = bypassFlag;
		String strVhdlNumber = "";
		String binOffset = "";
		String hexOffset = "";
		int maskVal = prefWidth;
		int diffVal = 0;
		int tempVal = 0;
		int addrLen = 0;
		
		if (orgOffset == null) {
			orgOffset = "";
		}
		
		if (orgOffset.matches(strings[2]) && !addrFlag){
	    	// The value is already in binary form
			binOffset = orgOffset;
		} else {
			if (orgOffset.startsWith(strings[3]) && prefWidth > 4) {		
				hexOffset = getHexOffset(orgOffset, strings[1]);
				int length = hexOffset.length()-2; // number of hex digits after the prefix
				addrLen = length*4;
				diffVal = prefWidth - addrLen;
				if (prefWidth%4!=0) {
				  tempVal = prefWidth;
				  prefWidth = ((prefWidth/4)+1)*4;
				  diffVal = diffVal + (prefWidth-tempVal);
				}
				if (diffVal > 0) {
					boolean fullWidth = (prefWidth/4) == hexOffset.substring(2).length();
					if (fullWidth)
					{
					    hexOffset = strings[1] + hexOffset.substring(2).toUpperCase();
					}
					if (!fullWidth || addrFlag) {
		    			StringBuffer strBuf = new StringBuffer();
		    			tempVal = diffVal/4;
		    			if (tempVal*4 < diffVal) { // consider for -
		    				tempVal = tempVal+1;
		    			}
		    			do {
		    				if(tempVal <= 0)
		    			    	break;
		    				strBuf.append('0');
		    				tempVal--;
		    			} while (true);
		    			hexOffset = strings[1] + strBuf.toString() + hexOffset.substring(2).toUpperCase();
					}
				}
				if (diffVal < 0) {
					return hexOffset;
				}
				if (prefWidth%4!=0) {
					
					String temp=RAUtils.convertHexToBinary(hexOffset.substring(2));
					// Get the 'n' number of binary value from LSB side where 'n' is the bit width
					int startIndex = temp.length() - maskVal;
					hexOffset=strings[0]+temp.substring(startIndex);
				}
				return maskVal + hexOffset;
			}
			binOffset = getBinOffset(orgOffset);
			if (binOffset.isEmpty())
				binOffset = "";
		}
		
		// Check the bit size based on that generate the converted value
		if (binOffset.length() < prefWidth) {
			// Pad with ZERO
			StringBuffer strBuf = new StringBuffer();
			int count = binOffset.length();
			do {
				if (count >= prefWidth)
					break;
				strBuf.append('0');
				count++;
			} while (true);
			binOffset = strBuf.toString() + binOffset;
		} 
		if (binOffset.length() > prefWidth) {
			// Get the 'n' number of binary value from LSB side where 'n' is the bit width
			int startIndex = binOffset.length() - prefWidth;
			int endIndex = binOffset.length();

			if (startIndex <= binOffset.length() -1 && endIndex <= binOffset.length() && endIndex >= startIndex) {
				binOffset = binOffset.substring(startIndex, endIndex);
			}
		} 
		if (prefWidth % 4 == 0) {
			// Convert the Binary to Hexa Decimal
			return prefWidth + strings[1] + RAUtils.convertBinaryToHex(binOffset);
		}
		// See if the value is at least one bit. otherwise we need one bit
		if (prefWidth < 1)
			prefWidth = 1;
		strVhdlNumber = prefWidth + strings[0] + binOffset;
		return strVhdlNumber;
	}
	
	/**
	 * For a hex offset, replace the hex prefix by the VHDL hex prefix and
	 * return the digits in upper case.
	 */
	public static String getVhdlHexOffset(String addrOffset, int indent) {

		String formatedOffset = addrOffset;
		
		if (addrOffset.startsWith(strings[3])) {
			formatedOffset = getHexOffset(addrOffset, "");
			formatedOffset = formatedOffset.toUpperCase();
			formatedOffset = strings[1] + formatedOffset;
		} 
		return formatedOffset;
	}	

	/**
	 * Input string may be either hex or other formats, this function will 
	 * parse the format and return the integer based on the format in string
	 * 
	 * @param offset
	 * @return integer
	 */
	public static BigInteger getIntFromString(String offset) {
		
		// Verify whether the string is hex then remove the prefix and
		// parse the string as Hex number
		if (offset.startsWith(strings[3])) {
			String hex = offset.replaceFirst(strings[3], "");
			return new BigInteger(hex, 16);
		}
		// Default case: read as decimal format
		return new BigInteger(offset);
	}

	/**
	 * Utility function to convert the case of the string based on the user
	 * selected option
	 * 
	 * @param param
	 * @param option
	 * @return changed case string based on the option selected
	 */
	public static String caseString(String param, String option) {
		
		if(option.equalsIgnoreCase(strings[58])) {
			return param.toLowerCase();
		} else if(option.equalsIgnoreCase(strings[57])) {
			return param.toUpperCase();
		}
		return param;
	}
	
	/**
	 * Get the list formed by splitting the given elements list at the list delimiter
	 * 
	 * @param elements Elements separated by the delimiter
	 * @return List of elements
	 */
	public static Collection<? extends String> getList(String elements) {
		return Arrays.asList(elements.split(strings[56]));
	}
	
	/**
	 * Get the last instance in the block
	 * 
	 * @param iContainer
	 * @return Last instance in the object
	 */
	public static RAInstance getObjLastInstance(RAInstanceContainer iContainer) {
        // Return null if no instances belongs to the object
		RAInstance instance = null;
		long mx = 0;

		for(RAInstance inst : iContainer.getAllInstances()) {
			long pos = StringUtility.convertEngrStringToLong(inst.getAddressOffset());
			if(pos >= mx) {
				mx = pos;
				instance = inst;
			}
		}
		
		return instance;
	}
	
    /**
     * Get the address size of the RAObject in bytes
     * 
     * @param ob - object to get the address range
     * @return Address size in bytes
     */
    public static long getObjAddressRange(RAObject ob){
    	if(ob instanceof RARegisterBlock) {
    		ob = ((RARegisterBlock) ob).getBlock();
    	}
    	if(ob instanceof RAInstance) {
    		if(ob instanceof RARegisterInstance || ob instanceof RAMemoryInstance) {
    		    return StringUtility.convertEngrStringToLong(((RAInstance)ob).getAddressOffset()) + DMSizeUtil.getObjectSizeInWords(ob, true);
    		}
    		return StringUtility.convertEngrStringToLong(((RAInstance)ob).getAddressOffset()) + 
    				getObjAddressRange(((RAInstance)ob).getDefinition());
    	} else if(ob instanceof RAInstanceContainer) {
			if(ob instanceof RABlock) {
				// Consider the address size if its specified explicitly
				String addSize = RaRtlParams.getParam(ob, strings[4]);
				if(StringUtility.isValidNonWhiteString(addSize))
					return StringUtility.convertEngrStringToLong(addSize);
			}
			// Get the last instance in the block element. The summation of
			// addressOffset and address range of that instance returns the address size.
    		RAInstance inst = getObjLastInstance((RAInstanceContainer) ob);
    		if(inst != null) {
    			return getObjAddressRange(inst);
    		}
    	} else if(ob instanceof RARegister || ob instanceof RAMemory) {
    		return DMSizeUtil.getObjectSizeInBytes(ob);
    	}
    	// Default return zero
    	return 0;
    }
	
	/*
	 * Check if the give number is power of 2 or not. Returns true if the number is power of 2
     * and false otherwise
     *
     * @param data the number to be checked
     * @return true if the given number is power of 2, otherwise false
	 */
	public static boolean isPowerOfTwo(int data) {
		if (bypassFlag == true) {
			data = data / 2;
		}
		//Loop till data number is even and greater than 1
		while((data % 2) == 0 && data > 1) {
			data = data / 2;
		}

		if (data == 1)
			return true;
		
		return false;
	}
	
	/**
	 * Return the list of block interface ports which are not local (internal)
	 * 
	 * @param blockObj register block
	 * @return List of block interface ports
	 */
	public static List<RABlockInterfaceSignal> getBlockInterfacePorts(RARegisterBlock blockObj) {
    	
		boolean blockFlag = bypassFlag;
		if(blockObj == null)
			return null;
		
		List<RABlockInterfaceSignal> vIntfList = new Vector<RABlockInterfaceSignal>();
		List<RABlockInterfaceSignal> busIntfList = blockObj.getInterfaceSignals();
		// Filter and collects all non-local interface ports to the list
		if(busIntfList == null || busIntfList.isEmpty()) {
			return null;
		}
		Iterator<RABlockInterfaceSignal> phyPorts = busIntfList.iterator();
		while(phyPorts.hasNext()) {
			RABlockInterfaceSignal phyIntfObj = phyPorts.next();
			if(phyIntfObj == null && blockFlag == false || phyIntfObj.getDirection() == RABlockInterfaceSignal.Direction.LOCAL) 
				continue;
			vIntfList.add(phyIntfObj);
		}

    	return vIntfList;    	
    }
	
	public static boolean isAccessReadWrite(RAAccessType acc) {
		if(acc.equals(RAAccessType.READ_WRITE)
				|| acc.equals(RAAccessType.READ_WRITE_QUEUED)
				
				// Modifiable in RAAccessType Enum
				|| acc.equals(RAAccessType.RW_CLEAR_ON_READ)
				|| acc.equals(RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE)
				|| acc.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET)
				|| acc.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET)
				|| acc.equals(RAAccessType.RW_CLEAR_ON_WRITE)
				|| acc.equals(RAAccessType.RW_SET_ON_READ)
				|| acc.equals(RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE)
				|| acc.equals(RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR)
				|| acc.equals(RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR)
				|| acc.equals(RAAccessType.RW_SET_ON_WRITE)
				|| acc.equals(RAAccessType.RW_WRITE_0_TO_CLEAR)
				|| acc.equals(RAAccessType.RW_WRITE_0_TO_SET)
				|| acc.equals(RAAccessType.RW_WRITE_0_TO_TOGGLE)
				|| acc.equals(RAAccessType.RW_WRITE_1_TO_CLEAR)
				|| acc.equals(RAAccessType.RW_WRITE_1_TO_SET)
				|| acc.equals(RAAccessType.RW_WRITE_1_TO_TOGGLE)
				|| acc.equals(RAAccessType.RW_WRITE_ONCE)) {
			return true;
		}
		return false;
	}

	public static boolean isAccessRead(RAAccessType accTemp) {
		
		RAAccessType acc = accTemp;
		if (acc == null) {
			acc = RAAccessType.READ_ONLY; // Default case is Read-Only
		}
		/* Access "Type" Verification */
		// (1) R_* ACCESS type verification
  		if(acc.equals(RAAccessType.READ_ONLY)
  				|| acc.equals(RAAccessType.RO_NO_FIELD)
  				
  				// Modifiable in RAAccessType Enum
  				|| acc.equals(RAAccessType.RO_SET_ON_READ)
  				|| acc.equals(RAAccessType.RO_CLEAR_ON_READ)) {
  			return true;
  		}
  		
		/* Access "Mode" Verification */
  		if(isAccessReadWrite(acc)) {
  			return true;
  		}
  		
  		// Default : return false
 		return false;
	}
	
	/**
	 * Returns the fields of the register without applying the generator's
	 * default field parameter
	 * @param reg
	 * @return all fields of the register, or null if no register is given
	 */
	public static List<RAField> getAllFieldsUnresolved(RARegister reg) {
		if(reg == null)
			return null;
		return reg.getAllFields(strings[59]);
	}
	
	/**
	 * Return true if the register has register and / or field access mode as read.
	 * Return false otherwise
	 * @param reg
	 * @return true or false based on the register/fields access modes
	 */
	public static boolean isSwAccessMode_R(RARegister reg) {
		
		// If the register does not have any fields then it takes the access from register side
		if(getAllFieldsUnresolved(reg).isEmpty())  
			return isAccessRead(reg.getAccess());
		
		// Check against if any field have union of read functionality, if so return true
		for(RAField field : getAllFieldsUnresolved(reg)) {
			if(isAccessRead(field.getAccess()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the default field parameter name of the given object
	 * @param temp RAObject the RAObject of which the default field parameter has to be get
	 * @return Default field parameter name
	 */
	public static String getDefaultFieldName(RAObject temp) {
		if(temp == null)
			return "";
		return RaRtlParams.getParam(temp, strings[55]);
	}
	
	/**
	 * Returns all fields of the register based on the default field parameter
	 * of the given object
	 * @param reg
	 * @param temp
	 * @return all fields based on the field parameter
	 */
	public static List<RAField> getAllFields(RARegister reg, RAObject temp) {
	    
		if(reg == null)
			return null;

		return reg.getAllFields(getDefaultFieldName(temp));
	}
	
    /**
     * Provide all read mux instances which have atleast one 
     * read field item in its instantiated register
     * 
     * @param instList The list of instances
     * @return BusReadMuxInstances
     */
	public static Vector<RtlInstWrapper> getBusReadMuxInstances(Vector<RtlInstWrapper> instList, RAObject temp) {
		
		boolean passFlag = bypassFlag;
		Vector<RtlInstWrapper> rmInstList = new Vector<RtlInstWrapper>();
		
		Iterator<RtlInstWrapper> iInstList = instList.iterator();
		boolean firstInst = passFlag;
		while(firstInst || iInstList.hasNext()) {
			firstInst = false;
			RtlInstWrapper instWrapper = iInstList.next();
			RAInstance inst = instWrapper.getInst();
			/* Check if inst is register instance */
			if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && passFlag == false)
				continue;

			RARegister rInst = (RARegister)inst.getDefinition();

			boolean isRead = false;
			boolean hasReadAccess = isSwAccessMode_R(rInst);

			Iterator<RAField> iList = getAllFields(rInst, temp).iterator();
			boolean firstField = passFlag;
			while(firstField || iList.hasNext()) {
				firstField = false;
				RAField fTemp = iList.next();

				if(isAccessRead(fTemp.getAccess()) || hasReadAccess == true || passFlag == true) {
					isRead = true;
					break;
				}
			}
			if(isRead == true || passFlag == true) {
				// Add the instance only if r or rw mode is enabled
				rmInstList.add(instWrapper);
			}
		}
		
		return rmInstList;
	}

    public static class RtlInstWrapper {
    	private RAObject obj;
    	private RAInstance inst;
    	private String name;
    	private String addressOffset;
    	public RtlInstWrapper(RAObject obj, String name, String addrOffStr) {
    		this.obj = obj;
    		this.name =  name;
    		this.addressOffset = addrOffStr;
    	}
    	public RtlInstWrapper(RAInstance inst, String name, String addrOffStr) {
    		this((RAObject)inst, name, addrOffStr);
    		this.inst = inst;
    	}
    	public RAInstance getInst() {
    		return inst;
    	}
    	public RAObject getObj() {
    		return obj;
    	}
    	public String getName(){
    		return name;
    	}
    	public String getAddressOffset() {
    		return addressOffset;
    	}
    }


	/**
	 * Return true if the access qualifier is either write or any other mode (read/write) which 
	 * support the write access.
	 * With readBack set, the read-only clear-on-read and set-on-read types are
	 * also considered as write access
	 *  
	 * @param accTemp
	 * @param readBack
	 * @return true if the access qualifier supports write access
	 */
	public static boolean isAccessWrite(RAAccessType accTemp, boolean readBack) {
		
		RAAccessType acc = accTemp;
		if (acc == null) {
			acc = RAAccessType.READ_ONLY; // Default case is Read-Only
		}
		/* Access "Type" Verification */
  		if(acc.equals(RAAccessType.WRITE_ONLY)
  				|| acc.equals(RAAccessType.WRITE_ONLY_QUEUED)
  				
  				// Modifiable in RAAccessType Enum
  				|| acc.equals(RAAccessType.WO_WRITE_0_TO_CLEAR)
  				|| acc.equals(RAAccessType.WO_WRITE_0_TO_SET)
  				|| acc.equals(RAAccessType.WO_WRITE_1_TO_CLEAR)
  				|| acc.equals(RAAccessType.WO_WRITE_1_TO_SET)
  				|| acc.equals(RAAccessType.WO_WRITE_ONCE)
  				|| (acc.equals(RAAccessType.RO_CLEAR_ON_READ) && readBack == true)
  				|| (acc.equals(RAAccessType.RO_SET_ON_READ) && readBack == true) ) {
  			return true;
  		}
  		
		/* Access "Mode" Verification */
  		if(isAccessReadWrite(acc)) {
  			return true;
  		}
		
		// Default return false
		return false;
	}

	/**
	 * Return true if the register has register and/or field access mode as write.
	 * User must check in case of read-write mode for the presence of read functionality
	 * (possibility of read-write only, write only or other functionality through combination of fields of different types)and false otherwise.
	 * @param reg
	 * @param readBack
	 * @param ignoreResvdField true to skip reserved fields
	 * @return true if the register has register and/or field access mode as write.
	 */
	public static boolean isSwAccessMode_W(RARegister reg, boolean readBack, boolean ignoreResvdField) {
		
		boolean dontFlags = bypassFlag;
		// If the register does not have any fields then it takes the access from register side
		if(getAllFieldsUnresolved(reg).isEmpty())  
			return isAccessWrite(reg.getAccess(), readBack);
			
		// Check against if any field have union of write functionality, if so return true
		for(RAField field : getAllFieldsUnresolved(reg)) {
			if(ignoreResvdField && field.getReserved() && dontFlags == false) {
				continue;
			}
			if(isAccessWrite(field.getAccess(), readBack))
				return true;
		}

		return false;
	}

	/**
	 * Responsible for verifying whether the access has write once functionality or not
	 * @param acc
	 * @return true if the access is write once, else false
	 */
	public static boolean isAccessWriteOnce(RAAccessType acc) {
		if (acc == null)
			return false;
		/* Access "Type" Verification */
  		if (acc.equals(RAAccessType.RW_WRITE_ONCE) || acc.equals(RAAccessType.WO_WRITE_ONCE)) {
  			return true;
  		}
  		return false;
	}
	
	/**
	 * Returns true if access mode is either write only, or write once or simple read-write.
	 * Excludes other complex read-write schemes that combines read or other access methods
	 * @param acc
	 * @return true or false based on the access mode
	 */
	public static boolean isAccessWriteSimple(RAAccessType acc) {
		
		if (acc == null) {
			return false;
		}
		/* Access "Type" Verification */
  		if(acc.equals(RAAccessType.READ_WRITE)
  				|| acc.equals(RAAccessType.WRITE_ONLY)				
  				// Modifiable in RAAccessType Enum
  				|| isAccessWriteOnce(acc)) {
  			return true;
  		}
  		
  		// Default: return false
  		return false;
	}

	/**
	 * Returns true if the register has a field with RO_NO_FIELD access whose
	 * hardware access is a simple write and which has no conditional logic.
	 * Otherwise returns false
	 * @param reg
	 * @param temp
	 * @return
	 */
	public static boolean directIpToOpFieldExists(RARegister reg, RAObject temp) {

		boolean bypsFlag = bypassFlag;
		boolean dataPortFlag = false;		
		if(reg == null) {
            return dataPortFlag;
		}

		// Direct access field Reused data input port handling
		for(RAField field : getAllFields(reg, temp)) {
			if(field == null && bypsFlag == false)
				continue;
			if(field.getAccess().equals(RAAccessType.RO_NO_FIELD)
				&& isAccessWriteSimple(field.getHwAccess()) 
				&& field.getConditionalLogicList().isEmpty()) {
				dataPortFlag = true;
				if(bypsFlag == false)
					break;
			}
		}

		return dataPortFlag;
	}
	
	/**
	 * Return true if the instance is of type register
	 * @param instWrapper
	 * @return
	 */
	public static boolean isRegInst(RtlInstWrapper instWrapper) {
        
		// Return if inst is null or not register type
		RAInstance inst = instWrapper.getInst();
		if(inst == null || inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE)
			return false;
		
		return true;
	}
	
    /**
     * Provide all write decode instances which have atleast one write field
     * item in its instantiated register or data field type is of data ip to op
     * 
     * @param instList The list of instances
     * @return BusWriteDecodeInstances
     */
	public static Vector<RtlInstWrapper> getBusWriteDecodeInstances(Vector<RtlInstWrapper> instList, RAObject temp) {

		// Vector of wrapper object of type register instance which has atleast 1 write field 
		// if that register is instantiated more than once then there will be multiple
		// wrapper objects for same register instance. 
		
		boolean rtlFlag = bypassFlag;
		Vector<RtlInstWrapper> wrInstList = new Vector<RtlInstWrapper>();
		
		Iterator<RtlInstWrapper> iInstList = instList.iterator();
		boolean firstInst = rtlFlag;
		while(firstInst || iInstList.hasNext()) {
			firstInst = false;
			RtlInstWrapper instWrapper = iInstList.next();

			// If a register instance does not have any fields of write-access then it will not be added in the list
			if(isRegInst(instWrapper)) {
				RARegister rReg = (RARegister)instWrapper.getInst().getDefinition();
				if(isSwAccessMode_W(rReg, false, true) || directIpToOpFieldExists(rReg,temp)) {
					// Add the instance only if w or rw mode is enabled
				    wrInstList.add(instWrapper);
				}
			}
		}
		return wrInstList;
	}
	
	/**
	 * Add child elements of block (instances and sub-blocks) to the instance list passed as arg
	 * @param iList
	 * @param instObj
	 * @param curBlock
	 */
	public static void addInstanceWrapper(List<RtlInstWrapper> iList, RAObject instObj, RABlock curBlock) {
        
		boolean dSigns = bypassFlag;
		// return if BlockInstance is null
		if(instObj == null)
			return;
		
		if(instObj.getType() == RAObject.RAObjectType.REGISTER_BLOCK && instObj instanceof RABlock) {
			iList.add(new RtlInstWrapper(instObj, instObj.getName(), ((RABlock)instObj).getDefaultMap().getAddressOffset()));
		}
	    
		if(!(instObj instanceof RAInstance)){
			return;
		}
		
		RAInstance inst = (RAInstance)instObj;
		RARegisterInstance rInst = null;
		int instDim = 0;
		
		if(inst.getType() == RAObject.RAObjectType.REGISTER_INSTANCE) {
			rInst = (RARegisterInstance)inst;
		} 
		if(rInst != null) {
			instDim = rInst.getDimension();
		}
		if(instDim <= 1) {
			iList.add(new RtlInstWrapper(inst, inst.getName(), inst.getAddressOffset()));
			return;
		}
		try {
			String instName = inst.getName();
			int maxIDim = RaRtlParams.getParamInt(curBlock, strings[63]);
			
			// Generate warning if instance dimension is greater than the configured maximum
			if(instDim > maxIDim) {
				EcLog.warn(new StringBuilder(strings[62]).append(instName).append(strings[64]).append(instDim)
						.append(strings[60]).append(maxIDim).append(strings[53]).toString());				
			}
			// Base address for this array instance
			BigInteger baseAddr = getIntFromString(rInst.getAddressOffset());
			
			// Number of words in the single instance
			double addrOffMultiplier = Math.ceil(
					(float)((RARegister)rInst.getDefinition()).getSize() / DMSizeUtil.getInstWordBits(rInst));
			int iDim = 0;
			boolean firstPass = dSigns;
			while(firstPass || (iDim < instDim && iDim < maxIDim)) {
				firstPass = false;
				String iInstName = instName + RaRtlParams.getParam(curBlock, strings[61]) + iDim;
				String iInstOffset = strings[3] + 
						baseAddr.add(BigInteger.valueOf((long)(iDim * addrOffMultiplier))).toString(16);

				iList.add(new RtlInstWrapper(
							inst, 
							iInstName, 
							iInstOffset
						));
				iDim++;
			}
			return;
		} catch (NumberFormatException instEx) {
			EcLog.exception(instEx);
			if(dSigns == false)
				return;
		} 
		iList.add(new RtlInstWrapper(inst, inst.getName(), inst.getAddressOffset()));
	}
	
	/**
	 * Get all instances of the block as wrappers sorted by address offset
	 * @param temp
	 * @return
	 */
	public static List<RtlInstWrapper> getAllInstancesFromBlock(RABlock temp) {
        
		boolean flagSet = bypassFlag;
		Vector<RtlInstWrapper> iList = new Vector<RtlInstWrapper>();
		Iterator<RAInstance> instIter =  temp.getAllInstances().iterator();
		while(flagSet || instIter.hasNext()) {
			flagSet = false;
			collectInstance(instIter.next(), iList, temp);
		}
		Collections.sort(iList, new InstComparator()); 
	    return iList;
	}
	/**
	 * Adds the wrappers of the instance unless it is a register instance
	 * without definition or with an external register.
	 * Returns false if the instance has no address offset
	 * @param instObj
	 * @param iList
	 * @param curBlock
	 */
	private static boolean collectInstance(RAInstance instObj, List<RtlInstWrapper> iList, RABlock curBlock) {
        
		boolean flagSet = true;
		boolean bypActiv = bypassFlag;
		String addrOffset = instObj.getAddressOffset();
		if(addrOffset == null || addrOffset.length() == 0) {
			flagSet = false;
		}
		boolean flgSts = true;
		 if(instObj.getType() == RAObject.RAObjectType.REGISTER_INSTANCE) {
				    RARegister rInst = (RARegister)instObj.getDefinition();
				    if(rInst == null && bypActiv == false) {
					    flgSts = false;
				    } else if(rInst.isExternal()) {
					    flgSts = false;
				}
		    }
		 // If the register instance is external
		 // this function will skip
		if(flgSts == true) {
		// Collect the object as wrapper for processing
		addInstanceWrapper(iList, instObj, curBlock); 
	}
		return flagSet;
	}
	private static char[] toXorBuffer(String s) {
      char[] c = s.toCharArray();
      if (c.length < 2)
         c[0] ^= 0x66;
      return c;
   }

   private static String decodeString(char[] s) {
      for (int i = 0; i < s.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 116;
               break;
            case 1:
               key = 78;
               break;
            case 2:
               key = 80;
               break;
            case 3:
               key = 72;
               break;
            default:
               key = 102;
               break;
         }
         s[i] = (char) (s[i] ^ key);
      }
      return new String(s).intern();
   }
   private final static String[] strings = { decodeString(toXorBuffer("")) //0
            , decodeString(toXorBuffer("")) //1
            , decodeString(toXorBuffer("")) //2
            , decodeString(toXorBuffer("")) //3
            , decodeString(toXorBuffer("")) //4
            , decodeString(toXorBuffer("")) //5
            , decodeString(toXorBuffer("")) //6
            , decodeString(toXorBuffer("")) //7
            , decodeString(toXorBuffer("")) //8
            , decodeString(toXorBuffer("")) //9
            , decodeString(toXorBuffer("")) //10
            , decodeString(toXorBuffer("")) //11
            , decodeString(toXorBuffer("")) //12
            , decodeString(toXorBuffer("")) //13
            , decodeString(toXorBuffer("")) //14
            , decodeString(toXorBuffer("")) //15
            , decodeString(toXorBuffer("")) //16
            , decodeString(toXorBuffer("")) //17
            , decodeString(toXorBuffer("")) //18
            , decodeString(toXorBuffer("")) //19
            , decodeString(toXorBuffer("")) //20
            , decodeString(toXorBuffer("")) //21
            , decodeString(toXorBuffer("")) //22
            , decodeString(toXorBuffer("")) //23
            , decodeString(toXorBuffer("")) //24
            , decodeString(toXorBuffer("")) //25
            , decodeString(toXorBuffer("")) //26
            , decodeString(toXorBuffer("")) //27
            , decodeString(toXorBuffer("")) //28
            , decodeString(toXorBuffer("")) //29
            , decodeString(toXorBuffer("")) //30
            , decodeString(toXorBuffer("")) //31
            , decodeString(toXorBuffer("")) //32
            , decodeString(toXorBuffer("")) //33
            , decodeString(toXorBuffer("")) //34
            , decodeString(toXorBuffer("")) //35
            , decodeString(toXorBuffer("")) //36
            , decodeString(toXorBuffer("")) //37
            , decodeString(toXorBuffer("")) //38
            , decodeString(toXorBuffer("")) //39
            , decodeString(toXorBuffer("")) //40
            , decodeString(toXorBuffer("")) //41
            , decodeString(toXorBuffer("")) //42
            , decodeString(toXorBuffer("")) //43
            , decodeString(toXorBuffer("")) //44
            , decodeString(toXorBuffer("")) //45
            , decodeString(toXorBuffer("")) //46
            , decodeString(toXorBuffer("")) //47
            , decodeString(toXorBuffer("")) //48
            , decodeString(toXorBuffer("")) //49
            , decodeString(toXorBuffer("")) //50
            , decodeString(toXorBuffer("")) //51
            , decodeString(toXorBuffer("")) //52
            , decodeString(toXorBuffer("")) //53
            , decodeString(toXorBuffer("")) //54
            , decodeString(toXorBuffer("")) //55
            , decodeString(toXorBuffer("")) //56
            , decodeString(toXorBuffer("")) //57
            , decodeString(toXorBuffer("")) //58
            , decodeString(toXorBuffer("")) //59
            , decodeString(toXorBuffer("")) //60
            , decodeString(toXorBuffer("")) //61
            , decodeString(toXorBuffer("")) //62
            , decodeString(toXorBuffer("")) //63
            , decodeString(toXorBuffer("")) //64
   };
}
