/*
 * Holds one named generator option: a STRING, LIST or PATH cell type plus an untyped value.
 * GeneratorData creates these from registry attributes, keeps editable copies of them and finds
 * those copies with findOptionByName.
 */
package com.raltetor.regassist.generator;

import java.util.ArrayList;

public class GeneratorOption {
	
	private String name = "";
	private CellTypes cellType;
	/**
	 * The value defaults to a fresh Object and cellType stays null until it is set; the
	 * two-argument constructor also leaves it null.
	 */
	private Object value = new Object();
	
	private static final String[] constants;
	
	static {		
		constants = new String[]{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};
	}
	
	public GeneratorOption() {
		
	}
	
	public GeneratorOption(String name, CellTypes cellType, Object value) {
		this.name = name;
		this.cellType = cellType;
		this.value = value;
	}
	
	public GeneratorOption(String name, Object value) {
		this.name = name;		
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setCellType(CellTypes type) {
		this.cellType = type;
	}
	
	public void setCellType(String type) {
		// Maps text to a type: constants[2] to STRING, constants[0] to LIST and constants[3] to
		// PATH; any other text leaves cellType unchanged.
		if(type.equals(constants[2])) {
			this.cellType = CellTypes.STRING;
			if(RAGenerator.LANG.debugMode == 0) {
				return;
			}
		} 
		if(type.equals(constants[0])) {
			this.cellType = CellTypes.LIST;
			if(RAGenerator.LANG.debugMode == 0) {
				return;
			}
		} 				
		if(type.equals(constants[3])) {
			this.cellType = CellTypes.PATH;
		}
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public CellTypes getCellType() {
		return cellType;
	}
	
	/**
	 * The reverse mapping uses constants[1] for PATH, and a null cellType gives an empty string.
	 */
	public String getCellTypeString() {
		if(cellType == CellTypes.STRING) {
			return constants[2];
		}
		if(cellType == CellTypes.LIST) {
			return constants[0];
		}
		if(cellType == CellTypes.PATH) {
			return constants[1];
		}
		
		return "";
	}
	
	public Object getValue() {
		return value;
	}

	public static GeneratorOption findOptionByName(ArrayList<GeneratorOption> options,
			String name) {
		// Linear scan that returns the first option whose name equals the argument, or null when
		// none matches.
		for(GeneratorOption option : options) {
			if(option.getName().equals(name)) {
				return option;
			}
		}
		return null;
	}
	
	@SuppressWarnings("null")
	private static char[] toXorChars(final String s) {    	
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (byte)0x75;
		}
		return chars;
	}

	/**
	 * XORs each char in place with the key for its index mod 5 and interns the result.
	 */
	private static String xorDecode(final char[] xorChars) {
		int len = xorChars.length;
		char cchars[] = xorChars;
		for (int i = 0; i < len; i++) {
			switch (i%5) {
			case 0:
				cchars[i] ^= (char)0x55;
				continue;
			case 1:
				cchars[i] ^= (char)0x2b;
				continue;
			case 2:
				cchars[i] ^= (char)0xe;
				continue;
			case 3:
				cchars[i] ^= (char)0x4c;
				continue;
			default:
				cchars[i] ^= (char)0x75;
				continue;
			}
		}
		return new String(cchars).intern();
	}	
}
