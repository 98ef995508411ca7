/*
 * Single-method callback; each implementer decides what rebuilding its side bar means.
 */
package com.galtevio.sidemenubar;

/**
 * Implemented by side-menu screens that can rebuild their side bar on request.
 */
public interface ResetSideBar {

    void onResetSideBar();
}
