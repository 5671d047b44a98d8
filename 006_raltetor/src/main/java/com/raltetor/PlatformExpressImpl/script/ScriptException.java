package com.raltetor.PlatformExpressImpl.script;

/**
 * Carries the numeric code that ScriptMethodExecuter returns to scripts. Zero means success there,
 * so no code here uses 0.
 */
class ScriptException extends Exception{

	private int errorCode = 0;
	private final String methodName;
	private Object[] args;

	/**
	 * Leaves methodName and args null.
	 */
	ScriptException(int errorCode) {
		this.errorCode = errorCode;
		this.methodName = null;
	}

	ScriptException(ScriptMethodTemplate method, int errorCode, Object... args) {
		this.errorCode = errorCode;
		this.methodName = method.getMethodName();
		this.args = args;
	}

	int getErrorCode() {
		return errorCode;
	}

	String getMethodName() {
		return methodName;
	}

	public Object[] getArgs() {
		return args;
	}

	/**
	 * Uses the wrapped cause's message when the first argument is a throwable. Otherwise it falls
	 * back to the superclass message, which is null, since no constructor passes one.
	 */
	@Override
	public String getMessage() {
		if (args != null && args.length > 0
				&& args[0] instanceof Throwable)
			return ((Throwable)args[0]).getMessage();
		else
			return super.getMessage();
	}

	/**
	 * Codes not listed here, including 0, fall to the default text with the number appended.
	 */
	private String sayScriptException(){
		String msg = "";
		switch (errorCode) {
		case UNABLE_ADD_COMPONENT:
			msg = "Error: unable to add component";
			break;
		case UNABLE_TO_LOCATE_OBJECT:
			msg = "Error: unable to locate object";
			break;
		case COMPONENT_NOT_FOUND:
			msg = "Error: component not found";
			break;
		case BUS_NOT_FOUND:
			msg = "Error: bus interface not found";
			break;
		case NO_CONNECTION:
			msg = "Error: unable to set connection";
			break;
		case CANNOT_ADD_MIRROR:
			msg = "Error: unable to add mirrored bus interface";
			break;
		case COMPONENT_CONF_NOT_FOUND:
			msg = "Error: configuration element not found";
			break;
		case CANNOT_SET_CONFIG_VALUE:
			msg = "Error: unable to set configuration value";
			break;
		case ERROR_RUNNING_GENERATOR_CHAIN:
			msg = "Error: error running generator chain";
			break;		
		case NO_CURRENT_DESIGN:
			msg = "Error: no current design";
			break;
		case UNABLE_CREATE_PROJECT:
			msg = "Error: unable to create new project";
			break;		
		case NO_CURRENT_PROJECT:
			msg = "Error: no current project";
			break;
		case UNABLE_CREATE_NEW_DESIGN:
			msg = "Error: unable to create new design";
			break;					
		case UNABLE_TO_OPEN_DESIGN:
			msg = "Error: unable to open design";
			break;			
		case UNABLE_TO_SAVE_PROJECT:
			msg = "Error: unable to save design";
			break;			
		case UNEXPECTED_ERROR:
			msg = "Error: Unexpected error";
			break;
		default:
			msg = "Error: unknown error code " + errorCode;
			break;
		}
		return msg;
	}

	public static final int UNABLE_ADD_COMPONENT = 1;
	public static final int UNABLE_TO_LOCATE_OBJECT = 2;
	public static final int COMPONENT_NOT_FOUND = 3;
	public static final int BUS_NOT_FOUND = 4;
	public static final int NO_CONNECTION = 5;
	public static final int CANNOT_ADD_MIRROR = 6;
	public static final int COMPONENT_CONF_NOT_FOUND = 7;
	public static final int CANNOT_SET_CONFIG_VALUE = 8;
	public static final int ERROR_RUNNING_GENERATOR_CHAIN = 9;
	public static final int NO_CURRENT_DESIGN = 10;
	public static final int UNABLE_CREATE_PROJECT = 11;
	public static final int NO_CURRENT_PROJECT = 12;	
	public static final int UNABLE_CREATE_NEW_DESIGN = 13;
	public static final int UNABLE_TO_OPEN_DESIGN = 14;
	public static final int UNABLE_TO_SAVE_PROJECT = 15;
	/**
	 * Kept at the top of the int range, clear of the sequential codes, so new codes can follow 15.
	 */
	public static final int UNEXPECTED_ERROR = Integer.MAX_VALUE;

}
