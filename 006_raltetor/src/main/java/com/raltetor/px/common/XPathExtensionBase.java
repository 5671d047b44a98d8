package com.raltetor.px.common;

import org.apache.xpath.compiler.FunctionTable;
import org.apache.xpath.functions.Function;

public class XPathExtensionBase {
    /**
     * Function table holding the XPath built-ins plus the installed extensions. Xalan keeps
     * extensions per table, so an XPath sees them only when built with this table.
     */
    private static final FunctionTable functionTable = new FunctionTable();

    public static FunctionTable getFunctionTable() {
        return functionTable;
    }

    /**
       Registers all public nested Function classes of the given class
       as XPath extensions, using the simple class name as the XPath function name.
       */

    protected static void initializeXPathExtensions(Class cls) {
        // Only public nested classes are returned, so functions that are not public are never
        // registered.
        Class[] functionClasses = cls.getClasses(); // get public classes
        for (Class functionClass : functionClasses) {
            if (Function.class.isAssignableFrom(functionClass)) {
                String name = functionClass.getName();
                // The XPath function name is the simple nested class name; for example,
                // "XPathExtensions$pow" is registered as "pow".
                int index = name.lastIndexOf('$');
                if (index > -1)
                    name = name.substring(index + 1);
                try {
                    // The table creates a new instance for each call, so a function class needs a
                    // public no-argument constructor; one that has none is reported here.
                    Function func = (Function)functionClass.newInstance();
                    synchronized (functionTable) {
                        functionTable.installFunction(name, functionClass);
                    }
                } catch (Exception e) {
                    System.err.println("Function " + name + " could not be installed");
                    System.err.println(e.getMessage());
                }
                // Incompatible JRE or library versions:
                catch (IllegalAccessError e) {
                    System.err.println(e.getMessage());
                    System.err.println("Function " + name + " could not be installed");
                    String msg =
                        "\nPlatform Express detected an incompatibility with this version of JRE, "
                        + System.getProperty("java.version") + ".\n";
                    msg += "Use one of these methods to resolve the problem:\n";
                    msg += "    1) Restart the JRE setting the system property\n";
                    msg += "       -Djava.endorsed.dirs=${PXHOME}/class\n";
                    msg += "    2) Switch to a compatible version of the JRE:\n";
                    msg += "       + Use version 1.4.2 but earlier than 1.4.2_05\n";
                    msg += "    3) Copy the file \"$PXHOME/class/xalan.jar\"\n";
                    msg += "       to the directory \"$JAVA_HOME/lib/endorsed\".\n";
                    msg += "See the Platform Express release notes for additional information.\n";
                    System.err.println(msg);
                    throw new RuntimeException(msg);
                }
            }
        }
    }
}
