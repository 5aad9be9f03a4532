/*
 * Declares ShareUtils as an empty class with no members.
 */
package app.zennonix.customerclient.engine.util;

public class ShareUtils {
}
