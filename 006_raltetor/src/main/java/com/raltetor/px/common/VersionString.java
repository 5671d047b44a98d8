/*
 * Parses dotted numeric version strings into Long fields so that versions can be ordered and
 * compared for equality, while toString gives back the original text.
 */
package com.raltetor.px.common;

import java.util.ArrayList;
import java.util.Arrays;

public class VersionString implements Comparable
{
    private String version;
    private Comparable fields[];

    public VersionString(String version) throws NumberFormatException
    {
        ArrayList list = new ArrayList();
        int i;
        String tmp = version;
        this.version = version;
        // Empty fields count as 0, so "1..2" becomes [1, 0, 2]. The last field must be a number,
        // so "1." throws NumberFormatException.
        while ( (i = tmp.indexOf('.')) >= 0)
        {
            String s = tmp.substring(0,i);
            list.add(s.length()>0?new Long(s):new Long(0));
            tmp = tmp.substring(i+1);
        }
        list.add(new Long(tmp));
        fields = (Comparable[])list.toArray(new Comparable[list.size()]);
    }

    @Override
    public int compareTo(Object o)
    {
        Comparable[] other = ((VersionString)o).fields;
        int i = 0;
        int result = 0;
        // Fields are compared from left to right. When one version is a prefix of the other, the
        // longer one is greater, so "1.0" sorts after "1" and is not equal to it.
        while (result == 0)
        {
            if (i == fields.length)
                return i == other.length?0:-1;
            if (i == other.length)
                return 1;
            result = fields[i].compareTo(other[i]);
            ++i;
        }
        return result;
    }

    @Override
    public boolean equals(Object other)
    {
        return (other != null) && (other instanceof VersionString)?
                compareTo(other)==0:false;
    }

    @Override
    public int hashCode()
    {
        // Equal versions have identical field arrays, so this hash agrees with equals.
        return Arrays.hashCode(fields);
    }

    @Override
    public String toString()
    {
        return version;
    }
}
