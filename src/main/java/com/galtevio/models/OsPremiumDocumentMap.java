/*
 * One shared static map, created empty, nesting three string-keyed levels down to a Document.
 */
package com.galtevio.models;

import java.util.HashMap;

public class OsPremiumDocumentMap {

    public static HashMap<String,HashMap<String,HashMap<String, Document>>> rootTabMap = new HashMap<>();
}
