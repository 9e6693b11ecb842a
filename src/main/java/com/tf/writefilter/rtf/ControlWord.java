/*
 * Maps RTF keyword names to ControlWord entries, each holding a numeric id, the name and an
 * implied parameter, all built once in a static table keyed by name. Most keywords get -1 as
 * implied parameter. Toggles such as b and i get 1. The accent keywords share id 600 and take
 * their position 0 to 3, and destinations whose groups are skipped share id 2008. Destinations
 * look a name up with lookup and switch on getId.
 */
package com.tf.writefilter.rtf;

import java.util.HashMap;

/**
 * 이 filter가 아는 RTF keyword. 같은 id를 여러 이름이 나눌 수 있고, 숫자 없이 쓰인 toggle과 \acc…는
 * 암시된 parameter를 가진다.
 */
public class ControlWord {

    private static HashMap table = new HashMap();

    static {
        // Flat array of id and name pairs. The loop reads even slots as autoboxed Integer ids and
        // odd slots as names, so a swapped pair fails its cast and an odd length runs past the
        // end.
        Object[] words = {
                1, "tab", 3, ":", 5, "line", 7, "\\", 9, "~", 114, "bkmkstart", 116, "bkmkend", 166, "bullet",
                203, "page", 261, "loch", 409, "emdash", 411, "emspace", 412, "endash", 416, "enspace",
                457, "field", 578, "intbl", 602, "ldblquote", 622, "dbch", 659, "lquote", 748, "oldcprops",
                749, "oldpprops", 758, "hich", 763, "par", 765, "sect", 841, "plain", 973, "rdblquote",
                991, "rquote", 1168, "fldrslt", 1387, "zwnj", 1389, "zwj", 266, "crauth", 267, "crdate",
                582, "itap", 890, "pnrauth", 891, "pnrdate", 893, "pnrnfc", 895, "pnrpnbr", 896, "pnrrgb",
                897, "pnrstart", 898, "pnrstop", 899, "pnrxst", 977, "revauth", 978, "revauthdel", 980, "revdttm",
                981, "revdttmdel", 1010, "s", 1385, "ts", 10034, "prauth", 10035, "prdate", 2000, "rtf",
                2001, "ansicpg", 2002, "uc", 2003, "u", 2004, "fonttbl", 2005, "colortbl", 2006, "stylesheet",
                2007, "revtbl", 2030, "pard", 2031, "ql", 2032, "qc", 2033, "qr", 2034, "qj", 2035, "li",
                2036, "ri", 2037, "fi", 2038, "brdrt", 2039, "brdrb", 2040, "brdrl", 2041, "brdrr", 2042, "brdrs",
                2043, "brdrdb", 2044, "brdrdot", 2045, "brdrdash", 2046, "brdrth", 2047, "brdrw", 2048, "brsp",
                2049, "brdrcf", 2050, "brdrsh", 2051, "brdrframe", 2052, "ls", 2053, "ilvl", 2061, "ulnone",
                2062, "fs", 2063, "f", 2070, "rtlch", 2071, "ltrch", 2072, "fcs", 2080, "trowd", 2081, "cell",
                2082, "row", 2090, "shp", 2091, "shpinst", 2092, "shpleft", 2093, "shptop", 2094, "shpright",
                2095, "shpbottom", 2096, "shpwr", 2097, "sp", 2098, "sn", 2099, "sv", 2100, "fldinst",
                2101, "footnote", 2102, "ftnalt", 2103, "annotation", 2110, "fcharset", 2111, "red", 2112, "green",
                2113, "blue", 2114, "cs" };
        for (int i = 0; i < words.length; i += 2)
            register(((Integer) words[i]).intValue(), (String) words[i + 1], -1);

        // toggles
        register(181, "strike", 1);
        // The implied parameter 1 stands for a bare toggle such as \b; an explicit form such as
        // \b0 carries its own number.
        register(201, "b", 1);
        register(202, "i", 1);
        register(285, "deleted", 1);
        register(982, "revised", 1);
        register(2060, "ul", 1);

        String[] accents = { "accnone", "accdot", "acccomma", "acccircle" };
        // Each accent name gets its array position as implied parameter, all under id 600: accnone
        // 0, accdot 1, acccomma 2, acccircle 3.
        for (int i = 0; i < accents.length; i++)
            register(600, accents[i], i);

        // groups that are skipped whole
        String[] skipped = { "info", "header", "headerl", "headerr", "headerf", "footer", "footerl", "footerr",
                "footerf", "pict", "listtext", "pntext", "nonshppict" };
        // All skipped destinations share id 2008, so a handler can tell them apart only by
        // getName.
        for (int i = 0; i < skipped.length; i++)
            register(2008, skipped[i], -1);
    }

    private int id;
    private String name;
    private int impliedParam;

    private ControlWord(int id, String name, int impliedParam) {
        this.id = id;
        this.name = name;
        this.impliedParam = impliedParam;
    }

    private static void register(int id, String name, int impliedParam) {
        // The table is keyed by name, so registering a name again replaces its earlier entry;
        // several names may share one id.
        table.put(name, new ControlWord(id, name, impliedParam));
    }

    /**
     * Returns null for a keyword that is not in the table.
     */
    public static ControlWord lookup(String name) {
        return (ControlWord) table.get(name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 숫자 없이 쓰였을 때의 parameter. 없으면 -1.
     */
    int getImpliedParam() {
        // Package-private, so only classes in the rtf package read it.
        return impliedParam;
    }
}
