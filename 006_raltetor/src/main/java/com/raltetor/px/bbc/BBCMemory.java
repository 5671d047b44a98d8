/*
 * Models one memory block of a BBC document: a name, a width, a size, an absolute-location flag
 * and a start and end address held in its own BBCAddress. As a tree element it is a leaf with no
 * children, supports only remove, cut and copy, and is edited through BBCMemoryEditor. The HDL
 * generator reads the width, size, address and flag to build a bbc_sram instance.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.Toolkit;
import java.io.Serializable;

public class BBCMemory implements Serializable, Cloneable, BBCElement
{
  private String name = "";
  private int width = 1;
  private int size = 2;
  private boolean absoluteLocation = false;
  /**
   * The start and end of the range are reached through getAddress/setAddress and
   * getEndAddress/setEndAddress.
   */
  private BBCAddress address = new BBCAddress(0, 0);
  
  /**
   * An absolute-location memory shows its bounds through BBCUtils.getHexVector32, and any other
   * uses plain Integer.toHexString. For example, a non-absolute memory mem spanning 0x100 to 0x1ff
   * shows "mem [0x100-0x1ff]".
   */
  public String toString(){
	  if(absoluteLocation)
		  return name+" [0x"+BBCUtils.getHexVector32(address.getAddress())+
		  "-0x"+
		  BBCUtils.getHexVector32(address.getMaxAddress())+"]";
	  else return name+" [0x"+Integer.toHexString(address.getAddress())+
	  "-0x"+Integer.toHexString(address.getMaxAddress())+"]";
  }
  
  public String getName(){
		  return name;
  }
  
  public void setName(String val){
		  name = val;
  }
  
  public int getWidth(){
		  return width;
  }
  
  public void setWidth(int val){
	  width = val;
  }

  public int getAddress(){
    return address.getAddress();
  }

  public void setAddress(int val){
	address.setAddress(val);
  }

  /**
   * The HDL generator writes this value as the bbc_sram ADDR_SIZE generic, and getWidth as SIZE.
   */
  public int getSize(){
    return size;
  }

  /**
   * A blank or whitespace name is never equal to anything, itself included; an obj that is not a
   * BBCMemory is never equal.
   */
  public boolean equals(Object obj) {
	  if (StringUtility.isValidNonWhiteString(name) && obj instanceof BBCMemory)
		      return name.equals(((BBCMemory)obj).getName());
	  else return false;
  }
  
  public void setSize(int val){
	  size = val;
  }
  
  public boolean isAbsoluteLocation(){
    return absoluteLocation;
  }

  public void setAbsoluteLocation(boolean val){
	absoluteLocation = val;
  }

  /**
   * No tool applies to a memory, so every call beeps and reports false.
   */
  public boolean applyTool(int tool, boolean doit, BBCDocument doc)
  {
    Toolkit.getDefaultToolkit().beep();
    return false;
  }

  /**
   * The document is marked modified, and true returned, only when the dialog ends with RET_OK.
   */
  public boolean edit(BBCDocument doc)
  {
    BBCMemoryEditor dialog = new BBCMemoryEditor(null,true, doc, this);
    dialog.show();
    if(dialog.getReturnStatus() == BBCMemoryEditor.RET_OK) {
      doc.setModified(true);
      return true;
    }
    return false;
  }

  /**
   * As a leaf it has no child: index lookups give null or -1, and remove and paste do nothing.
   */
  public Object getChild(int i){return null;};
  public int getChildCount(){return 0;};
  public int getIndexOfChild(Object child){return -1;};
  public boolean isActionSupported(int actionID)
  {
    switch(actionID)
    {
    case BBCAction.BBC_ACTION_REMOVE:
    case BBCAction.BBC_ACTION_CUT:
    case BBCAction.BBC_ACTION_COPY:
	    return true;
    default:
	    return false;
    }
  }
  public boolean isLeaf(){return true;};
  public void remove(BBCDocument doc, BBCElement element){};
  public void paste(BBCDocument doc, BBCElement element){}
  /**
   * The clone gets its own BBCAddress, so address changes on one do not show on the other.
   */
  public Object clone()
  {
    try {
      BBCMemory mem =  (BBCMemory)super.clone();
      mem.address = new BBCAddress(0, 0);
      mem.address.setAddress(address.getAddress());
      mem.address.setMaxAddress(address.getMaxAddress());
      return mem;
    }
    catch(CloneNotSupportedException cnse) {
      PxLog.exception(this, cnse);
      return null;
    }
  }

  public int getEndAddress(){
    return address.getMaxAddress();
  }

  public void setEndAddress(int endaddress){
	address.setMaxAddress(endaddress);
  }
}
