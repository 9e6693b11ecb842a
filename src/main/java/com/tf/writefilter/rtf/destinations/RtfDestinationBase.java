package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.util.TextDecoder;

/**
 * RTF destination의 기반 class. reader가 읽은 글자, keyword, group을 받는다.
 */
public abstract class RtfDestinationBase {

    private RTFReader reader;

    private StringBuffer pendingText = new StringBuffer();

    private boolean skippingFallback = false;

    public RtfDestinationBase(RTFReader reader) {
        this.reader = reader;
    }

    public RTFReader getReader() {
        return reader;
    }

    public String getPendingText() {
        return pendingText.toString();
    }

    public void appendPendingText(String text) {
        pendingText.append(text);
    }

    public void clearPendingText() {
        pendingText.setLength(0);
    }

    public boolean isSkippingFallback() {
        return skippingFallback;
    }

    public void setSkippingFallback(boolean skippingFallback) {
        this.skippingFallback = skippingFallback;
    }

    public abstract void handleText(String text);

    public abstract boolean handleControlWord(ControlWord ctrlWord);

    public abstract boolean handleControlWordParam(ControlWord ctrlWord, int param);

    public void handleCharCode(int ch) {
        // Sends the single character through handleText, the same path that decoded bytes take.
        handleText(Character.toString((char) ch));
    }

    /**
     * 문서의 code page로 byte들을 읽는다. \\u 다음의 대체 글자는 하나 건너뛴다.
     */
    public void handleBytes(byte[] bytes) {
        // Uses the document code page, not the current font's code page.
        String text = TextDecoder.decode(bytes, reader.getCodePage());
        if (skippingFallback) {
            // Drops only the first decoded character and clears the flag, so one fallback
            // character is absorbed. Example: with the flag set, bytes that decode to "?abc" pass
            // on "abc", and a one-character result is not passed on at all.
            text = text.substring(1);
            skippingFallback = false;
        }
        if (text.length() != 0)
            handleText(text);
    }

    public void beginDestination() {
    }

    public void endDestination() {
    }

    public void beginGroup() {
    }

    public void endGroup() {
    }
}
