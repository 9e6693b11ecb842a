package com.tf.writefilter.rtf;

import com.tf.drawing.ShapeTransforms;
import com.tf.writefilter.rtf.destinations.BodyDestination;
import com.tf.writefilter.rtf.destinations.ColorTableDestination;
import com.tf.writefilter.rtf.destinations.FontTableDestination;
import com.tf.writefilter.rtf.destinations.RevisionTableDestination;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.rtf.destinations.StyleSheetDestination;
import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.w.Style;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Stack;

/**
 * RTF 문서를 읽어 WordprocessingML 2003 문서 모델을 만든다. group과 destination의 stack을 관리하고,
 * 글자와 keyword를 현재 destination에 넘긴다.
 */
public class RTFReader {

    private InputStream in;
    private byte[] data;
    private int pos;

    /**
     * Brace nesting level; a '{' raises it before the current destination's beginGroup runs.
     */
    private int depth = 0;
    /**
     * Zero means not skipping; otherwise it is the depth of the group whose content is discarded
     * until its own closing brace.
     */
    private int skipDepth = 0;
    /**
     * Set by \* and consumed by the very next control word, which decides whether the group is
     * skipped when that word is unknown or unhandled.
     */
    private boolean starred = false;
    private int unicodeSkip = 1;
    private int fallbackLeft = 0;
    private Stack unicodeSkips = new Stack();

    /**
     * Parallel with destinationDepths: each destination is paired with the depth at which it was
     * pushed.
     */
    private Stack destinations = new Stack();
    private Stack destinationDepths = new Stack();

    /**
     * Pending plain text and pending raw bytes; appending to one always flushes the other first,
     * so at most one is non-empty and their input order is kept.
     */
    private StringBuffer text = new StringBuffer();
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private XmlElement body = new XmlElement("w:body");

    /**
     * Windows code page assumed until \ansicpg gives another.
     */
    private int codePage = 1252;
    private HashMap fontNames = new HashMap();
    private HashMap fontCodePages = new HashMap();
    private ArrayList colors = new ArrayList();
    private ArrayList authors = new ArrayList();
    /**
     * Insertion-ordered, so buildDocument writes styles in the order their indexes were first
     * added.
     */
    private LinkedHashMap styles = new LinkedHashMap();
    private HashMap styleNames = new HashMap();
    private int revisionId = 0;
    private ShapeTransforms shapeTransforms = new ShapeTransforms();

    public RTFReader(InputStream in) {
        this.in = in;
    }

    /**
     * 문서 전체를 읽어 <w:wordDocument>를 돌려준다.
     */
    public XmlElement read() throws IOException {
        // The whole input is held in memory so readControl and skip can look ahead by position.
        data = in.readAllBytes();
        pos = 0;
        while (pos < data.length) {
            // The & 0xFF mask turns the signed byte into 0..255, so bytes from 0x80 up reach the
            // byte buffer instead of comparing as negatives.
            int c = data[pos++] & 0xFF;
            if (skipDepth != 0) {
                skip(c);
            } else if (c == '{') {
                // Pending text belongs to the enclosing group, so it is handed over before the
                // depth changes.
                flush();
                depth++;
                unicodeSkips.push(Integer.valueOf(unicodeSkip));
                if (getCurrentDestination() != null)
                    getCurrentDestination().beginGroup();
            } else if (c == '}') {
                flush();
                closeGroup();
            } else if (c == '\\') {
                readControl();
            } else if (c >= 0x80) {
                flushText();
                bytes.write(c);
            } else if (c != '\r' && c != '\n') {
                flushBytes();
                text.append((char) c);
            }
        }
        flush();
        // Input may end with groups still open; every destination left on the stack is ended here
        // so its content reaches the body.
        while (!destinations.empty())
            endDestination();
        return buildDocument();
    }

