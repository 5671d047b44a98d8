package com.raltetor.px.lm.identifier;

public interface LibraryId
{
   /**
    * Separator string reserved for building the text form of a library id.
    */
   public static final String LIBRARY_ID_SEPARATOR = "|";

   /**
    * returns the String representation of a library id
    *
    * @return the library id as String
    */
   public String toString();

   /**
    * returns the name of the handler that is capable of managing this
    * library
    *
    * @return String the managing handlers name
    */
   public String getHandlerId();

   /**
    * returns an identifier for the physical location of the library
    *
    * @return String
    */
   public String getLibraryLocation();
}
