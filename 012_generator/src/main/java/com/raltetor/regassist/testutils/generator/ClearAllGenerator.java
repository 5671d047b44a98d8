package com.raltetor.regassist.testutils.generator;

import com.raltetor.regassist.apis2.dm.RAContainerII;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.svassist.common.util.EcLog;

import java.util.Arrays;
import java.util.List;

/**
 * A generator which clears all content of the given project.
 */
public class ClearAllGenerator implements RAGenerator {

    /** Flipped after each generation while {@link #toggleEnabled} is non-zero. */
    public static boolean toggled;

    /** When non-zero, {@link #toggled} is flipped after each generation. */
    public static int toggleEnabled;

    private static final String[] messages = new String[]{
        xorCharsToString(stringToXorChars("")),
        xorCharsToString(stringToXorChars("")),
        xorCharsToString(stringToXorChars("")),
    };

    /**
     * Convert the input string to an array of chars; a single-char input
     * gets its first char XORed with 0x03.
     */
    private static char[] stringToXorChars(String input) {
        char[] xormasked = input.toCharArray();

        if (xormasked.length < 2) {
            xormasked[0] ^= 0x03;
        }
        return xormasked;
    }

    /**
     * Convert an array of XOR chars to String using a repeating five-char XOR key
     */
    private static String xorCharsToString(char[] input) {
        int i = 0;
        for (char c : input) {
            char k;

            switch(i % 5) {
            case 0: k = 'Q'; break;
            case 1: k = '\t'; break;
            case 2: k = 0x1a; break;
            case 3: k = '\f'; break;
            default: k = 0x03; break;
            }
            input[i++] = (char) (c ^ k);
        }
        return new String(input).intern();
    }

    @Override
    public int generate(RAProject project, RAObject raObject, List<String> parmValues) throws RAGeneratorException {

        int toggleSetting = toggleEnabled;

        EcLog.note(messages[2] + project.getName() + "");

        try {
            if (project instanceof RAContainerII) {
                ((RAContainerII) project).clearAll();
            }
        } catch (Throwable e) {
            EcLog.exception(messages[0], e);
            EcLog.error(e.getClass() + messages[1] + e.getMessage());
            EcLog.error(Arrays.asList(e.getStackTrace()).toString());
        }

        // Notify that the main memory has been cleared
        GeneratorUtil.mainMemCleared();

        if (toggleSetting != 0) {
            toggled = !toggled;
        }

        return 0;
    }

    @Override
    public LANG getLanguage() {
        return LANG.JAVA;
    }

}
