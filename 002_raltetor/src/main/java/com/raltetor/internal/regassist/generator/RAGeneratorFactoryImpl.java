/*
 * Builds a generator for a requested language and returns null, after logging, whenever it cannot.
 * TCL and JS requests treat the name as a file path and wrap a readable file in a script-backed
 * generator. JAVA requests look the name up among contributions in the Eclipse extension registry
 * and instantiate the contributed class. Registry elements are read on the first JAVA request into
 * a static map that later calls reuse. Every string constant is built at class initialization by
 * passing literals through toChars and then xorDecode.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class RAGeneratorFactoryImpl {

    private final static String extensionPoint=xorDecode(toChars(""));
    private final static String attributeKey=xorDecode(toChars(""));
    private final static String classAttribute=xorDecode(toChars(""));
    /**
     * Stays null until the first JAVA request and is never rebuilt afterwards, so contributions
     * are read only once. Keys are trimmed, lower-cased generator names; if two elements normalize
     * to the same key, the later one in registry order replaces the earlier.
     */
    private static Map<String,IConfigurationElement> elementsByName=null;

    /**
     * Message fragments used in the error and debug logs below, indexed by position.
     */
    private static final String[] strings={
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    xorDecode(toChars("")),
    };
    
    /**
     * Callers must null-check the result: null comes back for any language not listed in the
     * switch and whenever the chosen creator fails. A null lang makes the enum switch throw
     * NullPointerException before any branch runs.
     */
    public static RAGenerator createGenerator(RAGenerator.LANG lang, String name) {
        RAGenerator res=null;
        switch (lang) {
        case TCL:
            res=createTclGenerator(name);
            break;
        case JAVA:
            res=createFromExtension(name);
            break;
        case JS:
            res=createJavaScriptGenerator(name);
            break;
        default:
            EcLog.error(strings[14]+lang+strings[7]+name+strings[13]);
        }
        return res;
    }
    
    /**
     * The name is used directly as a file path. A blank name or an unreadable file is logged and
     * yields null. Readability is checked here, but the generator checks again when it runs.
     */
    private static RAGenerator createTclGenerator(String name) {
        if (!StringUtility.isValidNonWhiteString(name)){
            EcLog.error(strings[0]);
            return null;
        }
        File file=new File(name);
        if (!file.canRead()) {
            EcEclipseUtils.errorBadFile(name, file, strings[1]);
            return null;
        }
        return new RATclGenerator(file);
    }
    
    private static RAGenerator createJavaScriptGenerator(String name) {
        if (!StringUtility.isValidNonWhiteString(name)){
            EcLog.error(strings[12]);
            return null;
        }
        File file=new File(name);
        if (!file.canRead()) {
            EcEclipseUtils.errorBadFile(name, file, strings[11]);
            return null;
        }
        return new RAJavaScriptGenerator(file);
    }
    
    /**
     * Resolves a generator name through the extension registry. The name must pass the same
     * non-blank check as the file-based creators, and the result must be an instance of
     * RAGenerator.
     */
    private static RAGenerator createFromExtension(String name) {
        if (!StringUtility.isValidNonWhiteString(name)) {
            EcLog.error(strings[6]);
            return null;
        }
        // The registry is scanned only on this first pass, so an extension added later is never
        // seen.
        if (elementsByName==null){
            EcLog.debug(strings[5]);
            elementsByName=new HashMap<String,IConfigurationElement>();
            IExtensionRegistry reg=Platform.getExtensionRegistry();
            IConfigurationElement[] elements=reg.getConfigurationElementsFor(extensionPoint);
            EcLog.debug(strings[4]+elements.length+strings[3]);
            for (IConfigurationElement element : elements) {
                String generatorName=element.getAttribute(attributeKey);
                EcLog.debug(strings[8]+generatorName);
                elementsByName.put(generatorName.trim().toLowerCase(), element);
            }
        }
        // Normalizing both sides lets a request for " Foo " match a contribution registered as
        // "foo".
        IConfigurationElement element=elementsByName.get(name.trim().toLowerCase());
        if (element==null) {
            EcLog.error(strings[9]+name+strings[2]);
            return null;
        }
        try {
            // createExecutableExtension instantiates the class named in the element's class
            // attribute. An object that does not implement RAGenerator is logged and rejected.
            Object object = element.createExecutableExtension(classAttribute);
            if (object == null  ||  !(object instanceof RAGenerator)) {
                EcLog.error(strings[10]+element.getAttribute(classAttribute)+
                        strings[7]+name+"");
                return null;
            }
            return (RAGenerator)object;
        } catch (CoreException e) {
            EcLog.exception(strings[10]+element.getAttribute(classAttribute)+
                    strings[7]+name+"", e);
        }
        return null;
    }
    
    /**
     * Copies the literal into a char array. Only when the array is shorter than two characters
     * does it XOR the first character here, so a one-character literal is XOR-ed twice: with 62
     * here and then with 53 at index 0 in xorDecode, a net XOR of 11.
     */
    private static char[] toChars(String in){
        char [] arr=in.toCharArray();
        if (arr.length<2) {
            arr[0]=(char) (arr[0]^62);
        }
        return arr;
    }
    
    /**
     * Works in place on the array it receives. It XORs each character with one of five keys chosen
     * by index mod 5; for example, index 7 gives 7 % 5 = 2 and so key 54. The result is interned
     * so that equal strings share one instance.
     */
    private static String xorDecode(char [] in){
        char [] res=in;
        for (int i=0,len=in.length;i<len;i++){
            switch (i%5){
            case 0:
                res[i]=(char) (res[i]^53);
                break;
            case 1:
                res[i]=(char) (res[i]^16);
                break;
            case 2:
                res[i]=(char) (res[i]^54);
                break;
            case 3:
                res[i]=(char) (res[i]^13);
                break;
            default:
                res[i]=(char) (res[i]^62);
            }
        }
        return new String(res).intern();
    }
    
}
