/*
 * Callback holding one edit's steps, passed to PxDesign.edit or interactiveEdit.
 */
package com.raltetor.PlatformExpress.design;

public interface PxEditBlock
{
    public void edit() throws PxDesignException;
}
