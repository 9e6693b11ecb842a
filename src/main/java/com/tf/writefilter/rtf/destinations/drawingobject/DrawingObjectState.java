/*
 * Reads one shape into a VmlShape. The \shpinst word makes this object the reader's current
 * destination. \shpleft and the other position words store the bounds, \shpwr picks a wrap
 * element, and each {\sp{\sn}{\sv}} group becomes one attribute through the shape property table.
 * On end, the wrap element and then the shape go to the listener. The shape's style is computed
 * from the bounds and a transform.
 */
package com.tf.writefilter.rtf.destinations.drawingobject;

import com.tf.drawing.ShapeTransform;
import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.RtfDestinationListener;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.rtf.drawing.ShapeProperty;
import com.tf.writefilter.rtf.drawing.ShapePropertyTable;
import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.vml.VmlShape;

/**
 * 도형(\shp)을 읽는다. \shpinst group에서는 스스로 destination이 되어 위치, 감싸기, 속성({\sp{\sn}{\sv}})을
 * 읽고, 끝나면 만든 도형을 listener에 넘긴다.
 */
public class DrawingObjectState extends RtfDestinationBase {

    /**
     * Indexed by the \shpwr parameter. Slot 0 holds null and is excluded by the range check, so 2
     * gives square, while 0 or 6 creates no wrap element.
     */
    private static final String[] WRAP_TYPES = { null, "topAndBottom", "square", "none", "tight", "through" };

    private RtfDestinationListener listener;
    private boolean topLevelShape;

    private VmlShape shape;
    private XmlElement wrap;
    private int left, top, right, bottom;

    /**
     * name and value exist only between \sp and the end of that property. field points at
     * whichever of them \sn or \sv opened, so handleText appends there and ignores text when field
     * is null.
     */
    private StringBuffer name = null;
    private StringBuffer value = null;
    private StringBuffer field = null;

    public DrawingObjectState(RTFReader reader, RtfDestinationListener listener, boolean topLevelShape) {
        super(reader);
        this.listener = listener;
        this.topLevelShape = topLevelShape;
    }

    @Override
    public void beginDestination() {
        // All per-shape state is reset here, so each shape starts with no wrap, zero bounds and no
        // pending property.
        shape = new VmlShape();
        wrap = null;
        left = top = right = bottom = 0;
        name = value = field = null;
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        switch (ctrlWord.getId()) {
        case 2090: // \shp
            return true;
        case 2091: // \shpinst
            // Pushing itself makes the following \sp, position words and text arrive at this
            // object.
            getReader().pushDestination(this);
            return true;
        case 2097: // \sp
            name = new StringBuffer();
            value = new StringBuffer();
            return true;
        case 2098: // \sn
            field = name;
            // \sn or \sv seen outside an \sp leaves field null and returns false, so the word is
            // not claimed.
            return name != null;
        case 2099: // \sv
            field = value;
            return value != null;
        default:
            return false;
        }
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 2092: // \shpleft
            left = param;
            return true;
        case 2093: // \shptop
            top = param;
            return true;
        case 2094: // \shpright
            right = param;
            return true;
        case 2095: // \shpbottom
            bottom = param;
            return true;
        case 2096: // \shpwr
            // Out-of-range values leave wrap as it was, yet the word still counts as handled.
            if (param > 0 && param < WRAP_TYPES.length) {
                wrap = new XmlElement("w10:wrap");
                wrap.setAttribute("type", WRAP_TYPES[param]);
            }
            return true;
        default:
            return false;
        }
    }

    @Override
    public void handleText(String text) {
        if (field != null)
            field.append(text);
    }

    /**
     * \sn, \sv group이 닫히면 그 값을 다 읽은 것이고, \sp group이 닫히면 속성 하나를 다 읽은 것이다.
     */
    @Override
    public void endGroup() {
        // The first group end after \sn or \sv text only closes field. The next end with no field
        // open is taken as the end of \sp, which stores the property and resets name and value.
        // Names not found in the table are dropped. For example, {\sp{\sn x}{\sv y}} stores x only
        // if the table knows it.
        if (field != null) {
            field = null;
        } else if (name != null) {
            ShapeProperty property = ShapePropertyTable.getByName(name.toString().trim());
            if (property != null)
                shape.setProperty(property, value.toString().trim());
            name = value = null;
        }
    }

    @Override
    public void endDestination() {
        // The wrap element reaches the listener before the shape it belongs to.
        if (wrap != null)
            listener.addShapeElement(wrap);

        // Top-level shapes use the reader's first transform, and nested shapes use the listener's
        // transform.
        ShapeTransform transform = topLevelShape ? getReader().getShapeTransforms().getTransform(0)
                : listener.getShapeTransform();
        shape.setStyle(transform.toStyle(left, top, right, bottom));
        listener.addShape(shape);
    }
}
