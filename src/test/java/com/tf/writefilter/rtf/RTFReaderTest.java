/*
 * Feeds small RTF snippets through RTFReader and checks substrings or regular expressions of the
 * serialized XML. Each snippet is encoded as ISO-8859-1 so every char becomes one byte. read wraps
 * a snippet in {\rtf1 ...} so the body destination exists. parse takes the full input, letting one
 * test leave groups unclosed.
 */
package com.tf.writefilter.rtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RTFReaderTest {

    // 2024-03-15 10:30 as an RTF DTTM
    private static final String DTTM = "130251422";
    /**
     * Expected creation-date attribute for the DTTM value above.
     */
    private static final String DATE = "aml:createdate=\"2024-03-15T10:30:00Z\"";

    private static String parse(String rtf) throws IOException {
        byte[] bytes = rtf.getBytes(StandardCharsets.ISO_8859_1);
        return new RTFReader(new ByteArrayInputStream(bytes)).read().toString();
    }

    private static String read(String body) throws IOException {
        return parse("{\\rtf1 " + body + "}");
    }

    private static int count(String xml, String part) {
        // Pattern.quote makes the part literal; matches are counted without overlap.
        Matcher matcher = Pattern.compile(Pattern.quote(part)).matcher(xml);
        int n = 0;
        while (matcher.find())
            n++;
        return n;
    }

    private static void assertContains(String xml, String part) {
        assertTrue(part + " not in " + xml, xml.contains(part));
    }

    @Test
    public void textAndParagraphs() throws IOException {
        // The empty group {} must not split "Hello world" into two runs. \tab, \line and \page
        // each get a run of their own, and the symbol keywords map into one text run.
        String xml = read("Hello {}world\\tab\\line\\page\\emdash\\endash\\lquote\\rquote\\ldblquote\\rdblquote"
                + "\\bullet\\~\\emspace\\enspace\\zwj\\zwnj\\par a<b & \"c\"{\\*\\xyz hidden}\\par");
        assertEquals(2, count(xml, "<w:p>"));
        assertContains(xml, "<w:t>Hello world</w:t></w:r><w:r><w:rPr/><w:tab/></w:r><w:r><w:rPr/><w:br/></w:r>"
                + "<w:r><w:rPr/><w:br w:type=\"page\"/></w:r>");
        assertContains(xml, "<w:t>\u2014\u2013\u2018\u2019\u201c\u201d\u2022\u00a0\u2003\u2002\u200d\u200c</w:t>");
        assertContains(xml, "<w:t>a&lt;b &amp; &quot;c&quot;</w:t>");
        // \*\xyz is unknown and starred, so its group is dropped.
        assertFalse(xml.contains("hidden"));

        assertContains(read("\\u54620?\\par"), "<w:t>\ud55c</w:t>");
        assertContains(read("\\ansicpg949 \\'c7\\'d1\\par"), "<w:t>\ud55c</w:t>");
    }

    @Test
    public void characterFormatting() throws IOException {
        // Formatting inside {\b...} ends with its group, and \loch, \hich and \dbch choose which
        // font slot the next \f fills. \plain clears \b. \f1 with \fcharset129 decodes two bytes
        // as one character, while \f0 decodes \'c7 as one character of code page 1252.
        String xml = read("{\\fonttbl{\\f0 Arial;}{\\f1\\fcharset129 Batang;}}"
                + "{\\b\\i\\strike\\ul\\fs28\\f0 a}b{\\loch\\f1\\hich\\f0\\dbch\\f1 c}\\b d\\plain e"
                + "{\\f1 \\'c7\\'d1}{\\f0 \\'c7}{\\ul\\ulnone u}\\par");
        assertContains(xml, "<w:rPr><w:b/><w:i/><w:strike/><w:u w:val=\"single\"/><w:sz w:val=\"28\"/>"
                + "<w:rFonts w:ascii=\"Arial\" w:h-ansi=\"Arial\"/></w:rPr><w:t>a</w:t>");
        assertContains(xml, "<w:rPr/><w:t>b</w:t>");
        assertContains(xml, "<w:rPr><w:rFonts w:ascii=\"Batang\" w:h-ansi=\"Arial\" w:fareast=\"Batang\"/></w:rPr>"
                + "<w:t>c</w:t>");
        assertContains(xml, "<w:rPr><w:b/></w:rPr><w:t>d</w:t>");
        assertContains(xml, "<w:rPr/><w:t>e</w:t>");
        assertContains(xml, "<w:t>\ud55c</w:t>");
        assertContains(xml, "<w:t>\u00c7</w:t>");
        assertContains(xml, "<w:rPr><w:u w:val=\"none\"/></w:rPr><w:t>u</w:t>");
    }

    @Test
    public void styleSheet() throws IOException {
        // The first sheet entry, with no \s, becomes the default style. \s9 names no entry, so
        // only one pStyle is written, and the text shows the \fs20 size.
        String xml = read("{\\stylesheet{\\fs20 Normal;}{\\s1\\b Strong;}}\\s1 styled\\par\\pard\\plain\\s9 plain\\par");
        assertContains(xml, "<w:styles><w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\">");
        assertContains(xml, "<w:style w:type=\"paragraph\" w:styleId=\"Strong\"><w:name w:val=\"Strong\"/>");
        assertContains(xml, "<w:pPr><w:pStyle w:val=\"Strong\"/>");
        assertContains(xml, "<w:rPr><w:b/></w:rPr><w:t>styled</w:t>");
        assertContains(xml, "<w:rPr><w:sz w:val=\"20\"/></w:rPr><w:t>plain</w:t>");
        assertEquals(1, count(xml, "<w:pStyle"));
    }

    @Test
    public void paragraphFormatting() throws IOException {
        // Color 1 is red because entry 0 is the empty first color. A border set once carries to
        // later paragraphs until \pard, and adjacent bordered paragraphs share one wx:pBdrGroup.
        String xml = read("{\\colortbl;\\red255\\green0\\blue0;}\\qc\\li720\\ri360\\fi-360 a\\par"
                + "\\pard\\brdrt\\brdrs\\brdrw10\\brsp20\\brdrcf1 b\\par c\\par\\pard d\\par"
                + "\\pard\\ls2\\ilvl1 e\\par f\\par");
        assertContains(xml, "<w:jc w:val=\"center\"/><w:ind w:left=\"720\" w:right=\"360\" w:hanging=\"360\"/>");
        String border = "<w:pBdr><w:top w:val=\"single\" w:sz=\"10\" w:space=\"20\" w:color=\"FF0000\"/></w:pBdr>";
        assertEquals(2, count(xml, border));
        assertEquals(1, count(xml, "<wx:pBdrGroup>"));
        assertTrue(xml.matches(".*<wx:pBdrGroup><wx:borders><wx:top wx:val=\"single\" wx:bdrwidth=\"10\" "
                + "wx:space=\"20\" wx:color=\"FF0000\"/></wx:borders><w:p>.*b</w:t>.*c</w:t>.*"
                + "</wx:pBdrGroup><w:p>.*d</w:t>.*"));
        assertContains(xml, "<w:listPr><w:ilvl w:val=\"1\"/><w:ilfo w:val=\"2\"/></w:listPr>");
        // Only paragraph e carries the list properties.
        assertEquals(1, count(xml, "<w:listPr>"));

        // Paragraphs with equal borders in separate groups still share one wx:pBdrGroup.
        xml = read("{\\pard\\brdrb\\brdrs a1\\par}{\\pard\\brdrb\\brdrs a2\\par}\\pard plain1\\par");
        assertEquals(1, count(xml, "<wx:pBdrGroup>"));
        assertTrue(xml.matches(".*<wx:pBdrGroup>.*a1</w:t>.*a2</w:t>.*</wx:pBdrGroup><w:p>.*plain1</w:t>.*"));

        // The inner group's \pard ends the border; once the group closes the border returns for
        // b2, in a new wx:pBdrGroup.
        xml = read("\\pard\\brdrt\\brdrs b1\\par{\\pard inner\\par}b2\\par");
        assertEquals(2, count(xml, "<wx:pBdrGroup>"));
        assertEquals(2, count(xml, "<w:pBdr>"));
        assertTrue(xml.matches(".*<wx:pBdrGroup>.*b1</w:t>.*</wx:pBdrGroup><w:p>.*inner</w:t></w:r></w:p>"
                + "<wx:pBdrGroup>.*b2</w:t>.*"));
    }

    @Test
    public void tables() throws IOException {
        // \ts11 is found in a starred style entry. \par inside a cell makes a second paragraph
        // there, both rows go into one table, and \pard ends it.
        String xml = read("{\\stylesheet{Normal;}{\\*\\ts11 Grid;}}\\trowd\\ts11 \\intbl A\\cell B\\par C\\cell\\row"
                + "\\trowd\\intbl D\\cell\\row\\pard after\\par");
        assertEquals(1, count(xml, "<w:tbl>"));
        assertContains(xml, "<w:tbl><w:tblPr><w:tblStyle w:val=\"Grid\"/></w:tblPr><w:tr><w:tc><w:p>");
        assertTrue(xml.matches(".*<w:tr><w:tc><w:p>.*A</w:t>.*</w:tc><w:tc><w:p>.*B</w:t>.*</w:p><w:p>.*C</w:t>"
                + ".*</w:tc></w:tr><w:tr><w:tc><w:p>.*D</w:t>.*</w:tc></w:tr></w:tbl><w:p>.*after</w:t>.*"));
    }

    @Test
    public void sections() throws IOException {
        // The section break is recorded as an empty sectPr in the properties of the paragraph
        // before it.
        String xml = read("one\\par\\sect two\\par");
        assertEquals(1, count(xml, "<w:sectPr/>"));
        assertContains(xml, "<w:sectPr/></w:pPr><w:r><w:rPr/><w:t>one</w:t>");
    }

    @Test
    public void trackedChanges() throws IOException {
        // Author index 1 is the second revision table entry, after the placeholder. Adjacent
        // insertions by one author merge into one annotation and another author starts a new one.
        // Deletions use delText, an inserted paragraph mark is noted in pPr, and \oldcprops and
        // \oldpprops supply the previous formatting.
        String xml = read("{\\*\\revtbl{Unknown;}{Alice;}{Bob;}}"
                + "{\\revised\\revauth1\\revdttm" + DTTM + " new}{\\revised\\revauth1\\revdttm" + DTTM + " er}"
                + "{\\revised\\revauth2\\revdttm" + DTTM + " bob}\\par"
                + "{\\deleted\\revauthdel1\\revdttmdel" + DTTM + " old}\\par"
                + "{\\revised\\revauth1\\revdttm" + DTTM + " mark\\par}"
                + "{\\b\\crauth1\\crdate" + DTTM + "{\\*\\oldcprops \\b0\\i} restyled}\\par"
                + "\\pard\\qc\\prauth1\\prdate" + DTTM + "{\\*\\oldpprops \\ql} moved\\par")
                .replaceAll(" aml:id=\"\\d+\"", "");
        // aml:id values come from a counter shared across the document, so they are stripped
        // before comparing.
        assertContains(xml, "<aml:annotation w:type=\"Word.Insertion\" aml:author=\"Alice\" " + DATE + "><aml:content>"
                + "<w:r><w:rPr/><w:t>new</w:t></w:r><w:r><w:rPr/><w:t>er</w:t></w:r></aml:content></aml:annotation>"
                + "<aml:annotation w:type=\"Word.Insertion\" aml:author=\"Bob\"");
        assertContains(xml, "<aml:annotation w:type=\"Word.Deletion\" aml:author=\"Alice\" " + DATE + "><aml:content>"
                + "<w:r><w:rPr/><w:delText>old</w:delText></w:r>");
        assertContains(xml, "<w:pPr><w:rPr><aml:annotation w:type=\"Word.Insertion\" aml:author=\"Alice\" " + DATE
                + "/></w:rPr></w:pPr><aml:annotation w:type=\"Word.Insertion\"");
        assertContains(xml, "<w:rPr><w:b/><aml:annotation w:type=\"Word.Formatting\" aml:author=\"Alice\" " + DATE
                + "><w:rPr><w:b w:val=\"off\"/><w:i/></w:rPr></aml:annotation></w:rPr><w:t> restyled</w:t>");
        assertContains(xml, "<w:pPr><w:jc w:val=\"center\"/><aml:annotation w:type=\"Word.Formatting\" "
                + "aml:author=\"Alice\" " + DATE + "><w:pPr><w:jc w:val=\"left\"/></w:pPr></aml:annotation>");

        // Revisions with no \revauth still merge into one annotation; \pnrauth1 and \pnrnfc3 end
        // up as attributes inside <w:ind>.
        xml = read("{\\*\\revtbl{Unknown;}{Alice;}}{\\revised a}{\\revised b}\\pnrauth1\\pnrnfc3\\li720 c\\par");
        assertContains(xml, "<aml:content><w:r><w:rPr/><w:t>a</w:t></w:r><w:r><w:rPr/><w:t>b</w:t></w:r>"
                + "</aml:content>");
        assertContains(xml, "aml:author=\"Alice\" w:editor=\"3\"/></w:ind>");
    }

    @Test
    public void bookmarks() throws IOException {
        // Bookmark start and end become empty annotations around the run.
        assertContains(read("{\\*\\bkmkstart here}x{\\*\\bkmkend here}\\par"),
                "<aml:annotation w:type=\"Word.Bookmark.Start\" w:name=\"here\"/><w:r><w:rPr/><w:t>x</w:t></w:r>"
                        + "<aml:annotation w:type=\"Word.Bookmark.End\" w:name=\"here\"/>");
    }

    @Test
    public void fields() throws IOException {
        // The \fldinst text is hidden, and the \fldrslt text joins the run before it.
        String xml = read("Page {\\field{\\*\\fldinst PAGE}{\\fldrslt 7}}\\par");
        assertContains(xml, "<w:r><w:rPr/><w:t>Page 7</w:t></w:r>");
        assertFalse(xml.contains("PAGE"));
    }

    @Test
    public void footnotesAndEndnotes() throws IOException {
        // \ftnalt turns the second note into an endnote; each note sits inside a run of the body
        // paragraph and holds its own paragraphs.
        String xml = read("a{\\footnote \\pard f1\\par f2}b{\\footnote\\ftnalt \\pard e1}\\par");
        assertTrue(xml.matches(".*<w:body><w:p>.*<w:t>a</w:t></w:r><w:r><w:rPr/><w:footnote><w:p>.*f1</w:t>.*"
                + "</w:p><w:p>.*f2</w:t>.*</w:p></w:footnote></w:r><w:r><w:rPr/><w:t>b</w:t></w:r>"
                + "<w:r><w:rPr/><w:endnote><w:p>.*e1</w:t>.*</w:p></w:endnote></w:r></w:p></w:body>.*"));
    }

    @Test
    public void comments() throws IOException {
        // The comment gets id 0, the counter's first value, and its paragraph is nested in the
        // annotation content.
        assertTrue(read("x{\\*\\annotation \\pard note}\\par").matches(".*<w:t>x</w:t></w:r>"
                + "<aml:annotation w:type=\"Word.Comment\" aml:id=\"0\"><aml:content><w:p>.*<w:t>note</w:t>.*</w:p>"
                + "</aml:content></aml:annotation></w:p>.*"));
    }

    @Test
    public void shapes() throws IOException {
        // 1440 by 720 twips becomes 72pt by 36pt at 20 twips per point; \shpwr2 gives square
        // wrapping, and the unknown property name is dropped.
        String xml = read("{\\shp{\\*\\shpinst\\shpleft0\\shptop0\\shpright1440\\shpbottom720\\shpwr2"
                + "{\\sp{\\sn fillColor}{\\sv 255}}{\\sp{\\sn noSuchName}{\\sv 1}}}}\\par");
        assertContains(xml, "<w:r><w:pict><v:shape fillcolor=\"255\" style=\"position:absolute;margin-left:0pt;"
                + "margin-top:0pt;width:72pt;height:36pt;");
        assertContains(xml, "<w10:wrap type=\"square\"/></v:shape></w:pict></w:r>");
        assertFalse(xml.toLowerCase().contains("nosuchname"));
    }

    @Test
    public void unicodeFallbacks() throws IOException {
        assertContains(read("\\ansicpg949 \\u54620\\'c7\\'d1\\par"), "<w:t>\ud55c</w:t>");
        // A control word counts as one fallback unit, so \bullet is swallowed and only one bullet
        // appears.
        String xml = read("\\u8226\\bullet x\\par");
        assertContains(xml, "<w:t>\u2022</w:t></w:r><w:r><w:rPr/><w:t>x</w:t>");
        assertEquals(1, count(xml, "\u2022"));
        assertContains(read("\\uc2\\u54620??\\u54620\\'c7\\'d1x\\par"),
                "<w:t>\ud55c\ud55c</w:t></w:r><w:r><w:rPr/><w:t>x</w:t>");
        xml = read("{\\uc0\\u54620 X}\\u54620?\\par");
        assertContains(xml, "<w:t>\ud55c</w:t>");
        assertContains(xml, "<w:t>X</w:t>");
        assertFalse(xml.contains("?"));
    }

    @Test
    public void wordsAndGroupsThatAreSkippedOrIgnored() throws IOException {
        // \foo is unknown and unstarred, so it and its delimiting space vanish. The starred
        // \fcharset group, \info and \header are skipped, and the escaped braces and backslash
        // stay as text.
        String xml = read("a\\foo b{\\*\\fcharset0 hidden}{\\info{\\title T}}{\\header H}c\\{\\}\\\\\\par");
        assertContains(xml, "<w:t>abc{}\\</w:t>");
        assertFalse(xml.contains("hidden") || xml.contains("T<") || xml.contains("H<"));
    }

    @Test
    public void destinationEndsWithItsGroupAndBodyWithTheInput() throws IOException {
        // Input ends with groups still open: read ends the bookmark and body destinations, and the
        // paragraph is still closed.
        String xml = parse("{\\rtf1 x{\\*\\bkmkstart m}y");
        assertContains(xml, "<w:t>x</w:t></w:r><aml:annotation w:type=\"Word.Bookmark.Start\" w:name=\"m\"/>"
                + "<w:r><w:rPr/><w:t>y</w:t></w:r></w:p></w:body>");
    }
}
