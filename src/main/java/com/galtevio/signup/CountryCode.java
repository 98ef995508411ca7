/*
 * Holds a fixed table, filled once in the static block and read only through getCode. The map is
 * private, and nothing here changes it after loading. A lookup is an exact HashMap match on the
 * key.
 */
package com.galtevio.signup;

import java.util.HashMap;
import java.util.Map;

/**
 * International dialing codes (without "+") by upper-case ISO 3166 two-letter country code.
 */
public class CountryCode {

    /**
     * The key is the two-letter code; the value is the digits that go after "+".
     */
    private static final Map<String, String> CODES = new HashMap<>();

    static {
        CODES.put("IN", "91");
        // US and CA share "1", so a dialing code does not pick out one country and cannot be
        // turned back into a key.
        CODES.put("US", "1");
        CODES.put("CA", "1");
        CODES.put("GB", "44");
        CODES.put("AE", "971");
        CODES.put("SA", "966");
        CODES.put("QA", "974");
        CODES.put("KW", "965");
        CODES.put("OM", "968");
        CODES.put("BH", "973");
        CODES.put("SG", "65");
        CODES.put("MY", "60");
        CODES.put("AU", "61");
        CODES.put("NZ", "64");
        CODES.put("LK", "94");
        CODES.put("NP", "977");
        CODES.put("BD", "880");
        CODES.put("PK", "92");
        CODES.put("AF", "93");
        CODES.put("BT", "975");
        CODES.put("MV", "960");
        CODES.put("CN", "86");
        CODES.put("HK", "852");
        CODES.put("JP", "81");
        CODES.put("KR", "82");
        CODES.put("TH", "66");
        CODES.put("ID", "62");
        CODES.put("PH", "63");
        CODES.put("VN", "84");
        CODES.put("MM", "95");
        CODES.put("DE", "49");
        CODES.put("FR", "33");
        CODES.put("IT", "39");
        CODES.put("ES", "34");
        CODES.put("PT", "351");
        CODES.put("NL", "31");
        CODES.put("BE", "32");
        CODES.put("CH", "41");
        CODES.put("AT", "43");
        CODES.put("IE", "353");
        CODES.put("SE", "46");
        CODES.put("NO", "47");
        CODES.put("DK", "45");
        CODES.put("FI", "358");
        CODES.put("PL", "48");
        CODES.put("RU", "7");
        CODES.put("TR", "90");
        CODES.put("GR", "30");
        CODES.put("IL", "972");
        CODES.put("EG", "20");
        CODES.put("ZA", "27");
        CODES.put("NG", "234");
        CODES.put("KE", "254");
        CODES.put("TZ", "255");
        CODES.put("UG", "256");
        CODES.put("MU", "230");
        CODES.put("BR", "55");
        CODES.put("MX", "52");
        CODES.put("AR", "54");
        CODES.put("CL", "56");
        CODES.put("CO", "57");
    }

    /**
     * Returns the dialing code for the country, or null for a country not in the table.
     */
    public static String getCode(String countryCode) {
        // Case-sensitive: getCode("GB") gives "44", but "gb" gives null, as do null and any code
        // not in the table; a caller writes the "+" itself.
        return CODES.get(countryCode);
    }
}
