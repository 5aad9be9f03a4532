/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.zennonix.customerclient.bean;

public class Cases {
}
