/*
 * Marks every indexed object as not hidden and reports nothing back. write always sets the index
 * attribute hidden to the string false, whatever the library object holds. read always returns a
 * new empty map, so this provider contributes no keys.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;

import java.util.HashMap;
import java.util.Map;

class HiddenInfoProvider implements
        PxLibraryObjectInformationProvider
{
    public void
        write(
                PxElement                libraryObject,
                PxElement                objectIndexElement
            )
    {
        objectIndexElement.setAttribute("hidden", String.valueOf(false));
    }

    public Map<String, Object>
        read(
                VLNVT                    identifier,
                PxElement                objectIndexElement
            )
    {
        Map<String, Object> result = new HashMap<String, Object>();
        return result;
    }
}
