package com.raltetor.svassist.ui.browsers;

import org.eclipse.ui.views.markers.MarkerSupportView;

/**
 * View that is responsible for calling the constructor for MarkerSupportView
 */
public class EcProblemsView extends MarkerSupportView {

    // Id of the marker content generator used by this view
    public static final String EC_MARKER_GENERATOR = xorDecode(toXorChars(""));
    
    private static char[] toXorChars(String s) {
        final char key = 'c';
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ key);
        }
        
        return charArray;
    }
    
    // Decodes a string obfuscated with a repeating five-character XOR key.
    private static String xorDecode(char[] encoded) {
        for (int i=0, len=encoded.length; i<len; i++) {
            switch(i % 5) {
                case 0: encoded[i] ^= 'J'; break;
                case 1: encoded[i] ^= '|'; break;
                case 2: encoded[i] ^= 'W'; break;
                case 3: encoded[i] ^= '_'; break;
                default: encoded[i] ^= 'c'; break;
            }
        }

        return new String(encoded).intern();
    }

    public EcProblemsView() {
        super(EC_MARKER_GENERATOR);
    }
}
