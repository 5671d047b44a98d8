/*
 * Keeps a static list of checks, which addCheck() appends to and clearChecks() empties, and runs
 * them against a project. runChecks() calls each check in list order. It returns 0 if every check
 * passes; otherwise it returns the code of the last failing check it ran and logs one error
 * message.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.List;

public class RACheckerManagerImpl
{	
  /**
   * Shared by all callers; duplicates are kept, so a check added twice runs twice.
   */
  private static List<RACheck> checks = new ArrayList<RACheck>();
  private static final String checkFailedMessage = decodeString(toXoredChars(""));

  public static void addCheck(RACheck check) {
    checks.add(check);
  }

  
  public static int runChecks(List<RACheck> sub_checks, RAProject sub_project, boolean sub_runAllChecks) {
      int ci_result = 0;
      for(RACheck ci_check : sub_checks) {
          int ci_err = ci_check.check(sub_project);
          if (ci_err < 0) {
                ci_result = ci_err;
                // With runAllChecks or checkFlag set, later checks still run and a later failure
                // replaces ci_result; for example, codes -1 then -3 give -3. Otherwise the first
                // failure stops the loop.
                if (sub_runAllChecks ||  DefaultChecks.checkFlag)
                    continue;
                break;        
          }                              // end on check failed
      }   
      if (ci_result < 0) {
          EcLog.error(checkFailedMessage);
      }
      return ci_result;
  }

  /**
   * Runs the shared list filled through addCheck().
   */
  public static int runChecks(RAProject sub_project, boolean runAllChecks) {
      return runChecks(checks, sub_project, runAllChecks);
  }
  
  public static void clearChecks() {
      checks.clear();
  }


	private static char[] toXoredChars(String text) {
		char[] result = text.toCharArray();
		if(result.length<2) {
			result[0]^=22;
		}
		return result;
	}
	
	private static String decodeString(char[] input) {
		for(int i=0,len=input.length;i<len;i++) {
	        input[i]^=i%5 == 2 ?107: i%5 == 0 ?48:  i%5 == 1 ?78: i%5 == 3 ? 61: 22;
		}
		return new String(input).intern();
	}
   
}
