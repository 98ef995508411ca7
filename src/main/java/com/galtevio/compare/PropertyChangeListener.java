/*
 * Callback for deleting or renaming a precheck property identified by its list position.
 */
package com.galtevio.compare;

public interface PropertyChangeListener {
    void preCheckPropertyDelete(int position);
    void preCheckPropertyRename(int position);
}
