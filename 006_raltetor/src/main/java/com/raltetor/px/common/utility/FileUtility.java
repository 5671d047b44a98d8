/*
 * File-system helpers for recursive deletion, copying, opening buffered output, reading one
 * property from a properties file and computing relative paths. getRelativePath canonicalizes both
 * paths and then picks one of three cases. The first two are an identical path and a descendant.
 * In the third it finds the deepest shared ancestor through stacks of ancestor files, then joins
 * one "../" per level up from the directory with the names leading down to the file.
 */
package com.raltetor.px.common.utility;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Stack;

public class FileUtility {
	
	/**
	 * Accepts every file except a directory named exactly "CVS", so listings can skip those
	 * folders.
	 */
	public static final FileFilter cvsFilter = new CVSFilter();

	private static class CVSFilter implements FileFilter {
		public boolean accept(File f) {
			return !((f.getName().equals("CVS")) && f.isDirectory());
		}
	}
	
	/**
	 * Deletes a directory and all of it's decendents.
	 */
	public static boolean delete(File file) {
		// Children are deleted first because File.delete cannot remove a directory that still has
		// entries; failures on children are not checked, and only the result for file itself is
		// returned.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for(int i=0; i<files.length; i++) {
				delete(files[i]);
			}
		}
		System.gc();
		return(file.delete());
	}
	public static void copyFile(File input, File output) throws IOException {
		// Any existing output is removed first; the copy then moves one byte per read and write
		// call.
		if(output.exists()) output.delete();
		FileInputStream in=new FileInputStream(input);
		FileOutputStream out=new FileOutputStream(output);
		int c;
		while ((c=in.read())!=-1) {
			out.write(c);
		}
		in.close();
		out.close();
	}
	// Opens a buffered data output stream for binary and text output.
	public static DataOutputStream fopen(String pathname) 
	throws FileNotFoundException {
		return new DataOutputStream(
				new BufferedOutputStream(new FileOutputStream(pathname)));
	}
	public static String getPropertyValue(
			String path, String key) throws IOException {
		Properties p = new Properties();
		FileInputStream fis = new FileInputStream(new File(path));
		p.load(fis);
		fis.close();
		// Returns null when the key is not in the file.
		return p.getProperty(key);
	}
	/**
	 * Each stack holds the root on top, so popping both walks from the root downward; e.g. /a/b/c
	 * and /a/d match on / and /a, then differ, giving /a. Returns null when even the roots differ.
	 */
	private static File getCommonParent(File f1, File f2) {
		File prev = null;
		Stack s1 = file2stack(f1);
		Stack s2 = file2stack(f2);
		while (!s1.empty() && !s2.empty()) {
			Object o = s1.peek();
			if (!s1.pop().equals(s2.pop()))
				return prev;
			prev = (File)o;
		}
		return prev;
	}
	private static Stack file2stack(File f) {
		Stack stk = new Stack();
		File tmp = null;
		// Canonicalizing first removes "." and ".." parts, so both stacks compare the same real
		// ancestors.
		try { tmp = f.getCanonicalFile(); }
		catch (IOException e) { e.printStackTrace(); }
		stk.push(tmp);
		while ((tmp = tmp.getParentFile()) != null) {
			stk.push(tmp);
		}
		return stk;
	}
	public static File getRelativePath(File dir, File file) {
		File d = null;
		File f = null;
		try {
			d = dir.getCanonicalFile();
			f = file.getCanonicalFile();
		}
		catch (IOException e) { e.printStackTrace(); }
		// If canonicalization threw, d or f is still null here.
		String dpath = d.getPath();
		String fpath = f.getPath();
		String retpath = fpath;
		if (dpath.equals(fpath)) {
			retpath = ".";
		}
		else if (fpath.startsWith(dpath.endsWith(File.separator) ? dpath : dpath + File.separator)) {
			// The +1 skips the separator unless dpath already ends with one; the prefix test
			// requires a separator after dpath, so a sibling like "/a/bc" for dir "/a/b" is not a child.
			retpath = fpath.substring(dpath.endsWith(File.separator) ? dpath.length() : dpath.length()+1);
		} else {
			// Example: dir /a/b/c and file /a/d/e have top /a, so f2top is "../../" and top2leaf
			// is "/d/e". When top is null, the absolute canonical file path is returned.
			File top = getCommonParent(d,f);
			if (top != null) {
				String f2top = getPathToTop(top,d);
				String top2leaf = getPathToLeaf(top,f);
				retpath = f2top+top2leaf;
			}
		}
		return new File(retpath);
	}
   public static String getRelativePath(String dir, String file) {
      return getRelativePath(new File(dir), new File(file)).getPath();
   }
	/**
	 * dir must be file itself or one of its ancestors; each step up adds one "../".
	 */
	private static String getPathToTop(File dir, File file) {
		String dirpath = "";
		File tmp = file;
		while (!dir.equals(tmp)) {
			dirpath = dirpath + "../";
			tmp = tmp.getParentFile();
		}
		return dirpath;
	}
	/**
	 * Prepends "/name" per level from file up to dir, always with a forward slash; dir must be an
	 * ancestor of file.
	 */
	private static String getPathToLeaf(File dir, File file) {
		String dirpath = "";
		File tmp = file;
		while (!dir.equals(tmp)) {
			dirpath = "/"+tmp.getName()+dirpath;
			tmp = tmp.getParentFile();
		}
		return dirpath;
	}
}
