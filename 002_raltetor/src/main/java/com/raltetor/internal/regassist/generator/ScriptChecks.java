/*
 * Registers Tcl check scripts instead of producing output. generate treats each argument as a
 * script path, accepts it only if its extension matches one fixed string, and adds an RATclCheck
 * for it to RACheckerManagerImpl. Each RATclCheck later resolves its path against the project,
 * evaluates the script through ScriptingAPIs, and turns the script's result into an int.
 * Registering a check and running it are therefore separate steps.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.scripting.ScriptingAPIs;

import java.io.File;
import java.util.List;

public class ScriptChecks implements RAGenerator {
    
    private static final String[] strings={
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
        xorDecode(toChars("")),
    };

    @Override
    public int generate(RAProject project, RAObject rootObject, List<String> args) throws RAGeneratorException {
        // Stops at the first argument that is rejected and returns -1. Checks already added for
        // earlier arguments stay registered. An empty list returns 0 and adds nothing.
        for (String arg : args) {
            String type = "";
            // Takes the text after the last '.'. With no dot, lastIndexOf returns -1, so the whole
            // argument is used; "dir/run.x" gives "x". The comparison that follows ignores case.
            type=arg.substring(arg.lastIndexOf('.')+1);
            if (StringUtility.isValidNonWhiteString(type) && type.equalsIgnoreCase(strings[1])) {
                RACheckerManagerImpl.addCheck(new RATclCheck(arg));
            } else {
                EcLog.error(strings[2]+arg+strings[0]);
                return -1;
            }
        }
        return 0;
    }

    @Override
    public LANG getLanguage() {
        return LANG.JAVA;
    }
    
    @Override
    public String toString() {
        return strings[3];
    }
    
    /**
     * Delegates the checking of a project to an external tcl script
     */
    public static class RATclCheck implements RACheck {

        /**
         * Overwritten with the resolved form on the first check, so a later check resolves an
         * already resolved path.
         */
        String path;

        public RATclCheck(String path) {
            this.path=path;
        }
        
        private static final String[] strings={
            xorDecode(toChars("")),
            xorDecode(toChars("")),
            xorDecode(toChars("")),
            xorDecode(toChars("")),
        };

        /**
         * Returns -1 when the file cannot be read or the result is not an integer, and the parsed
         * value otherwise. A null or blank result counts as 0. For example, "5" gives 5, "  "
         * gives 0, and "fail" is logged and gives -1.
         */
        @Override
        public int check(RAProject project) {
            ScriptingAPIs.init();
            this.path=project.resolvePath(this.path);
            File file=new File(path);
            if (!file.canRead()) {
                EcEclipseUtils.errorBadFile(path, file, strings[0]);
                return -1;
            }
            EcLog.note(strings[3]+file.getPath()+"");
            Object o=ScriptingAPIs.evaluate(file);
            String res=o==null?null:o.toString();
            if (StringUtility.isValidNonWhiteString(res)) {
                try {
                    return Integer.parseInt(res);
                } catch (NumberFormatException e) {
                    EcLog.error(strings[2]+res+strings[1]);
                    return -1;
                }
            }
            return 0;
        }
        
        /**
         * For a literal shorter than two characters, XORs the first character with 42 before
         * xorDecode runs.
         */
        private static char[] toChars(String in){
            char [] arr=in.toCharArray();
            if (arr.length<2) {
                arr[0]=(char) (arr[0]^42);
            }
            return arr;
        }
        
        /**
         * XORs each character in place with one of five keys chosen by index mod 5, then interns
         * the string.
         */
        private static String xorDecode(char [] in){
            char [] res=in;
            for (int i=0,len=in.length;i<len;i++){
                switch (i%5){
                case 0:
                    res[i]=(char) (res[i]^5);
                    break;
                case 1:
                    res[i]=(char) (res[i]^89);
                    break;
                case 2:
                    res[i]=(char) (res[i]^94);
                    break;
                case 3:
                    res[i]=(char) (res[i]^115);
                    break;
                default:
                    res[i]=(char) (res[i]^42);
                }
            }
            return new String(res).intern();
        }
        
    }

    /**
     * Builds the outer class's strings table. A one-character literal is first XOR-ed with 96.
     */
    private static char[] toChars(String in){
        char [] arr=in.toCharArray();
        if (arr.length<2) {
            arr[0]=(char) (arr[0]^96);
        }
        return arr;
    }
    
    /**
     * Changes the array in place using five keys cycled by index mod 5; index 5, for example,
     * wraps back to key 47.
     */
    private static String xorDecode(char [] in){
        char [] res=in;
        for (int i=0,len=in.length;i<len;i++){
            switch (i%5){
            case 0:
                res[i]=(char) (res[i]^47);
                break;
            case 1:
                res[i]=(char) (res[i]^123);
                break;
            case 2:
                res[i]=(char) (res[i]^48);
                break;
            case 3:
                res[i]=(char) (res[i]^13);
                break;
            default:
                res[i]=(char) (res[i]^96);
            }
        }
        return new String(res).intern();
    }

}
