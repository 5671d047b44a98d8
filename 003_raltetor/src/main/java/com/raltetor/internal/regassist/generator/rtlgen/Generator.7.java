package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.svassist.common.util.EcLog;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator {

	/**
	 * Collects report text; the text is kept until it is asked for.
	 */
	public class PipelineReport{
		private StringBuffer buffer=new StringBuffer();
		PipelineReport(){
		}
		void append2(String data){
		    // This guard keeps append2 and getText working if the buffer is ever unset. In that
		    // case getText returns an empty string.
		    if(buffer==null) return;
		    buffer.append(data);
		}
		String getText(){
		    return buffer==null?"":buffer.toString();
		}
	}


	public static String NEW_LINE;
	public static String DELIMITER_FIRST_LEVEL;
	public static String SUFFIX_INTERNAL;

    Vector<String[]> pendingEntries = new Vector<String[]>();

	RARegisterBlock registerBlock=null;

    RaRtlFile rtlFile=null;

    int bodyLevel=0;

    /**
     * Byte-enable width computed for the current register list.
     */
    int byteEnableCount=0;

	protected static String prefix;

    private static String busName;

	/**
	 * Register width divisor used to compute the byte-enable width.
	 */
	private static int counter;

	/**
	 * Spacing written next to comment prefixes.
	 */
	protected static String commentSpacer;

	static HashSet<String> knownNames;

	public static boolean verbose;

	public boolean isSignalAltResetNeeded(RARegister reg) {
		// If the register lacks the parameter, no alternate reset is used. Otherwise the value
		// must match exactly, with case counted.
		String name = RaRtlParams.formRtlParameterName(strings[187]);
		RAParameter param = reg.getParameter(name);
		if (param == null) {
			return false;
		}
		String value = param.getValue();
		return (value.equals(strings[186]));
	}

	/**
	 * Queue the alternate reset and field input ports, writing a comment line if any was added.
	 */
	public void generateInputPorts(List<RtlInstWrapper> registerList, int beginLevel) {
		// Both results are taken before they are tested, so both kinds of port are always queued.
		// Putting the calls inside the || would skip the second call whenever the first one
		// returned true.
		boolean altResetAdded = generateAltResetInputPort(registerList);
		boolean fieldsAdded = generateFieldsInputPorts(registerList);
		if (altResetAdded || fieldsAdded) {
			rtlFile.write(NEW_LINE+NEW_LINE+makeCommentLine(beginLevel,strings[73]));
		}
		writeIndent(beginLevel);
	}

    private void generateByteEnableSection( List<RtlInstWrapper> registerList,int beginLevel) {
    	generateByteEnablePort(registerList,beginLevel);
    }

    private void generateByteEnablePort( List<RtlInstWrapper> registerList,int beginLevel) {
         byteEnableCount = computeByteEnableWidth(registerList);
         // No byte-enable port and no comment are written when the width is not positive.
         if(getByteEnableWidth()<=0)return;
		String comment = strings[148];

        rtlFile.write(NEW_LINE+NEW_LINE+makeCommentLine(beginLevel,comment));
        addInputPortToPrintQueue(applyEntityCase(RaRtlParams.getParam(registerBlock,strings[147])), byteEnableCount,"");
        writeIndent(beginLevel);
    }


    private int maxRegisterWidth(List<RtlInstWrapper> registerList) {
        // Starts at -1 so that an empty list, or a list where no register passes the filters, can
        // be told apart from a real width. When verbose is set, every filter is bypassed.
        int maxRegisterWidth = -1;
        for (int itemLen = 0; itemLen < registerList.size(); itemLen++) {

             if (Generator.verbose||RaRtlUtils.isRegInst((RtlInstWrapper)registerList.get(itemLen))) {
                 RAInstance instance = ((RtlInstWrapper)registerList.get(itemLen)).getInst();
                 RARegister  ptr_reg = (RARegister)instance.getDefinition();
                 if (Generator.verbose || ptr_reg != null) {
                     if (Generator.verbose|| isRegisterSkipped(ptr_reg)) {
                         int registerWidth = ptr_reg.getWidthReal();

                         if (registerWidth > maxRegisterWidth)
                             maxRegisterWidth = registerWidth;
                     }
                 }
             }
        }
        return maxRegisterWidth;
    }
	// number of byte-enable bits needed for the widest register, or -1 if there is none
	protected int computeByteEnableWidth(List<RtlInstWrapper> registerList) {
		// maxRegisterWidth returns -1 when no register qualifies. That case, and a zero width, is
		// reported as -1 so that callers skip the port.
		int maxRegisterWidth = maxRegisterWidth(registerList);
    	if (maxRegisterWidth <= 0)
            return  -1;
        // Ceiling division: a 33-bit widest register with counter 8 gives 4, plus 1 for the
        // remainder, so 5 byte enables. counter must be nonzero.
        int i = maxRegisterWidth/counter;
        if(maxRegisterWidth%counter>0) ++i;
        return i;
	}

    public boolean  generateAltResetInputPort( List<RtlInstWrapper> registerList) {
    	boolean needed=false;
    	// A null list adds nothing and returns false.
    	if (registerList == null )
            return needed;

        // This acts as a flag: however many registers need it, only one alternate reset port is
        // queued.
        int bAltResetPortNeeded = 0;
        for(int itemLen = 0; itemLen < registerList.size(); itemLen++){
        	RtlInstWrapper rtlObject = (RtlInstWrapper)registerList.get(itemLen);
			RAInstance instance = rtlObject.getInst();
			if (Generator.verbose|| instance != null) {
				if (RaRtlUtils.isRegInst(rtlObject)) { // the instance is register instance and not array or module..
					RARegister  ptr_reg = (RARegister)instance.getDefinition();
					if (Generator.verbose|| ptr_reg != null) {
						if (isSignalAltResetNeeded(ptr_reg)) {
							// Only add an alt reset to the reset list if there is a signal alternate reset parameter
							bAltResetPortNeeded = 1;
						}
					}
				}
			}
        }

        // one alternate reset input port serves all registers that need it
        if (bAltResetPortNeeded == 1) {
            addInputPortToPrintQueue(applyEntityCase(getSignalAltResetName()),1,strings[239]);
            needed=true;
        }

        return needed;
	}


    /**
     * Check if a field will become a written register
     * @param field RAField
     * @return boolean true if field is writable
     */
    protected boolean isFieldWritable(RAField field) {
        // The checks run in this order: a reserved field is never writable, and then hardware
        // write access is required. A field with conditional logic is excluded, because it does
        // not become a plain written register.
        if (field.getReserved()) return false;
        if (!RaRtlUtils.isAccessWrite(field.getHwAccess(),false)) return false;
        if (getFieldFirstConditionalLogic(field) != null) return false;
        return true;
    }

    /**
     * Check if a field meets the criteria to have an input port to the generated code: it must
     * carry the matching RTL parameter value and be writable.
     * @param field RAField
     * @return boolean true if field is a candidate
     */
    private boolean isFieldInputCandidate(RAField field) {
        if (!RaRtlParams.checkParamValue(field, strings[34], strings[33])) return false;

        return isFieldWritable(field);

    }

    /**
     * Check if a field meets the criteria to be implemented as a local signal in the generated
     * code: it must carry the matching RTL parameter value and be writable.
     * @param field RAField
     * @return boolean true if field is a candidate
     */
    private boolean isFieldLocalCandidate(RAField field) {

        if (!RaRtlParams.checkParamValue(field, strings[34], strings[102])) return false;

        return isFieldWritable(field);
    }

    boolean isBlockInterfaceSignal(String fieldWriteName_orFileName){
        RABlock block = registerBlock.getBlock();
        // With no block, or no interface signal list, no name is treated as an interface signal.
        if(block==null)return false;
        List intf= block.getInterfaceSignals();
        if(intf==null)return false;
        Iterator iterator =intf.iterator();
        while(iterator.hasNext() ){
            RABlockInterfaceSignal interfaceSignal=(RABlockInterfaceSignal)(iterator.next());
            if(namesEqual2(interfaceSignal.getName(),fieldWriteName_orFileName))return true;
        }
        return false;
    }

    /**
     * Loop through list of register instances, and generate the port name and callback.
     *
     * @return Whether or not an input port was generated.
     */
    public boolean  generateFieldsInputPorts( List<RtlInstWrapper> registerList) {
        boolean porAdded = false;

        // Both a null list and an empty list add no ports and return false.
        if (registerList == null) return porAdded;
        if (registerList.size() == 0) return porAdded;
        // Loop through the register instances.
        for(int itemLen = 0; itemLen < registerList.size(); itemLen++){
            RtlInstWrapper rtlObject = (RtlInstWrapper)registerList.get(itemLen);
            RAInstance instance = rtlObject.getInst();

            if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE) {  // the instance is register instance and not array or module..

                RARegister  ptr_reg = (RARegister)instance.getDefinition();

                // Loop through the fields of the register (including all hiearchy)
                List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for(int bit = 0; bit < fields.size(); bit++) {
                    RAField field = (RAField)fields.get(bit);  // Get the field.

                    if (Generator.verbose|| isFieldInputCandidate(field)){
                        // A field whose input name is already a block interface signal is only
                        // noted in the log. No port is queued for it unless verbose is set, so the
                        // same port is not declared twice.
                        if(isBlockInterfaceSignal(getFieldInputName(field,rtlObject))){
                            EcLog.note(strings[20]+field.getName()+strings[23]+instance.getName()+strings[22]+getFieldInputName(field,rtlObject)+strings[21]);
                            if(!Generator.verbose)continue;
                        }
                        addInputPortToPrintQueue(
                        		getFieldInputName(field,rtlObject), field.getBitWidth(), "");
                        porAdded = true;
                    }
                }
            }
        }
        return  porAdded;
    }


    /**
     * Loop through list of registers and generate the local signals for field inputs.
     */
    public void  generateFieldsInputLocals( List<RtlInstWrapper> registerList,int beginLevel) {
    	boolean firstLocalSignal=true;

        String comment = strings[234];

        for(int itemLen = 0; itemLen < registerList.size(); itemLen++){
        	RtlInstWrapper rtlObject = (RtlInstWrapper)registerList.get(itemLen);
			RAInstance instance = rtlObject.getInst();
			if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..

			{
				RARegister  ptr_reg = (RARegister)instance.getDefinition();

				// Loop through the fields of the register (including all hiearchy)
				List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
				for(int bit = 0; bit < fields.size(); bit++) {

					RAField field = (RAField)fields.get(bit);

					if (Generator.verbose|| isFieldLocalCandidate(field) )
					{
					  	// The comment header is written only once, before the first local signal.
					  	// A trailing newline follows only if at least one signal was written.
					  	if (firstLocalSignal)
					    {
					    	firstLocalSignal = false;
					    	rtlFile.write(NEW_LINE + makeCommentLine(beginLevel,comment));
					    }
					  	addLocalSignal(getFieldInputName(field,rtlObject),
                        		field.getBitWidth(), "",true);
					}
				}
			}
        }
        writeIndent(beginLevel);

        if (!firstLocalSignal)   // we wrote some signals
        { 	rtlFile.write(NEW_LINE); }
    }


    abstract void addLocalFieldOutput(String data,int bw,String del,RAField field);
    abstract void addLocalSignal(String data,int bw,String del,boolean instLocal);
    void addLocalSignalWithIndent(String data,int bw,String del,boolean instLocal, int level){
    	addLocalSignal(data,bw,del,instLocal);
    	writeIndent(level);
    }
    /**
     * Loop through list of registers and generate the local declarations for field outputs.
     */
    public void  generateFieldsOutputLocals( List<RtlInstWrapper> registerList,int beginLevel) {

    	boolean firstLocalSignal=true;

        String comment = strings[81];


        for(int itemLen = 0; itemLen < registerList.size(); itemLen++){
        	RtlInstWrapper rtlObject = (RtlInstWrapper)registerList.get(itemLen);
			RAInstance instance = rtlObject.getInst();

			if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..
			{
				RARegister  ptr_reg = (RARegister)instance.getDefinition();

				// Loop through the fields of the register
				List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
				for(int bit = 0; bit < fields.size(); bit++) {
					RAField field = (RAField)fields.get(bit);

					if (Generator.verbose|| isFieldInternalOnly(field))
					{
					  	if (firstLocalSignal)
					    {
					    	firstLocalSignal = false;
					    	rtlFile.write(NEW_LINE + makeCommentLine(beginLevel,comment));
					    }

						addLocalFieldOutput( getFieldWriteNameCased(field,rtlObject),
								field.getBitWidth(),"",field);


					}
				}
			}
        }
        // One newline is always written here. A second one follows only if at least one field
        // output local was declared.
        writeIndent(beginLevel);
        rtlFile.write(NEW_LINE);

        if (!firstLocalSignal)   // we wrote some signals
        {
        	rtlFile.write(NEW_LINE);
        }
    }


    public String getFieldWriteNameSmall(RAField field,RtlInstWrapper rtlObject,boolean internal,boolean queued){
    	String str=getFieldInstanceName(field,rtlObject);
    	
    	// queued suffix
    	   if(queued && this.isQueuedAccess(field.getAccess())){
           	str+=getFieldQueuedSuffix();
           }
    	   
    	if(internal){
    		if(!isFieldOutputPortNeeded(field))
    		str+=SUFFIX_INTERNAL;
    		   
    	   }
    	
    	return str;
       }
    String getInternalSuffix() { return SUFFIX_INTERNAL;  }

    String getInternalFieldSuffix(RAField field) {  return getInternalSuffix();  }

    /**
	 * Generates the correct name for a field write
	 * based on field and reg instance.
	 */
	 public String getFieldWriteName(RAField field, RtlInstWrapper rtlObject,boolean internal, boolean queued){

    	   String str=getFieldInstanceName(field,rtlObject);
         if(internal){
        	 // The internal suffix is added when no output port is needed, and also whenever
        	 // flip-flops are enabled. After that comes the queued suffix, which applies only to
        	 // queued access.
        	 if(!isFieldOutputPortNeeded(field)||isFlipFlopEnabled())
        		 str+=getInternalFieldSuffix(field);

         }
         if(queued && isQueuedAccess(field.getAccess())){
           str+=getFieldQueuedSuffix();
         }
    	   return str;
       }

	/**
	 * Create an indented comment line holding the given text.
	 */
	public String makeCommentLine(int bodyLevel, String comment)  {
		return indent(bodyLevel)+
			getCommentPrefix()+
			commentSpacer+comment;

	}
    public String getSignalWriteAckName() {
        return applyEntityCase(RaRtlParams.getParam(registerBlock, strings[49]));
    }
    public String getSignalReadAckName() {
        return applyEntityCase(RaRtlParams.getParam(registerBlock, strings[58]));
    }

    public abstract String getSignalWriteEnableName(RtlInstWrapper reg_instWrapper, boolean exceptionHandling);
	public String getSignalWriteEnableName(RtlInstWrapper reg_instWrapper) {
		return applyEntityCase(RaRtlParams.getParam(registerBlock,strings[188])+reg_instWrapper.getName());
	}

    public abstract String getSignalReadEnableName(RtlInstWrapper reg_instWrapper, boolean exceptionHandling);

 	public String getSignalReadEnableName(RtlInstWrapper reg_instWrapper) {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, strings[185]) + reg_instWrapper.getName());
	}
	public String getSignalMuxInputName(RtlInstWrapper reg_instWrapper) {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, strings[237]) + reg_instWrapper.getName());
	}
	public String getParameterAddressName(RtlInstWrapper reg_instWrapper) {
		return decorateIdentifier(reg_instWrapper.getName()+prefix);
	}
	public String getParameterAddressNamePipelined(RtlInstWrapper reg_instWrapper, boolean usePipeline) {
		return decorateIdentifier(reg_instWrapper.getName()+prefix+(usePipeline?strings[235]:strings[236]));
	}
	public String getParameterBusDefaultReadName() {
		return decorateIdentifier(RaRtlParams.getParam(registerBlock, strings[29]));
	}
	public String getParameterBusDefaultReadValue() {
		return RaRtlParams.getParam(registerBlock, strings[202]);
	}

	/**
	 * Generate the bus read, pipelined or not.
	 */
	void emitReadPipeline(Vector<RtlInstWrapper> registerList,int bodyLevel,Generator.PipelineReport report)
	{
        // A pipelined read emits only the registered mux decode and returns. The unregistered
        // decode is also emitted only when verbose is set.
        if(isReadPipelineEnabled(registerBlock)) {

        	generateBusMuxDecode(registerList,bodyLevel,true,report);
        	if(!Generator.verbose){
        		return;
        	}
		}

        generateBusReadDecode(registerList,bodyLevel);//the non registered version
	}
	/**
	 * Generate the read mux assignments of the readable registers. Data bus bits that no field
	 * covers are assigned from the default read value.
	 * @return true if the mux section header was written
	 */
	boolean emitReadMuxLogic(Vector<RtlInstWrapper> registerList,int bodyLevel) {
	    String message = strings[99];
        // This is the header block: the first-level delimiter, the message indented by 10, and the
        // delimiter again, each one a comment line at bodyLevel.
        String logicText = Generator.NEW_LINE + Generator.NEW_LINE +Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+ Generator.DELIMITER_FIRST_LEVEL
        		+ Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+indent(10)
        		+message + Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+Generator.DELIMITER_FIRST_LEVEL;

        for(int itemLen = 0; itemLen < registerList.size(); itemLen++){
            RtlInstWrapper rtlObject = (RtlInstWrapper)registerList.get(itemLen);
            RAInstance instance = rtlObject.getInst();
            if (Generator.verbose||instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..
            {
                RARegister  ptr_reg = (RARegister)instance.getDefinition();
                String myPortInstanceName = getSignalMuxInputName(rtlObject);

                boolean needSwDataOut= RaRtlUtils.isSwAccessMode_R(ptr_reg);

                StringBuffer returnVal=new StringBuffer();

                boolean hit = false;

                List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for(int bit = 0; bit < fields.size(); bit++) {
                	RAField field = (RAField)fields.get(bit);
                    if (Generator.verbose|| RaRtlUtils.isAccessRead(field.getAccess()) ||needSwDataOut) { // readable field, or the register is software-readable
                        hit=true;
                        // The section header is written once, just before the first readable field
                        // of any register. Clearing logicText marks that it has been written.
                        if(logicText.length()!=0){
                            rtlFile.write(logicText);
                            logicText="";
                        }
                        returnVal.append(buildFieldAssignment(field,ptr_reg,rtlObject,bodyLevel));
                    }
                }
                String body = returnVal.toString();
                // A register with no readable field gets no mux output, unless verbose is set.
                if (!hit && !Generator.verbose) continue;

                // mark the data bus bits covered by fields with "x"
                List<String> busBits = new ArrayList<String>(getDataBusSize());
                for (int busBit = 0; busBit < getDataBusSize(); busBit++) {
                    busBits.add("-");
                }
                List allFields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for (int fieldNum = 0; fieldNum < allFields.size(); fieldNum++) {
                    RAField field = (RAField)allFields.get(fieldNum);
                    for (int busBit = field.getBitOffset(); busBit < field.getBitOffset() + field.getBitWidth(); busBit++) {
                        if (busBit < busBits.size()) {
                            busBits.set(busBit, "x");
                        }
                    }
                }

                // assign each run of uncovered bits from the default read value
                int rangeStart = -1;
                for (int busBit = 0; busBit < busBits.size(); busBit++) {
                    boolean covered = busBits.get(busBit).equalsIgnoreCase("x");
                    if (!covered && rangeStart == -1) {
                        rangeStart = busBit;
                    }
                    if ((covered || busBit == busBits.size() - 1) && rangeStart != -1) {
                        int rangeEnd = busBit;
                        if (busBit == busBits.size() - 1) {
                            rangeEnd = busBit + 1;
                        }
                        String muxSlice = buildBitSlice(myPortInstanceName, getBusWidth(), rangeEnd - rangeStart, rangeStart);
                        String defaultSlice = buildBitSlice(getParameterBusDefaultReadName(), getDataBusSize(), rangeEnd - rangeStart, rangeStart);
                        // Each default assignment is put in front of the body, so these lines come
                        // before the field assignments, and a later run comes before an earlier
                        // one.
                        body = NEW_LINE + buildAssignment(bodyLevel, muxSlice, defaultSlice, "") + commentSpacer
                                + getCommentPrefix() + strings[100] + body;
                        rangeStart = -1;
                    }
                }
                rtlFile.write(body + NEW_LINE);
            }
        }
        // The result is true only if the header was written, that is, if at least one readable
        // field was found.
        return logicText.length() <= 0;
    }


}
