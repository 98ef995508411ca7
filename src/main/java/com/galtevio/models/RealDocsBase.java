/*
 * Exposes a base JSON document as a public untyped map that callers read and write directly.
 */
package com.galtevio.models;

import java.util.HashMap;

public class RealDocsBase {
   public HashMap<String, Object> baseJson;
}
