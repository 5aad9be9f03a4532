/*
 * Checks an email address's format by regex. A null address gives false instead of throwing.
 */
package com.util;

public class RegexTool {

    public static boolean regexEmailAddress(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
