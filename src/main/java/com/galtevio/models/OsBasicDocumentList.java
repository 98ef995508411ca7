/*
 * One shared static map of Document lists by string key, null until assigned.
 */
package com.galtevio.models;

import java.util.ArrayList;
import java.util.HashMap;

public class OsBasicDocumentList {

    public static HashMap<String, ArrayList<Document>> map;
}
