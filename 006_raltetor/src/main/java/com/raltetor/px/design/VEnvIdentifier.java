package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressImpl.design.PxViewImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

/*
 * Interoperability is keeping together and makeing work Multiple
 * Language[s] Multiple Verification Environments. We consider a piece of
 * verification code an haracterized m(language,venv), where language may
 * be among 'C++', 'OVM', 'funcLang', or Cesc. venv may be 'OVM', 'Vera',
 * 'e', etc.
 * 
 * If we want two pieces of verification code m1= (l1,v1) and m2 = (l2,v2)
 * to be interoperable to aech other we must have that either l1==l2. Or
 * else we must have l1,l2  {Cesc, C} or l1,l2 = {C++, OVM}. 
 * l1 and l2 stands for language.
 * v1 and v2 stands for verification environments.
 * EnvId stands for environment Identifiers.
 * 
 * The EnvIdentifier of a piece of verification code is an array of strings identifying
 * what language environments it can run in. For example,  {Vera, C, C.3.0.0, ...}
 * 
 * Interoperability is obtained in the following way:
 * 
 *  CheckInteroperable using
 *  	EnvId[] envIds = [Vera, C, ...]
 *  	boolean languageStrict
 *  	String language = "Cesc"
 *  Against
 *  	EnvId[] envIds = [Vera, C, ...]
 *  	boolean languageStrict
 *  	String language = "OVM" 
 *  
 *  -- to see if they are interoperable
 * */
public class VEnvIdentifier
{
    private String[] envIdentifiers;

    private String language;

    private boolean languageStrict;

    /**
     * A view with no identifiers is logged; a missing array is stored as empty, so isCompatibleWith
     * finds no identifier on this side.
     */
    public VEnvIdentifier(PxView venv)
    {
        Assert.pxAssert(venv);
        // venv must be a PxViewImpl for the refId casts here and in the warning.
        PxLog.debug(this, "Create VEnvId for "
                + ((PxViewImpl) venv).getRefId());
        this.envIdentifiers = venv.getEnvIdentifier();
        this.language = venv.getLanguage();
        this.languageStrict = venv.isLanguageStrict();
        if (envIdentifiers == null || envIdentifiers.length == 0)
        {
            PxLog.warn(this, "VerificationEnvironment "
                    + ((PxViewImpl) venv).getRefId()
                    + "Doesn't have envIdentifiers");
            if (envIdentifiers == null)
            {
                envIdentifiers = new String[0];
            }
        }
    }

    /**
     * @param envIdentifiers the environment identifiers, must not be empty
     * @param language the language, or <code>null</code> if not valid
     */
    public VEnvIdentifier(String[] envIdentifiers, String language)
    {
        Assert.pxAssert(envIdentifiers);
        Assert.pxAssert(envIdentifiers.length > 0);
        this.envIdentifiers = envIdentifiers;
        // Blank or invalid language strings are stored as null, so a strict comparison against
        // this object finds no match.
        if (StringUtility.isValidString(language))
        {
            this.language = language;
        }
        else
        {
            this.language = null;
        }
        this.languageStrict = false;
    }

    /**
     * @return Returns the envIdentifiers.
     */
    public String[] getEnvIdentifiers()
    {
        return envIdentifiers;
    }

    /**
     * @return Returns the language.
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * @return Returns the languageStrict.
     */
    public boolean isLanguageStrict()
    {
        return languageStrict;
    }

    /**
     * @param languageStrict The languageStrict to set.
     */
    public void setLanguageStrict(boolean languageStrict)
    {
        this.languageStrict = languageStrict;
    }

    public String toString()
    {
        StringBuffer envs = new StringBuffer();
        if (envIdentifiers != null)
        {
            for (String envIdentifier : envIdentifiers)
            {
                envs.append(envIdentifier + " ");
            }
        }

        return "VEnvId[" + envs.toString() + "Language(" + language + "["
                + languageStrict + "])" + "]";
    }

    public boolean isCompatibleWith(VEnvIdentifier b)
    {
        boolean isCompatible = false;
        Assert.pxAssert(b);

        PxLog.debug(this, "Check that this " + this.toString()
                + StringUtility.newline + "is compatible with " + b.toString());

        // Every valid identifier of b must be matched by some identifier here; invalid entries of
        // b are logged and skipped, not counted as failures.
        for (int i = 0; i < b.getEnvIdentifiers().length; i++)
        {
            String env = b.getEnvIdentifiers()[i];
            boolean envSupported = false;

            if (StringUtility.isValidString(env))
            {
                for (int j = 0; j < envIdentifiers.length; j++)
                {
                    String envIdentifier = envIdentifiers[j];
                    if (StringUtility.isValidString(envIdentifier))
                    {
                        // A case-insensitive prefix match: an identifier "C.3.0.0" here supports
                        // b's "c", but not the other way round, so the check is not symmetric.
                        if (envIdentifier.toLowerCase().startsWith(
                                env.toLowerCase()))
                        {
                            envSupported = true;
                            break;
                        }
                    }
                    else
                    {
                        PxLog.warn(this, "envId(" + j
                                + " is null or empty for "
                                + this.toString());
                    }
                }
                if (!envSupported)
                {
                    PxLog.debug(this, "     envId '" + env
                            + "' is not supported.");
                    return isCompatible;
                }
            }
            else
            {
                PxLog.warn(this, "envId(" + i + " is null or empty for "
                        + b.toString());
            }
        }

        // If either side is strict, languages must match ignoring case. A null language on this
        // side never matches.
        if (this.languageStrict || b.isLanguageStrict())
        {
            if (this.language == null
                    || !this.language.equalsIgnoreCase(b.getLanguage()))
            {
                PxLog.debug(this, "         language=" + b.getLanguage()
                        + " is not compatible with" + " this.language="
                        + this.getLanguage());
                return isCompatible;
            }
        }

        isCompatible = true;

        return isCompatible;
    }
}
