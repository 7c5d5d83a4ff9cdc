package Util;

import Application.CL_Application;

import java.io.File;

public class CL_Path {

	/**
	 * Base folder of the program (the -p= argument, else the working directory), ending with a separator.
	 */
	public static String getDefault() {
		return CL_Application.DEFAULT_JAR.endsWith(File.separator) ? CL_Application.DEFAULT_JAR : CL_Application.DEFAULT_JAR + File.separator;
	}
}
