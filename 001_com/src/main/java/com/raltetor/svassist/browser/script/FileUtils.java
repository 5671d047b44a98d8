package com.raltetor.svassist.browser.script;

import com.raltetor.svassist.common.util.EcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

	/**
	 * Read file content to a single string
	 * 
	 * @param fileName
	 *            file name
	 * @return file content in a single string, empty string if file is empty
	 */
	public static String readFile(String fileName) {
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		String line;
		try {
			br = new BufferedReader(new FileReader(fileName));
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (FileNotFoundException e) {
			EcLog.exception(e);
		} catch (IOException e) {
			EcLog.exception(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					EcLog.exception(e);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Write string to a file, overwrite it. 
	 * @param content string to write 
	 * @param fileName output file name
	 */
	public static void writeFile(String content, String fileName) {
		BufferedWriter bw = null;

		try {
			bw = new BufferedWriter(new FileWriter(fileName));
			bw.write(content);

		} catch (Exception e) {
			EcLog.exception(e);
		} finally {
			if (bw != null) {
				try {
					bw.flush();
					bw.close();
				} catch (IOException e) {
					EcLog.exception(e);
				}
			}
		}
	}

}
