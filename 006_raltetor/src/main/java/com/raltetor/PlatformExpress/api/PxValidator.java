package com.raltetor.PlatformExpress.api;

/**
     Define the class to be used for validating settings.
*/

public interface PxValidator
{
     /** This is where all the checking of correctness happens. Any
         fatal errors in the settings should be flagged via a thrown
         PxConfiguratorException.
         @throws com.raltetor.px.api.PxConfiguratorException thrown when
                an invalid condition has been detected
    */
     public void validateSettings() throws com.raltetor.px.api.PxConfiguratorException;
 }
