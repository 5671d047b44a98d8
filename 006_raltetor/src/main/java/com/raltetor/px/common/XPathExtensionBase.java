package com.raltetor.px.common;

import java.lang.reflect.Field;

import javax.xml.transform.TransformerException;

import org.apache.xpath.compiler.FuncLoader;
import org.apache.xpath.compiler.FunctionTable;
import org.apache.xpath.functions.Function;

public class XPathExtensionBase {
    private static class FuncEntry extends FuncLoader {
        FuncEntry(String funcName, int id) {
            super(funcName, id);
        }
        
        /**
         * Each call loads the class by name and creates a new instance, so a function class needs
         * a public no-argument constructor.
         */
        public Function getFunction() throws TransformerException {
            try {
                Class function = Class.forName(getName());
                return (Function)function.newInstance();
            } catch (Exception e) {
                throw new TransformerException(e);
            }
        }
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
                String className = functionClass.getName();
                String name = className;
                // The XPath function name is the simple nested class name; for example,
                // "XPathExtensions$pow" is registered as "pow".
                int index = name.lastIndexOf('$');
                if (index > -1)
                    name = name.substring(index + 1);
                try {
                    Function func = (Function)functionClass.newInstance();
                    // installFunction returns the slot index, and the loader in that slot is then
                    // replaced through reflection.
                    int findex = FunctionTable.installFunction(name, func);
                    // Security manager may not allow this:
                    Field mFunctions = FunctionTable.class.getDeclaredField("m_functions");
                    boolean reProtect = false;
                    if (!mFunctions.isAccessible()) {
                        mFunctions.setAccessible(true);
                        reProtect = true;
                    }
                    FuncLoader[] m_functions = (FuncLoader[])mFunctions.get(null); // Get static
                    // The loader keeps the binary class name, with its '$', so that Class.forName
                    // can find the nested class.
                    m_functions[findex] = new FuncEntry(className, findex);
                    if (reProtect)
                        mFunctions.setAccessible(false);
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
