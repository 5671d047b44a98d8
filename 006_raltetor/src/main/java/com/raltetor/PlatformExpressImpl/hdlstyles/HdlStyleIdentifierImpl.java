/*
 * Identifies an HDL style by tool, language and style name. Equality and hashing both ignore case,
 * so VCS/verilog/rtl equals vcs/VERILOG/RTL and gets the same hash code.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;

/**
 * Default implementation of an HdlStyleIdenitifier
 *
 */
public class HdlStyleIdentifierImpl implements HdlStyleIdentifier {

    private final String env, lang, name;
    private final String toString;

    public HdlStyleIdentifierImpl(String env, String language, String name) {
        this.env = env;
        this.lang = language;
        this.name = name;
        // Built once here; for env VCS, language verilog and name rtl it is VCS-verilog-rtl,
        // keeping the original case even though equality ignores case.
        this.toString = env+'-'+language+'-'+name;
    }

    @Override
    public String getTool() {
        return env;
    }

    @Override
    public String getLanguage() {
        return lang;
    }

    @Override
    public String getStyleName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HdlStyleIdentifierImpl that = (HdlStyleIdentifierImpl) o;
        if (!env.equalsIgnoreCase(that.env)) return false;
        if (!lang.equalsIgnoreCase(that.lang)) return false;
        if (!name.equalsIgnoreCase(that.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each part is lowercased before hashing so the hash agrees with the case-insensitive
        // equals; all three fields must be non-null here and in equals.
        int result = env.toLowerCase().hashCode();
        result = 31 * result + lang.toLowerCase().hashCode();
        result = 31 * result + name.toLowerCase().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return toString;
    }

}
