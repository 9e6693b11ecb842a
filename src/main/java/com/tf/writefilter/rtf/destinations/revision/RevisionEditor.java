/*
 * Holds four byte fields set separately and packs them into one int, with type in the lowest byte
 * and autoName in the highest.
 */
package com.tf.writefilter.rtf.destinations.revision;

/**
 * 문단 번호 변경의 편집 정보(\pnrnfc, \pnrpnbr, \pnrrgb, \pnrxst). 네 byte를 int 하나로 묶는다.
 */
public class RevisionEditor {

    private byte type;
    private byte feature;
    private byte maintainer;
    private byte autoName;

    public void setType(byte type) {
        this.type = type;
    }

    public void setFeature(byte feature) {
        this.feature = feature;
    }

    public void setMaintainer(byte maintainer) {
        this.maintainer = maintainer;
    }

    public void setAutoName(byte autoName) {
        this.autoName = autoName;
    }

    public int getValue() {
        // Masking with 0xFF stops sign extension. A type of -1 contributes 0x000000FF, not
        // 0xFFFFFFFF, to the result.
        return (type & 0xFF) | (feature & 0xFF) << 8 | (maintainer & 0xFF) << 16 | (autoName & 0xFF) << 24;
    }
}
