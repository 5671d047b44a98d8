package com.raltetor.PlatformExpressImpl.design;

/**
 * Registers and removes design change listeners in a given delivery mode.
 */
public interface PxEventManager 
{
  /**
   * Value which indicates an immediate notification mode of delivering design
   * change notifications.
   */
  public static final int IMMEDIATE = 0;
  /**
   * Value which indicates a deferred notification mode of delivering design 
   * change notifications.
   */
  public static final int DEFERRED = 1;
          
  /**
   * Adds a change listener in the specified delivery mode
   * @param deliveryMode the specified delivery mode
   * @param listener change listener
   */
  public void addChangeListener(int deliveryMode, PxDesignChangeListener listener);

  /**
   * removes a change listener which was registered in the specified delivery 
   * mode
   * @param deliveryMode the specified delivery mode
   * @param listener change listener to remove
   */
  public void removeChangeListener(int deliveryMode, PxDesignChangeListener listener);
}
