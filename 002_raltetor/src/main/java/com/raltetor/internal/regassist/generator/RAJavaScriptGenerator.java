/*
 * Runs a generator written as a script file through a javax.script engine. generate requires
 * FeatureMgrPlugin.isMapped() and a readable file. It then has JSEngine evaluate the whole file,
 * which loads the script's definitions, and calls one named top-level function with the project,
 * root object and arguments, turning a numeric return into an int. The engine is held in a static
 * field of the nested JSEngine class, so every instance shares it. Failures are logged and
 * reported as -1.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class RAJavaScriptGenerator implements RAGenerator {

    /**
     * May be null. generate treats null like an unreadable file, except that it prints nothing.
     */
    final private File file;

    public RAJavaScriptGenerator(File file) {
        this.file=file;
    }
    
    private static final String[] strings={
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        };

    /**
     * Returns -1 when the feature check fails, when the file is missing or unreadable, or when the
     * function call fails. The value from evaluate is ignored. If evaluation fails, it is only
     * logged, and the function call is still attempted on whatever engine evaluate left behind.
     */
    @Override
    public int generate(RAProject project, RAObject rootObject, List<String> args) {
        if (!FeatureMgrPlugin.isMapped()) {
            return -1;
        }
        if (file==null  ||  !file.canRead()) {
            if (file != null) {
                System.err.println(strings[2]+file.getPath()+"");
            }
            return -1;
        }
        EcLog.note(strings[5]+file.getPath()+"");
        JSEngine.evaluate(project, file, args);
        try {
            return JSEngine.generate(project, rootObject, args);
        } catch (UndeclaredThrowableException e) {
            EcLog.error(strings[4]+file.getPath()+strings[0]);
        } catch (Exception e) {
            EcLog.error(strings[3]+file.getPath()+strings[1]+e.getMessage());
        }
        return -1;
    }

    @Override
    public LANG getLanguage() {
        return LANG.JS;
    }
    
    @Override
    public String toString() {
        return strings[6]+file+"";
    }

    /**
     * Keeps the script engine in static fields, so every generator instance in the JVM uses the
     * same engine.
     */
    private static class JSEngine {
        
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
        };
        
        /**
         * Nothing in the shown code sets this to true, so init builds a fresh engine on every
         * call.
         */
        private static boolean  initialized=false;
        private static ScriptEngine engine=null;
        
        /**
         * Asks a new ScriptEngineManager for the engine named by strings[0] and exposes the
         * project to scripts as the global strings[1]. getEngineByName returns null when no engine
         * of that name is installed, which leaves engine null.
         */
        public static void init(RAProject project) {
            if (!initialized) {
                engine = new ScriptEngineManager().getEngineByName(strings[0]);
                if (engine != null) engine.put(strings[1], project);
            }
        }
        
        /**
         * Invokes the script function named by strings[7]. A result that is not a Number,
         * including null, gives -1, and a Number is truncated, so 3.7 gives 3. Any Throwable is
         * logged and gives -1, such as a missing function or a null engine.
         */
        public static int generate(RAProject project, RAObject rootObject, List<String> args) throws RAGeneratorException {
            try {
                int res=-1;
                Object o=((Invocable) engine).invokeFunction(strings[7], project, rootObject, args);
                if (o instanceof Number ) {
                    res=((Number)o).intValue();
                }
                return res;
            } catch (Throwable e) {
                EcLog.error(strings[8]+e.getMessage());
                return -1;
            }
            
        }
        
        /**
         * Creates the engine through init and binds args as the global strings[4] before
         * evaluating the file. It returns the script's final value, or null if there is no engine
         * or evaluation fails. The reader is closed in finally, and an error while closing is
         * ignored.
         */
        public static Object evaluate(RAProject project, File file, List<String> args) {
            init(project);
            if (engine==null) {
                return null;
            }
            engine.put(strings[4], args);
            FileReader fr=null;
            try {
                fr=new FileReader(file);
                Object o=engine.eval(fr);
                return o;
            } catch (ScriptException e) {
                EcLog.exception(strings[5]+file+strings[2], e);
            } catch (FileNotFoundException e) {
                EcLog.exception(strings[6]+file+strings[3], e);
            } catch (Throwable e) {
                EcLog.exception(strings[5]+file+strings[2], e);
            } finally {
                if (fr!=null) {
                    try {
                        fr.close();
                    } catch (IOException e1) {
                    }
                }
                
            }
            return null;
        }

        /**
         * Has the same shape as the outer class's helper but its own key: a single-character
         * literal is XOR-ed with 99 here before xorDecode runs.
         */
        private static char[] toChars(String in){
            char [] arr=in.toCharArray();
            if (arr.length<2) {
                arr[0]=(char) (arr[0]^99);
            }
            return arr;
        }
        
        /**
         * Cycles through five keys by index mod 5 and modifies the array in place; index 6, for
         * example, gives 6 % 5 = 1 and so key 21.
         */
        private static String xorDecode(char [] in){
            char [] res=in;
            for (int i=0,len=in.length;i<len;i++){
                switch (i%5){
                case 0:
                    res[i]=(char) (res[i]^122);
                    break;
                case 1:
                    res[i]=(char) (res[i]^21);
                    break;
                case 2:
                    res[i]=(char) (res[i]^55);
                    break;
                case 3:
                    res[i]=(char) (res[i]^15);
                    break;
                default:
                    res[i]=(char) (res[i]^99);
                }
            }
            return new String(res).intern();
        }
        
    }
    
    /**
     * Used only to build the outer strings table. A one-character literal gets an extra XOR with
     * 63 before xorDecode.
     */
    private static char[] toChars(String in){
        char [] arr=in.toCharArray();
        if (arr.length<2) {
            arr[0]=(char) (arr[0]^63);
        }
        return arr;
    }
    
    /**
     * Applies a five-key XOR chosen by index mod 5 to each character in place, then interns the
     * result.
     */
    private static String xorDecode(char [] in){
        char [] res=in;
        for (int i=0,len=in.length;i<len;i++){
            switch (i%5){
            case 0:
                res[i]=(char) (res[i]^21);
                break;
            case 1:
                res[i]=(char) (res[i]^103);
                break;
            case 2:
                res[i]=(char) (res[i]^82);
                break;
            case 3:
                res[i]=(char) (res[i]^109);
                break;
            default:
                res[i]=(char) (res[i]^63);
            }
        }
        return new String(res).intern();
    }
    

}
