package com.galtevio.builderGallery;

//Interface for long click share action for photos and brochures
public interface PhotosBrouchersShare {
    /**
     * Adapter long clicks always pass a null slug and tab 0.
     */
    void onLegalDocsLongClick(String docName, String url, String slug, int tab);
}
