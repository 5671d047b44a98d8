package com.raltetor.svassist.common.ui.table;

import com.raltetor.svassist.common.ui.utilities.UiUtils;

import java.util.regex.Pattern;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This is the Custom Filter that will handle the filtering of the table
 *
 */
public class CustomFilter extends ViewerFilter{

	private String searchPattern; //the current search string
	private static final String wrapper = decode(toChars(""));
	
	/**
	 * Default constructor
	 */
	public CustomFilter(){
		super();
	}
	
	/**
	 * The method used for setting the search pattern to be used 
	 * @param searchText
	 */
	public void setSearchText(String searchText){
		if(UiUtils.isValidNonWhiteString(searchText)){
			this.searchPattern = wrapper + Pattern.quote(searchText.toLowerCase()) +wrapper;
		}else{
			this.searchPattern = null;
		}
	}
	
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if((searchPattern==null) || (searchPattern.length()==0))  return true;
		
		TableEntry entry = (TableEntry)element;
		String value = entry.getCellValue(0).toString(); //only the first column is matched
		value = value.toLowerCase();
		String pattern = searchPattern; //the search text is lower case already
		
		return value.matches(pattern);
	}
	
	private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 25;
        return chars;
    }

    private static String decode(char[] str) {
        for (int i = 0; i < str.length; i++) {
            switch (i % 5) {
            case 0:
                str[i] ^=17;
                break;
            case 1:
                str[i] ^=35;
                break;
            case 2:
                str[i] ^=9;
                break;
            case 3:
                str[i] ^=87;
                break;
            default:
                str[i] ^=25;
                break;
            }
        }
        return new String(str).intern();
    }

}
