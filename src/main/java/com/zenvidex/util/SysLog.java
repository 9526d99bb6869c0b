/*
 * Prints one message line to standard output.
 */
package com.zenvidex.util;

public class SysLog {
	public static void Logi(String msg) {
		System.out.println(msg);
	}
}