    private XmlElement buildDocument() {
        // Declares the namespaces used by w, wx, aml, v and w10 elements, then places <w:styles>
        // before <w:body>.
        XmlElement document = new XmlElement("w:wordDocument");
        document.setAttribute("xmlns:w", "http://schemas.microsoft.com/office/word/2003/wordml");
        document.setAttribute("xmlns:wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
        document.setAttribute("xmlns:aml", "http://schemas.microsoft.com/aml/2001/core");
        document.setAttribute("xmlns:v", "urn:schemas-microsoft-com:vml");
        document.setAttribute("xmlns:w10", "urn:schemas-microsoft-com:office:word");
        XmlElement styleSheet = new XmlElement("w:styles");
        for (Iterator it = styles.values().iterator(); it.hasNext();)
            styleSheet.add((Style) it.next());
        document.add(styleSheet);
        document.add(body);
        return document;
    }

    /**
     * 건너뛰는 group 안의 글자 하나. 그 group을 닫는 '}'는 보통처럼 처리한다.
     */
    private void skip(int c) {
        if (c == '{') {
            depth++;
        } else if (c == '}') {
            // Only the brace closing the skipped group itself ends skipping and runs the normal
            // group-close steps.
            if (depth == skipDepth) {
                skipDepth = 0;
                closeGroup();
            } else {
                depth--;
            }
        } else if (c == '\\') {
            // Steps over an escaped character so \{ or \} in skipped content is not counted as a
            // brace; \' also skips its two hex digits. Letter keywords need no care since letters
            // are never braces.
            if (pos < data.length && !isLetter(data[pos]))
                pos += data[pos] == '\'' ? 3 : 1;
        }
    }

    private void skipGroup() {
        // Skipping starts in the current group, whose closing brace will be seen at depth equal to
        // skipDepth.
        skipDepth = depth;
    }

    private void closeGroup() {
        // Ends every destination pushed inside the group being closed, innermost first, before the
        // depth drops.
        while (!destinations.empty() && ((Integer) destinationDepths.peek()).intValue() == depth)
            endDestination();
        depth--;
        if (!unicodeSkips.empty())
            unicodeSkip = ((Integer) unicodeSkips.pop()).intValue();
        if (getCurrentDestination() != null) {
            // Any fallback still pending is dropped at the group end.
            getCurrentDestination().setSkippingFallback(false);
            getCurrentDestination().endGroup();
        }
    }

    private void endDestination() {
        ((RtfDestinationBase) destinations.peek()).endDestination();
        destinations.pop();
        destinationDepths.pop();
    }

    private static boolean isLetter(int c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private void readControl() {
        // pos sits just past the backslash; a backslash at the very end of input is ignored.
        if (pos >= data.length)
            return;
        int c = data[pos];
        if (!isLetter(c)) {
            pos++;
            // \'hh: two hex digits give one raw byte, e.g. \'c7 writes 0xC7.
            if (c == '\'') {
                flushText();
                RtfDestinationBase dest = getCurrentDestination();
                // 대체 byte는 마지막 하나만 넘겨 handleBytes가 그 글자를 건너뛴다.
                if (fallbackLeft > 1 && dest != null && dest.isSkippingFallback())
                    fallbackLeft--;
                else
                    bytes.write(Integer.parseInt(new String(data, pos, 2), 16));
                pos += 2;
            } else if (c == '{' || c == '}' || c == '\\') {
                // \{, \} and \\ are literal characters of the text.
                flushBytes();
                text.append((char) c);
            } else if (c == '*') {
                starred = true;
            } else {
                // Other control symbols such as \~ are passed as one-character keyword names with
                // no parameter.
                flush();
                handleWord(Character.toString((char) c), false, 0);
            }
            return;
        }
        flush();
        int start = pos;
        // The keyword name is the run of ASCII letters.
        while (pos < data.length && isLetter(data[pos]))
            pos++;
        String name = new String(data, start, pos - start);
        int paramStart = pos;
        if (pos < data.length && data[pos] == '-')
            pos++;
        while (pos < data.length && data[pos] >= '0' && data[pos] <= '9')
            pos++;
        // A parameter needs at least one digit; a bare '-' is not one, so pos moves back and the
        // '-' stays in the input as text.
        boolean hasParam = pos > paramStart && data[pos - 1] != '-';
        if (!hasParam)
            pos = paramStart;
        // Parsed as a long and narrowed to int, so a number past int range keeps only its low 32
        // bits; one past long range throws NumberFormatException.
        int param = hasParam ? (int) Long.parseLong(new String(data, paramStart, pos - paramStart)) : 0;
        // One space after a keyword is its delimiter, not text.
        if (pos < data.length && data[pos] == ' ')
            pos++;
        handleWord(name, hasParam, param);
    }

    private void handleWord(String name, boolean hasParam, int param) {
        // \* applies only to the keyword right after it.
        boolean starred = this.starred;
        this.starred = false;
        RtfDestinationBase dest = getCurrentDestination();
        if (dest != null && dest.isSkippingFallback()) {
            dest.setSkippingFallback(--fallbackLeft > 0);
            return;
        }
        ControlWord word = ControlWord.lookup(name);
        // Unknown keywords are ignored; under \* their group is skipped.
        if (word == null) {
            if (starred)
                skipGroup();
            return;
        }
        // An implied parameter other than -1 is used when the keyword carries none.
        if (!hasParam && word.getImpliedParam() != -1) {
            hasParam = true;
            param = word.getImpliedParam();
        }
        switch (word.getId()) {
        case 2000: // \rtf
            pushDestination(new BodyDestination(this, body));
            return;
        case 2001: // \ansicpg
            codePage = param;
            return;
        case 2002: // \\uc
            unicodeSkip = param;
            return;
        // A negative parameter is a signed 16-bit value, e.g. -10916 + 65536 = 54620.
        case 2003: // \\u
            if (dest != null) {
                dest.handleCharCode(param < 0 ? param + 65536 : param);
                fallbackLeft = unicodeSkip;
                dest.setSkippingFallback(unicodeSkip > 0);
            }
            return;
        case 2004: // \fonttbl
            pushDestination(new FontTableDestination(this));
            return;
        case 2005: // \colortbl
            pushDestination(new ColorTableDestination(this));
            return;
        case 2006: // \stylesheet
            pushDestination(new StyleSheetDestination(this));
            return;
        case 2007: // \revtbl
            pushDestination(new RevisionTableDestination(this));
            return;
        case 2008: // \info \header… \footer… \pict \listtext \pntext \nonshppict
            skipGroup();
            return;
        default:
            break;
        }
        // Keywords met before any destination exists are dropped.
        if (dest == null)
            return;
        boolean handled = hasParam ? dest.handleControlWordParam(word, param) : dest.handleControlWord(word);
        // A starred keyword the destination does not handle causes its group to be skipped.
        if (!handled && starred)
            skipGroup();
    }

    private void flush() {
        flushText();
        flushBytes();
    }

    private void flushText() {
        if (text.length() == 0)
            return;
        String run = text.toString();
        text.setLength(0);
        RtfDestinationBase dest = getCurrentDestination();
        if (dest == null)
            return;
        while (run.length() != 0 && dest.isSkippingFallback()) {
            run = run.substring(1);
            dest.setSkippingFallback(--fallbackLeft > 0);
        }
        if (run.length() != 0)
            dest.handleText(run);
    }

    private void flushBytes() {
        if (bytes.size() == 0)
            return;
        byte[] run = bytes.toByteArray();
        bytes.reset();
        // Bytes are handed over raw; decoding is left to the destination.
        if (getCurrentDestination() != null)
            getCurrentDestination().handleBytes(run);
    }

    public RtfDestinationBase getCurrentDestination() {
        return destinations.empty() ? null : (RtfDestinationBase) destinations.peek();
    }

    /**
     * destination을 현재 group에 넣는다. 그 group이 닫히면 destination도 끝난다.
     */
    public void pushDestination(RtfDestinationBase destination) {
        destinations.push(destination);
        // Depth of the group holding the keyword, which closeGroup compares against to end the
        // destination.
        destinationDepths.push(Integer.valueOf(depth));
        destination.beginDestination();
    }

    public int getCodePage() {
        return codePage;
    }

    public void addFont(int number, String name, int fontCodePage) {
        fontNames.put(Integer.valueOf(number), name);
        fontCodePages.put(Integer.valueOf(number), Integer.valueOf(fontCodePage));
    }

    public String getFontName(int number) {
        return (String) fontNames.get(Integer.valueOf(number));
    }

    public int getFontCodePage(int number) {
        Integer value = (Integer) fontCodePages.get(Integer.valueOf(number));
        // Unknown font numbers give 0.
        return value == null ? 0 : value.intValue();
    }

    public void addColor(String color) {
        colors.add(color);
    }

    public String getColor(int index) {
        // Indexes past the table give null.
        return index < colors.size() ? (String) colors.get(index) : null;
    }

    public void addAuthor(String author) {
        authors.add(author);
    }

    public String getAuthor(int index) {
        return index < authors.size() ? (String) authors.get(index) : null;
    }

    /**
     * style sheet의 항목 하나. character style은 style 객체 없이 이름만 가진다.
     */
    public void addStyle(int index, String name, Style style) {
        styleNames.put(Integer.valueOf(index), name);
        // Names are kept for every index, but only entries with a Style object reach <w:styles>.
        if (style != null)
            styles.put(Integer.valueOf(index), style);
    }

    public Style getStyle(int index) {
        return (Style) styles.get(Integer.valueOf(index));
    }

    public String lookupStyle(int index) {
        return (String) styleNames.get(Integer.valueOf(index));
    }

    public int nextRevisionId() {
        // Ids count up from 0 across the whole document.
        return revisionId++;
    }

    public ShapeTransforms getShapeTransforms() {
        return shapeTransforms;
    }
}
