/*
 * Declares the tab data-access type; it has no members of its own.
 */
package app.tabs.db;

public interface TabDao {
}
