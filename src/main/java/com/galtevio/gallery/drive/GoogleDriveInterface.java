/*
 * Callback contract with one method, called when Drive is selected.
 */
package com.galtevio.gallery.drive;

public interface GoogleDriveInterface {
	public void onDriveSelected();
}
