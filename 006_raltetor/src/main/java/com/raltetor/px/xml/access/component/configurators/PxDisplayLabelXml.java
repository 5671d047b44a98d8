package com.raltetor.px.xml.access.component.configurators;

public interface PxDisplayLabelXml
{
  /**
   * Special values used to configure the Font attribute.
   */
  enum FontName {
    Dialog, 
    DialogInput, 
    Monospaced, 
    Serif,
    SansSerif,
    Symbol,
    Default
  };
  /**
   * Special values used to configure the Style attribute.
   */
  enum Style {
    plain, 
    bold, 
    italic,
    boldItalic
  };
  public String getValue();
  public String getViews();
  public String getTextExpression();
  public String getColor();
  public PxDisplayLabelXml.FontName getFont();
  public PxDisplayLabelXml.Style getStyle();
  /**
   * Size is a plain int, so it is never null.
   */
  public int getSize();
}
