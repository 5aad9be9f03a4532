/*
 * Standalone main that prints a fixed string, then the number 12 twice.
 */
package com.util;

public class TestUtils {

	public static void main(String[] args) {
		System.out.println("123");
		int q = 12;
		System.out.println("int -->" + q);
		System.out.println("int -->" + 12);
	}
}
