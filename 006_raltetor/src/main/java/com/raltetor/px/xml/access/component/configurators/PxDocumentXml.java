package com.raltetor.px.xml.access.component.configurators;

public interface PxDocumentXml
{
  /**
   * Special values used to configure the Format attribute.
   * 
   */
   enum Format {
    browser, 
    help,
    pdf,
    text
  };
  
  public String getViews();
  public String getMenuDescription();
  public Format getFormat();
  public String getValue();
}
