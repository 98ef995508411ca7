/*
 * Groups Document objects in a two-level map, from outer key to inner key to document, with no
 * accessors.
 */
package com.galtevio.models;

import java.util.HashMap;

public class PremiumDocmentModel {
    HashMap<String ,HashMap<String, Document>> documentCatalog;
}
