/*
 * Callback for moving to a page chosen by position and type.
 */
package com.galtevio.interfaces;

public interface OsresultInterface {

    public void navigateToPage(int position, String type);
}
