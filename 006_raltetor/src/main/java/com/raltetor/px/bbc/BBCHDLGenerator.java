/*
 * Produces the VHDL sources and template files of a BBC component folder from a BBCDocument.
 * generate makes an hdlsrc subfolder. For each bus interface it finds that interface's template
 * folder, copies the files listed in the folder's bbc.tpl file set, and expands the folder's
 * top.vhd into <name>_bif.vhd. It then copies the main template's file set and expands
 * bbc_top.vhd. Both expanders read a template line by line, replace each line carrying a
 * $BBCDesigner: ...$ marker with generated declarations, instances or port text, and copy every
 * other line.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.design.PxProperty;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.SAXException;

public class BBCHDLGenerator 
{
  public static void generate(BBCDocument doc, File bbcdir)
  throws BBCException
  {
    File hdldir = new File(bbcdir.getAbsolutePath() + File.separator + "hdlsrc");
    // && binds tighter than ||, so this reads (exists and is a directory) or mkdir succeeded;
    // anything else ends in BBCException.
    if(hdldir.exists() && hdldir.isDirectory() ||
	hdldir.mkdir()) {
      BBCBusInterface[] bifs = (BBCBusInterface[])doc.getBusInterfacesGroup().
		      getChilds().toArray(new BBCBusInterface[0]);
      boolean memoriesAvailable = false;
      boolean registersAvailable = false;
    
      for(int i=0; i<bifs.length; i++) {
        ArrayList mems = bifs[i].getMemories();
        ArrayList regs = bifs[i].getRegisters();
        // The flags only ever turn on and are never reset, so each interface's file set is copied
        // with the flags gathered up to and including that interface, and the main template with
        // the flags of all interfaces.
        if(mems.size() > 0) memoriesAvailable = true;
        if(regs.size() > 0) registersAvailable = true;
        // The trailing separator lets template file names be appended directly, as with path +
        // "bbc.tpl".
        String path = BBCGUIDesigner.templatesPrefix() + File.separator +
		    getBIFTemplateFolder(bifs[i]) + File.separator;
        // Parse and IO errors on bbc.tpl are only logged, so the interface's HDL file is still
        // generated below.
        try {
          PxElement bifBBCFile = PxDataWrapperFactoryImpl.getElement(path + "bbc.tpl");
          copyFilesFromFileSet(bifBBCFile, bbcdir, path,
		    memoriesAvailable, registersAvailable);
        }
        catch(SAXException e){
          PxLog.error(null, e.getMessage());
        }
        catch(IOException e) {
          PxLog.error(null, e.getMessage());
        }
        // For an interface named uart the output is hdlsrc/uart_bif.vhd, which the uart_bif_pkg
        // use clause and uart_bif instance written by hdlMainPreprocessor refer to.
        hdlBIFPreprocessor(bifs[i], path + "hdlsrc" + File.separator + "top.vhd", 
		    hdldir.getAbsolutePath() + File.separator + bifs[i].getName() + "_bif.vhd");
      }
      PxElement template = BBCXMLGenerator.getMainTemplate();
      String pathToSrc = BBCGUIDesigner.templatesPrefix() + File.separator;
      copyFilesFromFileSet(template, bbcdir, pathToSrc,
	    memoriesAvailable, registersAvailable);
      hdlMainPreprocessor(doc, BBCGUIDesigner.templatesPrefix() + File.separator + "hdlsrc" +
	      File.separator + "bbc_top.vhd", 
	      hdldir.getAbsolutePath() + File.separator + "bbc_top.vhd");
    }
    else throw new BBCException("error in creating subfolder in component location");
  }

  /**
   * Only the first ip:fileSet of the template is read. Each ip:file name is copied from pathToSrc
   * to the same relative name under bbcdir unless it is filtered out or the source is absent.
   * indexOf > 0 means the text "sram" or "bbcreg" must come after the first character of the name
   * to filter it, so "hdlsrc/bbc_sram.vhd" is skipped without memories but a name starting with
   * "sram" is not.
   */
  private static void copyFilesFromFileSet(PxElement template, File bbcdir, String pathToSrc,
		  boolean memories, boolean registers)
  {
    PxElement templateFileSet = template.getElement("//ip:component/ip:fileSets/ip:fileSet");
    if(templateFileSet != null) {
	    PxElement[] templateFiles = templateFileSet.getChildElements("ip:file");
	    for(int i=0; i<templateFiles.length; i++) {
        String fileName = templateFiles[i].getChildElement("ip:name").getValue();
        if((fileName.indexOf("sram") > 0) && (!memories))
			    continue;
        if((fileName.indexOf("bbcreg") > 0 ) && (!registers))
          continue;
        File srcFile = new File(pathToSrc + fileName);
        if(srcFile.exists()) {
			    BBCUtils.copyFile(pathToSrc + fileName, 
			      bbcdir.getAbsolutePath() + File.separator +
				    fileName);
		    }
		    else {
		      // Names containing '$' are skipped without a log message; other missing files are
		      // logged at debug level.
		      if(fileName.indexOf('$') == -1) // file does not depend on an entry variable
		        PxLog.debug(BBCGUIDesigner.designer, "cannot find file '"+
                  srcFile.getAbsolutePath() + "'. Skip the file.");
		    }
      }
    }
  }

  /**
   * A master on an interrupt or interruptIRQBus bus is rejected. Otherwise the template property
   * is looked up under "<busType>:master" or "<busType>:slave", such as "interrupt:slave", and the
   * last path element of that property's document location becomes the folder name. The key must
   * be present in the template properties.
   */
  static String getBIFTemplateFolder(BBCBusInterface bif)
	  throws BBCException
  {
    boolean master = bif.isMaster();
    if (master && (bif.getBusType().equals("interruptIRQBus") ||
          bif.getBusType().equals("interrupt")))
      throw new BBCException("No master allowed for intbus");
    
    PxProperty bus_prop = (PxProperty)BBCBusInterfaceEditor.getTemplateProperties().
            get(bif.getBusType() + (master ? ":master" : ":slave"));
    File path = new File(bus_prop.getDoc().getLocation());
    return path.getName();
  }

  /**
   * Regenerates the HDL file of a single interface, with the same source and output names that
   * generate uses.
   */
  static void processBIF(BBCDocument doc, BBCBusInterface bif, File hdldir) throws BBCException
  {
    String hdl_template_folder = getBIFTemplateFolder(bif);

    hdlBIFPreprocessor(bif, BBCGUIDesigner.templatesPrefix() + File.separator +
		    hdl_template_folder + File.separator + "hdlsrc" + File.separator + "top.vhd", 
		    hdldir.getAbsolutePath() + File.separator + bif.getName() + "_bif.vhd");
  }

  /**
   * replaceAll takes a regex, so the $ delimiters are escaped. The interface name is substituted
   * for every bus type. Only interruptIRQBus interfaces also get the interrupt bus size in decimal
   * and the active mask formatted by BBCUtils.getHexVector32.
   */
  static String idPreprocess(String src, BBCBusInterface bif) {
    String res = src.replaceAll("\\$BBCId:BIFName\\$", bif.getName());
    if(bif.getBusType().equals("interruptIRQBus")) {
      res = res.replaceAll("\\$BBCVal:INTBUSSize\\$", "" + bif.getIntBusSize());

      res = res.replaceAll("\\$BBCVal:INTBUSLevelMask\\$", 
	      BBCUtils.getHexVector32(bif.getIntActiveMask()));
    }
    return res;
  }

  /**
   * A non-null prefix is joined with "_". A width of 1 gives a Std_Logic port. For width 8 and
   * prefix cpu, signal irq gives "cpu_irq  :  <direction> Std_Logic_Vector(7 downto 0);".
   */
  static void writeSignal(BufferedWriter br, BBCSignal sig, String namePrefix) throws IOException {
    if(namePrefix == null) 
      namePrefix = "";
    else
      namePrefix = namePrefix + "_";

    br.write("    "+namePrefix+sig.getName()+"  :  "+sig.getDirectionString()+" ");
    if(sig.getWidth() == 1) br.write("Std_Logic;\n");
    else br.write("Std_Logic_Vector("+(sig.getWidth()-1)+" downto 0);\n");
  }

  /**
   * Writes one port line per field, named <prefix_>register_field and always a vector of msb-lsb+1
   * bits. Msb 7 and lsb 4 give (3 downto 0), and a one-bit field with msb equal to lsb gives (0
   * downto 0).
   */
  static void writeRegSignals(BufferedWriter br, BBCRegister reg,
	  String namePrefix)
	  throws IOException{
    if(namePrefix == null)
      namePrefix = "";
    else
      namePrefix = namePrefix + "_";
    Iterator it = reg.getFields().listIterator();
    while(it.hasNext()) {
      BBCRegister.Field field = (BBCRegister.Field)it.next();

      br.write("    "+namePrefix+reg.getName()+"_"
        +field.getName()+"  :  "+field.getDirectionString()+" "+
        "Std_Logic_Vector("+(field.getMsb()-field.getLsb())+" downto 0);\n");
    }
  }

  /**
   * The use clauses go in only when the interface has memories or registers, matching the bbc_sram
   * and bbcreg instances written by hdlBIFPreprocessor.
   */
  static void writeUseStatements(BufferedWriter br, BBCBusInterface bif)
		throws IOException{
    boolean memories = bif.getMemories().size() > 0;
    boolean registers = bif.getRegisters().size() > 0;
    if(memories)
      br.write("use   work.bbc_sram_pkg.all ; \n");
    if(registers)
      br.write("use   work.bbcreg_pkg.all ; \n");
  }


  /**
   * A missing template or an unopenable output becomes a BBCException. Markers are tested in the
   * order below, and the first one found in a line decides what that line becomes; the marker line
   * itself is never copied. Lines without a marker pass through idPreprocess.
   */
  public static void hdlBIFPreprocessor(BBCBusInterface bif, String src_file, 
		  String dst_file) 
		  throws BBCException {
    BBCRegister[] regs = (BBCRegister[])bif.getRegisters().toArray(new BBCRegister[0]);
    BBCMemory[] mems = (BBCMemory[])bif.getMemories().toArray(new BBCMemory[0]);
    BufferedReader br = null;
    BufferedWriter br_out;
    try {
      br = new BufferedReader(new FileReader(src_file));
      br_out = null;
    }
    catch(FileNotFoundException e){
      PxLog.exception(null, e);
      throw new BBCException("file not found: "+src_file);
    }
    try {
      br_out = new BufferedWriter(new FileWriter(dst_file));
    }
    catch(IOException e) {
      PxLog.exception(null, e);
      throw new BBCException("error opening file to write: "+dst_file);
    }
    try {
      while(true) {
        String source = br.readLine();
        if(source == null)
          break;
        // DEVADDR_NUM is the interface's child count, raised to at least 1. devamax is the extent
        // width raised to at least 2, so an extent width of 0 gives 2.
        if(source.indexOf("$BBCDesigner: DEVADDR_NUM$")  != -1) 
        {
          int width = bif.getExtentWidth();
          int childs = bif.getChildCount();
          br_out.write("	 constant DEVADDR_NUM : integer := "+
                         (childs == 0 ? 1 : childs) + ";\n");
          br_out.write("	 constant devamax : integer range 2 to 32 := "+
                         ( width < 2 ? 2 : width)+";\n");
        }
        else if (source.indexOf("$BBCDesigner: registers " +
              "fields signal list$")  != -1)
        {
          for(int i=0; i<regs.length; i++) {
            writeRegSignals(br_out, regs[i], null);
          }
        }
        else if (source.indexOf("$BBCDesigner:use statement") != -1) {
          writeUseStatements(br_out, bif);
        }
        else if (source.indexOf("$BBCDesigner: register " +
		    "interfaces$") != -1)
        {
          // getSize() is treated as bits: 32 gives a _size of 4 bytes and 16 gives 2, with integer
          // division dropping any remainder. The MPI and MPO vectors are then 8 * _size bits wide.
          for(int i=0; i < regs.length; i++) {
            br_out.write("    constant "+regs[i].getName()+
		    "_size : integer range 1 to 4 := "+
	    	      regs[i].getSize()/8+";\n");
            br_out.write("    signal "+regs[i].getName()+
		    "_MPI : std_logic_vector((8 * "+
		      regs[i].getName() + "_size - 1) downto 0);\n");
            br_out.write("    signal "+regs[i].getName()+
		    "_MPO : std_logic_vector((8 * "+
		      regs[i].getName() + "_size - 1) downto 0);\n\n");
          }
        }
        else if(source.indexOf("$BBCDesigner: memories list$") != -1) 
	{
          // Each memory becomes a bbc_sram instance on the shared REG_* bus. An absolute-location
          // memory gets devamax 32 instead of the interface's devamax constant, and its width and
          // size become the SIZE and ADDR_SIZE generics.
          for(int i=0; i<mems.length; i++){
            br_out.write("    "+mems[i].getName()+" : bbc_sram\n"+
		      "    generic map (\n"+
		      "	    devamax => "+(mems[i].isAbsoluteLocation() ? 
			      "32" : "devamax")+",\n"+
		      "	    SIZE => "+mems[i].getWidth()+",\n"+
		      "	    DEVADDR => X\""+BBCUtils.getHexVector32(
			      mems[i].getAddress())+"\",\n"+
		      "	    ADDR_SIZE => "+mems[i].getSize()+"\n"+		      
		      "    )\n");
            br_out.write("    port map(\n"+
		      "	    CLK => CLK,\n"+
		      "	    RESETn  => RESETn,\n"+
		      "	    ADDR    => REG_ADDR,\n"+
		      "	    SEL     => REG_SEL,\n"+
		      "	    wdata   => REG_WDATA,\n"+
		      "	    rdata   => REG_RDATA,\n"+
		      "	    wr      => REG_WR,\n"+
		      "	    wbe     => REG_WBE\n"+
		      "    );\n");

          }
        }
        else if(source.indexOf("$BBCDesigner: registers list$") != -1) {
          // Access 0 gives READ_ONLY '1', and any other value gives '0'. After the port map, the
          // low getSize() bits of REG_WDATA feed MPI and the same bits of REG_RDATA are driven
          // from MPO, so a 16-bit register uses (15 downto 0).
          for(int i=0; i<regs.length; i++) {
            br_out.write("    "+regs[i].getName()+" : bbcreg\n"+
		      "    generic map (\n"+
		      "	    devamax => devamax,\n"+
		      "	    SIZE => "+regs[i].getName()+"_size,\n"+
		      "	    DEVADDR => X\""+BBCUtils.getHexVector32(
			      regs[i].getAddress())+"\",\n"+
		      "	    INIT_DATA => X\""+BBCUtils.getHexVector32(
				      regs[i].getResetValue())+"\",\n");
            if(regs[i].getAccess() == 0)
              br_out.write("	    READ_ONLY => '1',\n");
            else br_out.write("	    READ_ONLY => '0',\n");
            br_out.write("	    WMASK => X\""+BBCUtils.getHexVector32(
			      regs[i].getWriteMask())+"\",\n");
            br_out.write("	    MPI_MASK => X\""+BBCUtils.getHexVector32(
			      regs[i].getInputEnableMask())+"\"\n");
            br_out.write("    )\n");
            br_out.write("    port map(\n"+
		      "    CLK => CLK,\n"+
		      "    RESETn  => RESETn,\n"+
		      "    ADDR    => REG_ADDR,\n"+
		      "    SEL     => REG_SEL,\n"+
		      "    wdata   => REG_WDATA,\n"+
		      "    rdata   => REG_RDATA,\n"+
		      "    wr      => REG_WR,\n"+
		      "    wbe     => REG_WBE,\n");
            br_out.write("    MPI => "+regs[i].getName()+"_MPI"+",\n");
            br_out.write("    MPO => "+regs[i].getName()+"_MPO"+"\n"+
		      "    );\n");
            br_out.write("   "+regs[i].getName()+"_MPI <= REG_WDATA("
              +(regs[i].getSize() - 1)+" downto 0);\n");
            br_out.write("   REG_RDATA("+(regs[i].getSize() - 1)+" downto 0)"+
		    " <= "+regs[i].getName()+"_MPO"+";\n");
          }
        }
        else if(source.indexOf("$BBCDesigner: field map$") != -1) {
          // Out and inout fields are driven from their MPO slice, and in and inout fields drive
          // their MPI slice, so an inout field gets both assignments.
          for(int i=0; i<regs.length; i++) {
            Iterator it = regs[i].getFields().listIterator();
            while(it.hasNext()){
              BBCRegister.Field field = (BBCRegister.Field)it.next();
              if(field.getDirectionString().equals("out") ||
			  field.getDirectionString().equals("inout"))
                 br_out.write("    "+regs[i].getName()+"_"+
				 field.getName()+
                 " <= "+regs[i].getName()+"_MPO("+field.getMsb()+
                   " downto "+field.getLsb()+");\n");
              if(field.getDirectionString().equals("in") ||
			  field.getDirectionString().equals("inout")) 
                 br_out.write("    "+regs[i].getName()+"_MPI("+field.getMsb()+
                    " downto "+field.getLsb()+") <= "+regs[i].getName()+"_"+
			    field.getName()+";\n");
            }
          }
        }
        else {
          br_out.write(idPreprocess(source, bif)+"\n");
        }
      }
    }
    catch(IOException ioe) {
      PxLog.exception(null, ioe);
      throw new BBCException("IO Error");
    }
    // The streams are closed only after the whole template has been read and written.
    try {
      br.close();
      br_out.close();
    }
    catch(Exception e) {
      PxLog.exception(null, e);
      throw new BBCException("IO Error");
    }
  }

  /**
   * Handles three markers: interface package use clauses, the top port list and the interface
   * instances. Unlike the per-interface expander, unmarked lines are copied exactly as read, with
   * no placeholder substitution.
   */
  public static void hdlMainPreprocessor(BBCDocument doc, String src_file, String dst_file) throws BBCException {
    BBCSignal[] signals = (BBCSignal[])doc.getSignalsGroup().getChilds().toArray(new BBCSignal[0]);
    BBCBusInterface[] bifs = (BBCBusInterface[])doc.getBusInterfacesGroup().getChilds().toArray(new BBCBusInterface[0]);
    BufferedReader br = null;
    BufferedWriter br_out;
    try {
      br = new BufferedReader(new FileReader(src_file));
      br_out = null;
    }
    catch(FileNotFoundException e){
      PxLog.exception(null, e);
      throw new BBCException("file not found: "+src_file);
    }
    try {
      br_out = new BufferedWriter(new FileWriter(dst_file));
    }
    catch(IOException e) {
      PxLog.exception(null, e);
      throw new BBCException("error opening file to write: "+dst_file);
    }
    try {
      while(true) {
        String source = br.readLine();
        if(source == null)
          break;
        if(source.indexOf("$BBCDesigner: BIF packages$") != -1) 
        {
          for(int i=0; i<bifs.length; i++)
            br_out.write("\t use \t work."+bifs[i].getName()+"_bif_pkg.all ;\n");
        }
        else if(source.indexOf("$BBCDesigner: top signals list$") != -1) {
          int index;
          // Document-level signals come first in the port list, without a prefix.
          for(int i=0; i<signals.length; i++)
          {
            BBCSignal sig = signals[i];
            writeSignal(br_out, sig, null);
          }
          // Each interface's port template is collected in port_buffer. The register field ports,
          // prefixed with the interface name, are written straight to br_out during this loop, so
          // all of them appear before any buffered port text.
          StringBuffer port_buffer = new StringBuffer();
          for(int i=0; i<bifs.length; i++)
          {
               BBCRegister[] regs = (BBCRegister[])bifs[i].getRegisters().toArray(new BBCRegister[0]);
               String port_file = BBCGUIDesigner.templatesPrefix() + File.separator + getBIFTemplateFolder(bifs[i]) +
				       File.separator + "hdlsrc" + File.separator + "port";
               BufferedReader port_br = null;
               try {
                 port_br = new BufferedReader(new FileReader(port_file));
                   }
               catch(FileNotFoundException e){
                 PxLog.exception(null, e);
                 throw new BBCException("file not found: "+port_file);
               }
               while(true){
                 String s = port_br.readLine();
                 if(s == null)
                   break;
                 port_buffer.append(idPreprocess(s, bifs[i])+"\n");
                   }
               port_br.close();
               // The comment line is appended after each interface's port text. For the last
               // interface it falls after the final semicolon and is cut off below.
               port_buffer.append("\n-- \t exported registers fileds:\n");
               for(int r=0; r<regs.length; r++)
                 writeRegSignals(br_out, regs[r], bifs[i].getName());
          }
          // Only the text up to the buffer's last ';' is written. This drops that semicolon and
          // everything after it, so the last port has no terminator. If the buffer holds no ';',
          // none of it is written.
          index = port_buffer.lastIndexOf(";");
          if(index >= 0)
            br_out.write(port_buffer.substring(0, index));
        }
        else if(source.indexOf("$BBCDesigner: top components list$") != -1) {
          // Each interface becomes an instance of <name>_bif. Its field ports map to the top-level
          // <bif>_<reg>_<field> signals declared by writeRegSignals, and each association ends
          // with a comma so the portmap template can follow with the remaining ones.
          for(int i=0; i<bifs.length; i++){
            BBCBusInterface bif = bifs[i];
            br_out.write(bif.getName()+" : "+bif.getName()+"_bif\n");
            br_out.write("\t port map (\n");
            Iterator regit = bif.getRegisters().listIterator();
            while(regit.hasNext()) {
              BBCRegister reg = (BBCRegister)regit.next();
              Iterator fieldit = reg.getFields().listIterator();
              while(fieldit.hasNext()) {
                BBCRegister.Field field = (BBCRegister.Field)fieldit.next();
                br_out.write("\t\t "+reg.getName()+"_"+field.getName()+" => "+
			          bif.getName()+"_"+reg.getName()+"_"+field.getName()+",\n");
              }
              }
            String portmap_file = BBCGUIDesigner.templatesPrefix() + 
		    File.separator + getBIFTemplateFolder(bif) +
					    File.separator + "hdlsrc" + 
					    File.separator + "portmap";
            BufferedReader portmap_br = null;
            try {
              portmap_br = new BufferedReader(new FileReader(portmap_file));
            }
            catch(FileNotFoundException e){
              PxLog.exception(null, e);
              throw new BBCException("file not found: "+portmap_file);
            }
            while(true){
              String s = portmap_br.readLine();
              if(s == null)
                break;
              br_out.write(idPreprocess(s, bif)+"\n");
            }
            portmap_br.close();

            // Closes the port map that the portmap template lines fill in.
            br_out.write("\t);\n\n");
          }
        }
        else {
          br_out.write(source+"\n");
        }
      }
    }
    catch(IOException ioe) {
      PxLog.exception(null, ioe);
      throw new BBCException("IO Error");
    }
    try {
      br.close();
      br_out.close();
    }
    catch(Exception e) {
      PxLog.exception(null, e);
      throw new BBCException("IO Error");
    }
  }
}
