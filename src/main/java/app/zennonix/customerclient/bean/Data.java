/*
 * Empty serializable class with no fields or methods of its own.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class Data implements Serializable{
}
