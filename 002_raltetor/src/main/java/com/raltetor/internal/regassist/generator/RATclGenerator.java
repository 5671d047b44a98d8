/*
 * Runs a Tcl script file as a generator through the shared ScriptingAPIs interpreter. Before
 * evaluating the file, it publishes the arguments as two interpreter variables, the joined
 * argument text and the argument count. It then maps the script's result to an int. Its message
 * texts come from a table built at class load by the XOR helpers at the end.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.scripting.ScriptingAPIs;

import java.io.File;
import java.util.List;

public class RATclGenerator implements RAGenerator {

    private final File file;

    public RATclGenerator(File file) {
        this.file=file;
    }
    
    private static final String[] strings={
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        };

    /**
     * Generates objects using a Tcl script file
     * @param project the current project
     * @param rootObject the data model root object
     * @param args additional generation arguments
     * @return the script's integer result, 0 if it gives none, or -1 if the script cannot be run
     */
    @Override
    public int generate(RAProject project, RAObject rootObject, List<String> args) {
        // The feature check comes before interpreter setup, so nothing is initialized or set when
        // the feature is off.
        if (!FeatureMgrPlugin.isMapped()) {
            return -1;
        }
        // Must run before setVar, because the variables are written into the interpreter this
        // prepares.
        ScriptingAPIs.init();
        if (file.canRead()) {
            ScriptingAPIs.setVar(strings[0], joinArgs(args));
            ScriptingAPIs.setVar(strings[2], args.size());
            EcLog.note(strings[1]+file.getPath()+"");
            Object o=ScriptingAPIs.evaluate(file);
            if (o!=null){
                try {
                    // A result of "2" gives 2. Non-numeric text such as "ok" gives 0 instead of an
                    // error.
                    return Integer.parseInt(o.toString());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
        System.err.println(strings[3]+file.getPath()+"");
        return -1;
    }

    /**
     * Appends each argument followed by the separator strings[4], so the text always ends with a
     * separator. Arguments a and b give a + sep + b + sep, and an empty list gives "".
     */
    private static String joinArgs(List<String> args) {
        String res="";
        for (String string : args) {
            res+=""+string+strings[4];
        }
        return res;
    }

    @Override
    public LANG getLanguage() {
        return LANG.TCL;
    }
    
    @Override
    public String toString() {
        return strings[5]+file+"";
    }

    /**
     * When the literal is shorter than two characters, XORs the first character with 10 before
     * xorDecode runs.
     */
    private static char[] toChars(String in){
        char [] arr=in.toCharArray();
        if (arr.length<2) {
            arr[0]=(char) (arr[0]^10);
        }
        return arr;
    }
    
    /**
     * XORs each character in place with a key picked by index mod 5; for example, index 3 uses 54.
     * The result is interned.
     */
    private static String xorDecode(char [] in){
        char [] res=in;
        for (int i=0,len=in.length;i<len;i++){
            switch (i%5){
            case 0:
                res[i]=(char) (res[i]^23);
                break;
            case 1:
                res[i]=(char) (res[i]^66);
                break;
            case 2:
                res[i]=(char) (res[i]^102);
                break;
            case 3:
                res[i]=(char) (res[i]^54);
                break;
            default:
                res[i]=(char) (res[i]^10);
            }
        }
        return new String(res).intern();
    }

}
