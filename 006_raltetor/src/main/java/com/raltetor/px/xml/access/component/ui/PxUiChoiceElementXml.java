package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiChoiceElementXmlImpl wraps.
 */
public interface PxUiChoiceElementXml {

    /**
     * Text that a choice list shows for this entry.
     */
    public String getText();

    public String getHelp();

    /**
     * Value that is kept when this entry is picked, as opposed to the text it shows.
     */
    public String getValue();
}
