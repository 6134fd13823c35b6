/*
 * Holds one tab row's id, title, url and icon bytes, and can be serialized as a whole.
 */
package app.tabs.db;

import java.io.Serializable;

public class TabModel implements Serializable {
   public int id;

   public String title;

   public String url;

   public byte[] icon;
}
