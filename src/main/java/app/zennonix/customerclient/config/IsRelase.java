/*
 * Holds one public, static, non-final boolean that starts true and any code may change.
 */
package app.zennonix.customerclient.config;

public class IsRelase {
    public  static boolean IsRelase=true;

}
