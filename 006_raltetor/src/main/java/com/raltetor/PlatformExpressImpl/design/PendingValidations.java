/*
 * Records, for each design object, the validator classes to run later, and runs them in test.
 * Insertion-ordered collections make objects and validators run in the order they were added, with
 * a class added twice for one object run once. test creates each validator by its no-argument
 * constructor, then calls validate and test on it. It does not clear what it ran; clear drops
 * everything.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

class PendingValidations
{
    private HashMap pending;

    // pending : PxDesignObject -> Set of validator classes
    
    void addValidation(PxDesignObject desObj,Class validator)
    {
        if (pending == null)
        {
            pending = new LinkedHashMap();
        }
        // The cast holds because LinkedHashSet is a HashSet.
        HashSet set = (HashSet)pending.get(desObj);
        if (set == null)
        {
            set = new LinkedHashSet();
            pending.put(desObj,set);
        }
        set.add(validator);
    }

    void clear()
    {
        pending = null;
    }

    void test() throws PxDesignException
    {
        if (pending == null) return;
        PxDesignObjectImpl desObj;

        // Iterates a snapshot, so validations added while validators run do not disturb the loop
        // and are not run in this pass.
        Map.Entry[] entries = (Map.Entry[])pending.entrySet().toArray(new Map.Entry[pending.entrySet().size()]);
        for (Map.Entry entry : entries)
        {
            desObj = (PxDesignObjectImpl)entry.getKey();
            // Objects that are no longer valid are skipped.
            if (!desObj.isValid()) continue;
            HashSet validators = (HashSet)entry.getValue();
            Class[] validatorClasses = (Class[]) validators.toArray(new Class[validators.size()]);
            for (Class validatorClass : validatorClasses)
            {
                DesignValidator validator;
                try
                {
                    // A class that cannot be instantiated is logged and skipped, so the other
                    // validators still run.
                    validator = (DesignValidator)validatorClass.newInstance();
                }
                catch (Exception e)
                {
                    PxLog.exception(this,e);
                    continue;
                }
                validator.validate(desObj);
                // The first PxDesignException from a validator's test ends the whole run.
                validator.test();
            }
        }
    }
}
