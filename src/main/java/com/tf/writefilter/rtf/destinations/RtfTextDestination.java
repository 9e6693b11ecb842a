/*
 * Turns the parser events of a text destination into a tree of paragraphs and runs. Decoded bytes
 * and character codes collect as pending text, which is turned into a Run whenever new text, a
 * control word or a group boundary arrives. Each control word goes first to the paragraph,
 * character, table, range and drawing helper states; only words they all decline reach the local
 * switch, which emits special characters, bookmarks, fields, revision wrappers and paragraph or
 * section breaks. Five stacks of RevisionInfo, one entry per open group, carry insertion,
 * deletion, paragraph-mark, section and table revision data; beginGroup pushes copies of their
 * tops and endGroup pops them. A finished paragraph goes to the controller, or to the table state
 * while deferred is set.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.common.i18n.ScriptType;
import com.tf.drawing.ShapeTransform;
import com.tf.writefilter.Debug;
import com.tf.writefilter.drawing.DrawingBuilder;
import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.RtfDestinationListener;
import com.tf.writefilter.rtf.destinations.bookmark.BookmarkEndDestination;
import com.tf.writefilter.rtf.destinations.bookmark.BookmarkStartDestination;
import com.tf.writefilter.rtf.destinations.comment.AnnotationDestination;
import com.tf.writefilter.rtf.destinations.drawingobject.DrawingObjectState;
import com.tf.writefilter.rtf.destinations.field.FieldDestination;
import com.tf.writefilter.rtf.destinations.field.FieldResultDestination;
import com.tf.writefilter.rtf.destinations.ftnedn.EndnoteDestination;
import com.tf.writefilter.rtf.destinations.ftnedn.FootnoteDestination;
import com.tf.writefilter.rtf.destinations.revision.ParagraphRevisionDestination;
import com.tf.writefilter.rtf.destinations.revision.RevisionEditor;
import com.tf.writefilter.rtf.destinations.revision.RevisionInfo;
import com.tf.writefilter.rtf.destinations.revision.RunRevisionDestination;
import com.tf.writefilter.rtf.destinations.table.TableState;
import com.tf.writefilter.rtf.util.DttmUtil;
import com.tf.writefilter.rtf.util.StringUtil;
import com.tf.writefilter.rtf.util.TextDecoder;
import com.tf.writefilter.xmlmodel.ElementContainer;
import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.aml.Annotation;
import com.tf.writefilter.xmlmodel.aml.AnnotationBody;
import com.tf.writefilter.xmlmodel.aml.ContentBody;
import com.tf.writefilter.xmlmodel.aml.DeletedMark;
import com.tf.writefilter.xmlmodel.aml.Deletion;
import com.tf.writefilter.xmlmodel.aml.InsertedMark;
import com.tf.writefilter.xmlmodel.aml.Insertion;
import com.tf.writefilter.xmlmodel.aml.ParagraphMarkChange;
import com.tf.writefilter.xmlmodel.aml.ParagraphPropertiesBody;
import com.tf.writefilter.xmlmodel.aml.PropertiesChange;
import com.tf.writefilter.xmlmodel.aml.RunPropertiesBody;
import com.tf.writefilter.xmlmodel.aml.SectionChange;
import com.tf.writefilter.xmlmodel.vml.VmlShape;
import com.tf.writefilter.xmlmodel.w.Border;
import com.tf.writefilter.xmlmodel.w.BorderTarget;
import com.tf.writefilter.xmlmodel.w.Borders;
import com.tf.writefilter.xmlmodel.w.DateValue;
import com.tf.writefilter.xmlmodel.w.DeletedText;
import com.tf.writefilter.xmlmodel.w.FootnoteReference;
import com.tf.writefilter.xmlmodel.w.Indentation;
import com.tf.writefilter.xmlmodel.w.Paragraph;
import com.tf.writefilter.xmlmodel.w.ParagraphContent;
import com.tf.writefilter.xmlmodel.w.ParagraphProperties;
import com.tf.writefilter.xmlmodel.w.ParagraphStyle;
import com.tf.writefilter.xmlmodel.w.Run;
import com.tf.writefilter.xmlmodel.w.RunContent;
import com.tf.writefilter.xmlmodel.w.RunProperties;
import com.tf.writefilter.xmlmodel.w.RunSymbol;
import com.tf.writefilter.xmlmodel.w.Style;
import com.tf.writefilter.xmlmodel.w.TableCursor;
import com.tf.writefilter.xmlmodel.w.TableStyle;
import com.tf.writefilter.xmlmodel.w.Text;
import com.tf.writefilter.xmlmodel.wx.BorderGroup;

import java.util.Objects;
import java.util.Stack;

/**
 * <code>RtfTextDestination</code>는 텍스트가 들어가는 destination class를 위한 삽입하는 역할을
 * 수행한다.
 */
public class RtfTextDestination extends RtfDestinationBase implements RtfDestinationListener {

    /**
     * Receives the ends of rows, paragraphs and sections; the constructor registers this
     * destination with it before any state object exists.
     */
    private RtfDestinationController controller;

    /**
     * Shared with the paragraph, character and table states, and also offered control words
     * itself; beginGroup and endGroup push the current font range into it.
     */
    private RtfRangeHelper rangeHelper = null;

    /**
     * Per-group paragraph properties; buildParagraph asks it for the final ParagraphProperties and
     * resetSectionState resets it with true.
     */
    private RtfParagraphState paragraphState = null;
    /**
     * Per-group character properties; they are cloned for each emitted run by
     * buildRunPropertiesCopy, or used live by buildCurrentRunProperties.
     */
    private RtfCharacterState characterState = null;
    /**
     * Holds the table row style that is layered onto run properties, and collects paragraphs while
     * deferred is set.
     */
    private TableState tableState = null;
    /**
     * Created with false for its last argument and this destination as the listener, so accepted
     * drawing control words come back through addShape and addShapeElement.
     */
    private DrawingObjectState drawingState = null;

    /**
     * Created lazily by getCurrentParagraph and set back to null after a paragraph end, so the
     * next text starts a fresh Paragraph.
     */
    protected Paragraph currentParagraph = null;
    /**
     * Created lazily by getCurrentRun; flushRun adds it to the container and nulls it, so each
     * flush ends one run.
     */
    protected Run currentRun = null;

    /**
     * Filled from the paragraph borders by applyBorderSettings and dropped by resetSectionState.
     */
    private BorderGroup borders = null;

    /**
     * Set by control word 578 and cleared by 2030 and by a section reset; while true, a paragraph
     * end hands the paragraph to the table state instead of the controller.
     */
    private boolean deferred = false;

    /**
     * Starts at 1, is overwritten by the parameter of control word 582 and goes back to 1 on each
     * section reset.
     */
    private int nestingLevel = 1;

    /**
     * Changed only through incrementDepth and decrementDepth; nothing here reads it except
     * getDepth.
     */
    private int depth = 0;

    /**
     * Lets the first section break carry the paragraph indentation across its state reset; later
     * breaks reset without keeping it.
     */
    private boolean firstSection = true;

    /**
     * Created when drawingState accepts a control word and discarded at every endGroup; addShape
     * and addShapeElement dereference it without a null check.
     */
    private DrawingBuilder shapeBuilder = null;

    /**
     * Set by ensureStacksAndContainer to the current paragraph or to the innermost Insertion or
     * Deletion body, so revision-marked runs nest inside their wrappers.
     */
    private ElementContainer container = null; // 현재 사용중인 container

    /**
     * Set by each paragraph end and cleared by resetSectionState; endGroup drops revisionEditor
     * only while it is true.
     */
    private boolean sectionEnded = false;

    /**
     * Each stack holds one RevisionInfo per open group, seeded with one entry in the constructor;
     * an active top of runStack wraps new runs in an Insertion and one of textStack wraps them in
     * a Deletion and emits DeletedText.
     */
    private Stack runStack;
    private Stack textStack;
    /**
     * The top of paraStack supplies the author and date of paragraph-mark changes and of run
     * property changes.
     */
    private Stack paraStack;
    /**
     * The top of sectStack supplies the revision data for paragraph property changes and for the
     * section change stored on indentation.
     */
    private Stack sectStack;
    /**
     * Only pushed, popped and cleared here; when the restored top is inactive after a pop and a
     * paragraph has ended, the revision editor is discarded.
     */
    private Stack tableStack;

    /**
     * PropertiesChange built by control word 748; buildRunPropertiesCopy attaches it to each
     * snapshot until endGroup finds the enclosing paragraph revision inactive.
     */
    private Annotation revisionRunProps = null;
    /**
     * PropertiesChange built by control word 749 and set on the paragraph properties by
     * buildParagraph; cleared by a section reset or when the enclosing section revision is
     * inactive.
     */
    private Annotation revisionParaProps = null;
    /**
     * Built lazily by control words 893, 895, 896 and 899, replaced by 897 with parameter 0, and
     * copied into the section change by buildParagraph.
     */
    private RevisionEditor revisionEditor = null;

    /**
     * Selector values for getStackByKind; they are instance fields, so callers need an instance to
     * read them.
     */
    public final int KIND_RUN = 0;
    public final int KIND_TEXT = 1;
    public final int KIND_PARA = 2;
    // footnote/endnote destination에서 사용할 revision 백업
    RevisionInfo savedRunRev = null;
    /**
     * Captured by endGroup when an active revision is popped while the reader's current
     * destination is a footnote or endnote; buildParagraph pushes them back so the note
     * paragraph's marks still carry that revision.
     */
    RevisionInfo savedTextRev = null;
    RevisionInfo savedParaRev = null;

    /**
     * Builds a new range helper on the same reader and delegates to the full constructor.
     */
    public RtfTextDestination(RTFReader reader, RtfDestinationController controller) {
        this(reader, controller, new RtfRangeHelper(reader));
    }

    /**
     * The three helper states share the reader and the range helper, so font range changes seen by
     * one are visible to the others.
     */
    public RtfTextDestination(RTFReader reader, RtfDestinationController controller, RtfRangeHelper rangeHelper) {
        super(reader);

        this.controller = controller;
        this.rangeHelper = rangeHelper;
        controller.setDestination(this);

        paragraphState = new RtfParagraphState(getReader(), rangeHelper);
        characterState = new RtfCharacterState(getReader(), rangeHelper);
        tableState = new TableState(getReader(), rangeHelper, this);
        drawingState = new DrawingObjectState(reader,
                this, false /* topLevelShape */);
        // Each stack starts with one empty, inactive RevisionInfo, so peek works before the first
        // group opens.
        runStack = new Stack();
        runStack.push(new RevisionInfo());
        textStack = new Stack();
        textStack.push(new RevisionInfo());
        paraStack = new Stack();
        paraStack.push(new RevisionInfo());
        sectStack = new Stack();
        sectStack.push(new RevisionInfo());
        tableStack = new Stack();
        tableStack.push(new RevisionInfo());
    }

    /**
     * Flushes any pending characters first, so they come before the new text in the output; a null
     * argument emits no text but still attaches the properties to the current run and flushes it.
     */
    @Override
    public void handleText(String text) {
        flushPendingText();
        appendText(text);
        // The merge path in appendText already clears the buffer; clearing again here leaves it
        // empty after every handleText call.
        clearPendingText();
    }

    /**
     * 확정되지 않은 글자들을 모두 output에 출력하고 pending state를 초기화한다.
     */
    private void flushPendingText() {
        // The buffer is copied and cleared before appending, so it is already empty while
        // appendText runs.
        if (getPendingText().length() != 0) {
            String text = getPendingText();
            clearPendingText();
            appendText(text);
        }
    }

    /**
     * 현재 table row를 종료한다.
     */
    public void endTableRow() {
        // Does nothing without a pending row; otherwise the row is closed in the table state, the
        // controller ends its row, and only then is the row state cleared.
        if (tableState.hasPendingRow()) {
            tableState.closeRow();
            controller.endRow();

            tableState.clearRow();
        }
    }

    /**
     * RTF destination controller를 이용하여 output의 현재 단을 종료한다.
     */
    public void finishParagraph() {
        // With no paragraph open this does nothing; otherwise the paragraph properties are built
        // before the controller is told the paragraph ended. currentParagraph itself is left set.
        if (currentParagraph == null)
            return;

        buildParagraph();
        controller.endParagraph();
    }

    /*
     * 현재 run을 container에 추가한다. container가 없으면 현재 paragraph를 사용한다.
     */
    public void flushRun() {

        // When no container has been chosen yet, the run goes into the current paragraph, which
        // getCurrentParagraph creates if needed.
        if (currentRun != null) {

            if (container == null)
                container = this.getCurrentParagraph();

            container.add(currentRun);
            currentRun = null;
        }
    }

    /**
     * 현재 속성과 paragraph style로 지정된 속성을 합쳐 run properties를 작성한다. 이때 리턴되는 RunProperties
     * 객체는 현재 상태와는 독립적으로 동작한다.(문자열 속성 상태가 이후에 변해도 이 프로퍼티를 사용하는 run에서는
     * 여기서 만들어진 상태를 사용하게 된다)
     */
    public RunProperties buildRunPropertiesCopy() {
        // Properties are layered in a fixed order: a clone of the character state, then the
        // paragraph style's run properties (or style 0 when no paragraph style is set and style 0
        // is a ParagraphStyle), then the table row style, then normalization and finally the
        // pending run revision.
        RunProperties props = (RunProperties) characterState.getProperties().clone();

        // 현재 paragraph style에 지정된 속성을 얻는다.
        ParagraphStyle paragraphStyle = paragraphState.getStyle();
        if (paragraphStyle != null)
            props.applyParagraphStyle(paragraphStyle.getRunProperties());
        else {
            Style paraStyle = getReader().getStyle(0);

            if (paraStyle != null && paraStyle instanceof ParagraphStyle)
                props.applyParagraphStyle(((ParagraphStyle) paraStyle).getRunProperties());
        }

        TableStyle tableStyle = tableState.getRowProperties().getStyle();
        if (tableStyle != null)
            props.applyTableStyle(tableStyle.getRunProperties());

        props.normalize();

        if (revisionRunProps != null)
            props.setPropertiesChange(revisionRunProps);

        return props;
    }

    /**
     * 현재 상태에 따른 run properties를 작성한다. 이때 리턴되는 RunProperties 객체는 현재 상태와 독립적이지
     * 않다.(문자열 속성 상태가 이후에 변하면 이 객체도 변한다)
     */
    public RunProperties buildCurrentRunProperties() {
        // Unlike the copy variant, every apply and normalize call here changes the character
        // state's live object, and no revision change is attached; control word 748 hands this
        // object to its revision destination.
        RunProperties props = characterState.getLiveProperties();

        // 현재 paragraph style에 지정된 속성을 얻는다.
        ParagraphStyle paragraphStyle = paragraphState.getStyle();
        if (paragraphStyle != null)
            props.applyParagraphStyle(paragraphStyle.getRunProperties());
        else {
            Style paraStyle = getReader().getStyle(0);

            if (paraStyle != null && paraStyle instanceof ParagraphStyle)
                props.applyParagraphStyle(((ParagraphStyle) paraStyle).getRunProperties());
        }

        TableStyle tableStyle = tableState.getRowProperties().getStyle();
        if (tableStyle != null)
            props.applyTableStyle(tableStyle.getRunProperties());

        props.normalize();

        return props;
    }

    /**
     * 하나의 <w:r>을 만든 후, 이를 현재 container에 삽입한다.
     * 
     * text는 output에 출력할 문자열로서 이 매개변수가 null이면 run properties만 적용된다.
     */
    private void appendText(String text) {
        // text의 길이가 0이라면 아무것도 하지 않는다.
        if (text != null && text.equals(""))
            return;

        // The container is chosen before the run exists, so revision wrappers are added to the
        // paragraph ahead of the run they will hold.
        ensureStacksAndContainer();

        // Called for its side effect of creating currentRun; the field is used below.
        this.getCurrentRun();

        // A snapshot is taken so later formatting changes do not reach runs that are already
        // emitted.
        RunProperties props = buildRunPropertiesCopy();

        /*
         * 직전 run과 속성이 같으면 text를 직전 run에 합친다.
         */
        if (text != null) {
            // Merging looks only at the paragraph's last direct content; when that is a Run
            // holding Text, the new text may be appended to it instead of making a new run.
            ParagraphContent lastContent = this.getCurrentParagraph().getLastContent();
            if (lastContent != null && lastContent instanceof Run) {
                Run lastRun = (Run) lastContent;
                RunContent lastRunContent = lastRun.getContent();

                if (lastRunContent != null && lastRunContent instanceof Text) {

                    Text lastText = (Text) lastRunContent;

                    // Script kinds come from the first character of the earlier text and of the
                    // new text.
                    byte lastScript = ScriptType.of(lastText.getText().charAt(0));
                    byte script = ScriptType.of(text.charAt(0));

                    String lastFont = getFontByScript(lastRun.getProperties(), lastScript);
                    String font = getFontByScript(props, script);

                    // Merging needs the same script or the same resolved font, equal properties
                    // and no reference on the current run. Example: a run "ab" followed by "c"
                    // with equal properties becomes one run "abc", and currentRun is discarded.
                    if (lastScript == script || (lastFont != null && font != null && lastFont.equals(font))) {
                        if (props != null && props.equals(lastRun.getProperties())) {
                            if (lastRun.getContent() instanceof Text) {
                                if (lastText != null && text != null) {
                                    if (currentRun.getReference() == null) {
                                        lastText.append(text);
                                        clearPendingText();
                                        currentRun = null;
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }

        /*
         * text 처리 부분
         */
        if (text != null) {
            // While the deletion revision at the top of textStack is active, the text is emitted
            // as DeletedText rather than Text.
            if (((RevisionInfo) textStack.peek()).isActive()) {
                DeletedText del = new DeletedText();
                del.setText(text);
                currentRun.addContent(del);
            } else {
                Text textElement = new Text();
                textElement.setText(text);
                currentRun.addContent(textElement);
            }
        }

        // Properties are set even for null text, which is how handleText(null) finalizes a run
        // holding only a tab, break or symbol.
        if (props != null)
            currentRun.setProperties(props);

        // The run goes to the container chosen by ensureStacksAndContainer, which may be an
        // Insertion or Deletion body.
        flushRun();
    }

    /**
     * Pending text is flushed before any state changes, so earlier characters keep the formatting
     * in effect when they were read; the helper states are then tried in a fixed order and the
     * first that accepts the word ends the handling.
     */
    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        flushPendingText();

        if (paragraphState.handleControlWord(ctrlWord))
            return true;

        if (characterState.handleControlWord(ctrlWord))
            return true;

        if (tableState.handleControlWord(ctrlWord))
            return true;

        if (rangeHelper.handleControlWord(ctrlWord))
            return true;

        // The shape builder is created lazily here, so it exists before the drawing state calls
        // back into addShape.
        if (drawingState.handleControlWord(ctrlWord)) {
            if (shapeBuilder == null)
                shapeBuilder = new DrawingBuilder();
            return true;
        }

        // Words declined by every helper are matched by numeric id; any id not listed returns
        // false to the reader.
        switch (ctrlWord.getId()) {
        // A tab, line break, page break or symbol is added to the current run, and
        // handleText(null) immediately gives that run its properties and flushes it, so the item
        // forms a run of its own.
        case 1: {
            flushPendingText();
            getCurrentRun().addTab();
            this.handleText(null /* text */);
            return true;
        }
        // Literal characters go through handleText, so they can merge with neighbouring text of
        // the same formatting.
        case 3: {
            handleText(Character.toString(':'));
            return true;
        }
        case 5: {
            flushPendingText();
            getCurrentRun().addLineBreak();

            this.handleText(null /* text */);
            return true;
        }
        case 7: {
            handleText(Character.toString('\\'));
            return true;
        }
        case 9: {
            handleText(Character.toString('\u00a0'));
            return true;
        }
        case 114: {
            // The bookmark element is placed in the paragraph at the current position before its
            // destination is pushed, so the following group content goes to that destination.
            BookmarkStartDestination bkmkStart = new BookmarkStartDestination(getReader());
            getCurrentParagraph().add(bkmkStart.getElement());

            getReader().pushDestination(bkmkStart);
            return true;
        }
        case 116: {
            BookmarkEndDestination bkmkEnd = new BookmarkEndDestination(getReader());

            getCurrentParagraph().add(bkmkEnd.getElement());
            getReader().pushDestination(bkmkEnd);
            return true;
        }
        case 166: {
            handleText(Character.toString('\u2022'));
            return true;
        }
        case 181: {
            // The strike flag is set on the run and the run is flushed at once with the current
            // properties.
            this.getCurrentRun().setStrike(true);

            this.handleText(null);
            return true;
        }
        case 201: {
            // Bold and italic are only flagged on the run object; they go out when the run is next
            // flushed.
            this.getCurrentRun().setBold(true);
            return true;
        }
        case 202: {
            this.getCurrentRun().setItalic(true);
            return true;
        }
        case 203: {
            getCurrentRun().addPageBreak();

            this.handleText(null);
            return true;
        }
        case 261: {
            applyScriptKind(0);
            return true;
        }
        case 409: {
            handleText(Character.toString('\u2014'));
            return true;
        }
        case 411: {
            handleText(Character.toString('\u2003'));
            return true;
        }
        case 412: {
            handleText(Character.toString('\u2013'));
            return true;
        }
        case 416: {
            handleText(Character.toString('\u2002'));
            return true;
        }
        case 457: {
            // Flush current run
            if (this.currentRun != null) {
                this.currentRun.setProperties(this.buildRunPropertiesCopy());
                this.flushRun();
            }
            getReader().pushDestination(new FieldDestination(getReader(), this));

            return true;
        }
        case 578: {
            deferred = true;
            return true;
        }
        case 602: {
            handleText(Character.toString('\u201c'));
            return true;
        }
        case 622: {
            applyScriptKind(1);
            return true;
        }
        case 659: {
            handleText(Character.toString('\u2018'));
            return true;
        }
        case 748: {
            // The revision destination and the change body share the same live properties object;
            // the change takes its author and date from the top of paraStack, and is stored so
            // later run snapshots carry it.
            RunProperties runPropertiesCopy = buildCurrentRunProperties();

            RunRevisionDestination revDest = new RunRevisionDestination(
                    getReader(), runPropertiesCopy);
            getReader().pushDestination(revDest);

            PropertiesChange change = new PropertiesChange();
            if (paraStack != null && (paraStack.empty()))
                paraStack.push(new RevisionInfo());
            applyRevisionInfo(change, (RevisionInfo) paraStack.peek());

            RunPropertiesBody body = new RunPropertiesBody();
            body.setProperties(runPropertiesCopy);
            change.setBody(body);

            revisionRunProps = change;

            return true;
        }
        case 749: {
            // Mirrors the run case for paragraph properties, but takes its revision data from the
            // top of sectStack and stores the change in revisionParaProps.
            ParagraphProperties paragraphProperties = paragraphState.getProperties();
            ParagraphRevisionDestination revDest = new ParagraphRevisionDestination(
                    getReader(), paragraphProperties);
            getReader().pushDestination(revDest);

            PropertiesChange change = new PropertiesChange();
            if (sectStack != null && (sectStack.empty()))
                sectStack.push(new RevisionInfo());
            applyRevisionInfo(change, (RevisionInfo) sectStack.peek());

            ParagraphPropertiesBody body = new ParagraphPropertiesBody();
            body.setProperties(paragraphProperties);
            change.setBody(body);

            revisionParaProps = change;

            return true;
        }
        case 758: {
            applyScriptKind(2);
            return true;
        }
        case 763: {
            // Paragraph end: the open run and pending text are flushed first so they belong to
            // this paragraph, then its properties are built, pending numbering and borders are
            // applied, and the paragraph is routed.
            sectionEnded = true;
            if (currentRun != null) {
                currentRun.setProperties(buildRunPropertiesCopy());
                flushRun();
            }
            flushPendingText();

            buildParagraph();

            if (paragraphState.hasPendingNumbering()) {
                paragraphState.applyPendingNumbering();
            }

            // border settings 처리
            if (paragraphState.getBaseProperties().getBorders() != null) {
                applyBorderSettings();
            }
            // Inside an annotation destination the paragraph has already been finished by the
            // check, and this returns before currentParagraph is reset.
            if (isInCommentDestination())
                return true;

            // While deferred is set the paragraph goes to the table state; otherwise any pending
            // row is ended before the controller ends the paragraph.
            if (deferred) {
                tableState.addParagraph(currentParagraph);
                currentParagraph = null;
            } else {
                endTableRow();
                controller.endParagraph();
            }

            currentParagraph = null;
            return true;
        }
        case 765: {
            // On the first section break the indentation is read before the reset and written back
            // into the base properties afterwards; later breaks reset without keeping it.
            if (firstSection) {
                Indentation indentation = paragraphState.getIndentation();
                resetSectionState();
                if (indentation != null)
                    paragraphState.getBaseProperties().setIndentation(indentation);
                firstSection = false;
            } else {
                resetSectionState();
            }
            // After the controller ends the section, a new empty paragraph is created at once.
            controller.endSection();
            getCurrentParagraph();
            return true;
        }
        case 841: {
            // After the character state is reset, style 0's run properties are reapplied when
            // style 0 is a ParagraphStyle, matching the fallback used when building run
            // properties.
            characterState.reset();
            Style paraStyle = getReader().getStyle(0);
            if (paraStyle != null && paraStyle instanceof ParagraphStyle) {
                characterState.getCurrent().applyParagraphStyle(((ParagraphStyle) paraStyle).getRunProperties());
            }
            return true;
        }
        case 973: {
            handleText(Character.toString('\u201d'));
            return true;
        }
        case 991: {
            handleText(Character.toString('\u2019'));
            return true;
        }
        case 1055: {
            applyScriptKind(2);
            return true;
        }
        case 1154: {
            flushPendingText();
            getCurrentRun().addSymbol(new RunSymbol());

            this.handleText(null /* text */);
            return true;
        }
        case 1168: {
            getReader().pushDestination(new FieldResultDestination(getReader(), this));
            return true;
        }
        // Clears deferred, so later paragraph ends go to the controller again.
        case 2030: { // \pard
            deferred = false;
            return true;
        }
        case 1387: {
            handleText(Character.toString('\u200C'));
            return true;
        }
        case 1389: {
            handleText(Character.toString('\u200D'));
            return true;
        }
        default:
            return false;
        }
    }

    /**
     * Follows the same order as handleControlWord: pending text is flushed, the helper states are
     * tried in turn, and only unclaimed ids reach the switch.
     */
    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        flushPendingText();

        if (paragraphState.handleControlWordParam(ctrlWord, param))
            return true;

        if (characterState.handleControlWordParam(ctrlWord, param))
            return true;

        if (tableState.handleControlWordParam(ctrlWord, param))
            return true;

        if (rangeHelper.handleControlWordParam(ctrlWord, param))
            return true;

        if (drawingState.handleControlWordParam(ctrlWord, param))
            return true;

        switch (ctrlWord.getId()) {
        case 266: {
            // The author and date of a paragraph revision go on the top of paraStack and make it
            // active; an empty stack is seeded first so peek cannot fail.
            if (paraStack != null && (paraStack.empty()))
                paraStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) paraStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setAuthor(getReader().getAuthor(param));
            return true;
        }
        case 267: {
            if (paraStack != null && (paraStack.empty()))
                paraStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) paraStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setDate(DttmUtil.toDate(param));
            return true;
        }
        case 285: {
            // A parameter of 0 turns the deletion revision off and any other value turns it on,
            // for the current group only, since beginGroup copies the top.
            if (textStack != null && (textStack.empty()))
                textStack.push(new RevisionInfo());

            if (param == 0)
                ((RevisionInfo) textStack.peek()).setActive(false);
            else
                ((RevisionInfo) textStack.peek()).setActive(true);

            return true;
        }
        case 582: {
            nestingLevel = param;
            return true;
        }
        case 600: {
            // Values 1 to 3 are passed through and anything else becomes 0; for example param 5
            // sets emphasis 0.
            if (param == 1)
                getCurrentRun().setEmphasis(1);
            else if (param == 2)
                getCurrentRun().setEmphasis(2);
            else if (param == 3)
                getCurrentRun().setEmphasis(3);
            else
                getCurrentRun().setEmphasis(0);
            return true;
        }
        case 890: {
            // Section revision author and date activate the top of sectStack, the same way the
            // paragraph cases do for paraStack.
            if (sectStack != null && (sectStack.empty()))
                sectStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) sectStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setAuthor(getReader().getAuthor(param));
            return true;
        }
        case 891: {
            if (sectStack != null && (sectStack.empty()))
                sectStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) sectStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setDate(DttmUtil.toDate(param));
            return true;
        }
        case 893: {
            // Editor fields are built lazily, and each parameter is narrowed to a byte, so for
            // example 300 is stored as 44.
            if (revisionEditor == null)
                revisionEditor = new RevisionEditor();
            revisionEditor.setType((byte) param);
            return true;
        }
        case 895: {
            if (revisionEditor == null)
                revisionEditor = new RevisionEditor();
            revisionEditor.setFeature((byte) param);
            return true;
        }
        case 896: {
            if (revisionEditor == null)
                revisionEditor = new RevisionEditor();
            revisionEditor.setMaintainer((byte) param);
            return true;
        }
        case 897: {
            // Only a parameter of 0 replaces the editor with a fresh one; other values are
            // accepted and ignored.
            if (param == 0) {
                revisionEditor = new RevisionEditor();
            }
            return true;
        }
        // Accepted so the reader treats it as handled, with no effect.
        case 898: {
            return true;
        }
        case 899: {
            if (revisionEditor == null)
                revisionEditor = new RevisionEditor();
            revisionEditor.setAutoName((byte) param);
            return true;
        }
        case 977: {
            // Author and date set the insertion revision fields without activating it; case 982
            // controls its active flag.
            if (runStack != null && (runStack.empty()))
                runStack.push(new RevisionInfo());
            ((RevisionInfo) runStack.peek()).setAuthor(getReader().getAuthor(param));
            return true;
        }
        case 978: {
            if (textStack != null && (textStack.empty()))
                textStack.push(new RevisionInfo());
            ((RevisionInfo) textStack.peek()).setAuthor(getReader().getAuthor(param));
            return true;
        }
        case 980: {
            if (runStack != null && (runStack.empty()))
                runStack.push(new RevisionInfo());
            ((RevisionInfo) runStack.peek()).setDate(DttmUtil.toDate(param));
            return true;
        }
        case 981: {
            if (textStack != null && (textStack.empty()))
                textStack.push(new RevisionInfo());
            ((RevisionInfo) textStack.peek()).setDate(DttmUtil.toDate(param));
            return true;
        }
        case 982: {
            if (runStack != null && (runStack.empty()))
                runStack.push(new RevisionInfo());

            if (param == 0)
                ((RevisionInfo) runStack.peek()).setActive(false);
            else
                ((RevisionInfo) runStack.peek()).setActive(true);

            return true;
        }
        case 1010: {
            // A paragraph style's run properties are merged into the current character state and
            // the style becomes the paragraph style; other style types and unknown indices change
            // nothing and only raise debug checks.
            Style style = getReader().getStyle(param);
            if (style != null) {
                if (getReader().getStyle(param) instanceof ParagraphStyle) {

                    ParagraphStyle paragraphStyle = (ParagraphStyle) style;

                    characterState.getCurrent().applyParagraphStyle(paragraphStyle.getRunProperties());
                    paragraphState.setStyle(paragraphStyle);

                } else if (Debug.ENABLED)
                    Debug.verify(false /* condition */,
                            "paragraph style \uc790\ub9ac\uc5d0 \ub2e4\ub978 \ud0c0\uc785\uc758 \uc2a4\ud0c0\uc77c index\uac00 \ub4e4\uc5b4\uc634.",
                            true);
            } else {
                if (Debug.ENABLED)
                    Debug.check(getReader().lookupStyle(param) != null /* condition */,
                            "\uadf8\ub7f0 \uc2a4\ud0c0\uc77c \uc5c6\uc74c.. (style : " + param + "");
            }

            return true;
        }
        case 1385: {
            TableStyle tableStyle;
            // Only a TableStyle is used: its paragraph properties are merged into the paragraph
            // state and its run properties into the character state.
            Style style = getReader().getStyle(param);
            if (style instanceof TableStyle) {
                tableStyle = (TableStyle) style;
                paragraphState.getProperties().merge(tableStyle.getParagraphProperties());

                characterState.getCurrent().applyTableStyle(tableStyle.getRunProperties());
            }
            return true;
        }
        case 10034: {
            // Same effect as cases 890 and 891: author or date on the top of sectStack, which is
            // made active.
            if (sectStack != null && (sectStack.empty()))
                sectStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) sectStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setAuthor(getReader().getAuthor(param));
            return true;
        }
        case 10035: {
            if (sectStack != null && (sectStack.empty()))
                sectStack.push(new RevisionInfo());
            RevisionInfo revision = (RevisionInfo) sectStack.peek();

            if (!revision.isActive())
                revision.setActive(true);

            revision.setDate(DttmUtil.toDate(param));
            return true;
        }
        default:
            return false;
        }
    }

    /**
     * The container starts at the paragraph. An active insertion reuses the paragraph's last
     * Insertion when author and date match, or else opens a new one; an active deletion always
     * opens a new Deletion inside that. Example: two runs with the same author and date share one
     * Insertion, while a new date starts another.
     */
    public void ensureStacksAndContainer() {
        container = this.getCurrentParagraph();

        if (runStack.empty())
            runStack.push(new RevisionInfo());

        if (textStack.empty())
            textStack.push(new RevisionInfo());

        RevisionInfo runRevision = (RevisionInfo) runStack.peek();
        RevisionInfo textRevision = (RevisionInfo) textStack.peek();

        if (runRevision.isActive()) {
            boolean found = false;

            // currentParagraph is non-null here because getCurrentParagraph ran at the start of
            // this method.
            ParagraphContent sibling = currentParagraph.getLastContent();
            if (sibling instanceof Insertion) {
                Insertion currentRunWrap = (Insertion) sibling;

                // 현재 작업중인 run과 동일한 Revision 속성을 가지고 있는지 여부
                if (Objects.equals(currentRunWrap.getAuthor(), runRevision.getAuthor())
                        && (currentRunWrap.getDate() == null ? runRevision.getDate() == null
                                : currentRunWrap.getDate().getValue().equals(runRevision.getDate()))) {
                    container = (ContentBody) currentRunWrap.getBody();
                    found = true;
                }
            }

            if (found == false) {
                Insertion runWrap = new Insertion();
                applyRevisionInfo(runWrap, runRevision);
                container.add(runWrap);

                ContentBody nextContainer = new ContentBody();
                runWrap.setBody(nextContainer);
                container = nextContainer;
            }

        }

        /*
         * deleted text
         */
        if (textRevision.isActive()) {
            Deletion deletion = new Deletion();
            applyRevisionInfo(deletion, textRevision);
            container.add(deletion);

            ContentBody nextContainer = new ContentBody();
            deletion.setBody(nextContainer);
            container = nextContainer;
        }
    }

    /**
     * Returns an Insertion whose body holds a Deletion when both revisions are active, either
     * wrapper alone when one is active, or null when neither is.
     */
    public Annotation buildRevisionChain() {
        if (runStack.empty())
            runStack.push(new RevisionInfo());

        if (textStack.empty())
            textStack.push(new RevisionInfo());

        RevisionInfo runRevision = (RevisionInfo) runStack.peek();
        RevisionInfo textRevision = (RevisionInfo) textStack.peek();

        Annotation revEl = null;

        if (runRevision.isActive()) {
            Insertion runWrap = new Insertion();
            applyRevisionInfo(runWrap, runRevision);
            runWrap.setBody(new ContentBody());
            revEl = runWrap;
        }
        if (textRevision.isActive()) {
            Deletion deletion = new Deletion();
            applyRevisionInfo(deletion, textRevision);
            deletion.setBody(new ContentBody());
            if (revEl == null)
                revEl = deletion;
            else
                ((ContentBody) revEl.getBody()).add(deletion);
        }

        return revEl;
    }

    /**
     * Returns an InsertedMark with the insertion revision data when the top of runStack is active,
     * else null.
     */
    public Annotation buildInsertedMark() {
        if (!runStack.empty()
                && ((RevisionInfo) runStack.peek()).isActive()) {
            InsertedMark mark = new InsertedMark();
            applyRevisionInfo(mark, (RevisionInfo) runStack.peek());
            return mark;
        }
        return null;
    }

    /**
     * Returns a DeletedMark with the deletion revision data when the top of textStack is active,
     * else null.
     */
    public Annotation buildDeletedMark() {
        if (!textStack.empty()
                && ((RevisionInfo) textStack.peek()).isActive()) {
            DeletedMark mark = new DeletedMark();
            applyRevisionInfo(mark, ((RevisionInfo) textStack.peek()));
            return mark;
        }
        return null;
    }

    /**
     * Returns a ParagraphMarkChange when the top of paraStack is active, else null.
     */
    public Annotation buildParaRevisionProps() {
        if (!paraStack.empty()
                && ((RevisionInfo) paraStack.peek()).isActive()) {
            ParagraphMarkChange change = new ParagraphMarkChange();
            applyRevisionInfo(change, ((RevisionInfo) paraStack.peek()));
            return change;
        }
        return null;
    }

    // fills the given annotation with the id, author and date of the given revision
    private void applyRevisionInfo(Annotation annotation, RevisionInfo rev) {
        // Each call takes a new id from the reader, so every annotation built here gets its own id
        // even when author and date repeat.
        annotation.setId(getReader().nextRevisionId());
        annotation.setAuthor(rev.getAuthor());

        // The date is left unset when the revision has none.
        if (rev.getDate() != null)
            annotation.setDate(new DateValue(rev.getDate()));

    }

    public ElementContainer getContainer() {
        return container;
    }

    public void setContainer(ElementContainer container) {
        this.container = container;
    }

    /**
     * Only the character state is told that the destination began.
     */
    @Override
    public void beginDestination() {
        characterState.beginDestination();
    }

    @Override
    public void endDestination() {
        // Pending text is emitted before the row and the paragraph are closed, so it ends up in
        // the last paragraph.
        if (getPendingText().length() != 0) // append pending text before destination done.
            appendText(getPendingText());

        endTableRow();
        finishParagraph();
    }

    /**
     * Paragraph and character states open a group first, so the font range given to the range
     * helper belongs to the new group.
     */
    @Override
    public void beginGroup() {
        paragraphState.beginGroup();
        characterState.beginGroup();

        if (characterState.getCurrent() != null && characterState.getCurrent().getFontRange() != null)
            rangeHelper.setFontRange(characterState.getCurrent().getFontRange());

        // Each stack gets a copy of its top, so revision flags changed inside the group are undone
        // when endGroup pops the copy.
        if (!runStack.empty())
            runStack.push(((RevisionInfo) runStack.peek()).copy());
        else
            runStack.push(new RevisionInfo());

        if (!textStack.empty())
            textStack.push(((RevisionInfo) textStack.peek()).copy());
        else
            textStack.push(new RevisionInfo());

        if (!paraStack.empty())
            paraStack.push(((RevisionInfo) paraStack.peek()).copy());
        else
            paraStack.push(new RevisionInfo());

        // Unlike the first three stacks, the section and table stacks get no fresh entry when
        // empty.
        if (!sectStack.empty())
            sectStack.push(((RevisionInfo) sectStack.peek()).copy());

        if (!tableStack.empty())
            tableStack.push(((RevisionInfo) tableStack.peek()).copy());
    }

    @Override
    public void endGroup() {
        // Pending text is flushed while the group's formatting is still current, before the
        // character state pops.
        flushPendingText();
        characterState.endGroup();

        // The font range of the restored character state is passed back to the range helper.
        if (characterState.getCurrent() != null)
            rangeHelper.setFontRange(characterState.getCurrent().getFontRange());

        paragraphState.endGroup();

        // A shape builder lives for one group; the next drawing control word creates a new one.
        if (shapeBuilder != null) {
            shapeBuilder = null;
        }

        // An active revision popped inside a footnote or endnote is saved for buildParagraph
        // before the pop.
        if (!runStack.empty()) {
            /* revision이 존재하면서 현재 destination이 footnote 혹은 endnote 일때 복사한다 */
            if (((RevisionInfo) runStack.peek()).isActive()
                    && ((getReader().getCurrentDestination() instanceof FootnoteDestination)
                            || (getReader().getCurrentDestination() instanceof EndnoteDestination))) {
                savedRunRev = (RevisionInfo) runStack.peek();
            }
            runStack.pop();
        }

        if (!textStack.empty()) {
            /* revision이 존재하면서 현재 destination이 footnote 혹은 endnote 일때 복사한다 */
            if (((RevisionInfo) textStack.peek()).isActive()
                    && ((getReader().getCurrentDestination() instanceof FootnoteDestination)
                            || (getReader().getCurrentDestination() instanceof EndnoteDestination))) {
                savedTextRev = (RevisionInfo) textStack.peek();
            }
            textStack.pop();
        }

        if (!paraStack.empty()) {
            /* revision이 존재하면서 현재 destination이 footnote 혹은 endnote 일때 복사한다 */
            if (((RevisionInfo) paraStack.peek()).isActive()
                    && ((getReader().getCurrentDestination() instanceof FootnoteDestination)
                            || (getReader().getCurrentDestination() instanceof EndnoteDestination))) {
                savedParaRev = (RevisionInfo) paraStack.peek();
            }
            paraStack.pop();
            // When the restored paragraph revision is inactive, the pending run property change is
            // dropped so later runs no longer carry it.
            if (!paraStack.empty()
                    && !((RevisionInfo) paraStack.peek()).isActive())
                revisionRunProps = null;
        }
        if (!sectStack.empty()) {

            sectStack.pop();
            // Likewise, an inactive section revision after the pop drops the pending paragraph
            // property change.
            if (!sectStack.empty()
                    && !((RevisionInfo) sectStack.peek()).isActive())
                revisionParaProps = null;
        }
        if (!tableStack.empty()) {

            tableStack.pop();
            if (!tableStack.empty()
                    && !((RevisionInfo) tableStack.peek()).isActive()) {
                // The editor is kept across groups until a paragraph has ended in this section.
                if (sectionEnded)
                    revisionEditor = null;
            }
        }

    }

    /**
     * section 단위의 상태를 초기화한다.
     */
    public void resetSectionState() {
        // Resets the paragraph state, the deferred and nesting settings, borders, the section and
        // table revision tops, both section-level revision helpers and the saved note revisions;
        // character state and the run, text and paragraph stacks are left untouched.
        paragraphState.reset(true);
        deferred = false;
        nestingLevel = 1;
        borders = null;

        ((RevisionInfo) sectStack.peek()).clear();
        ((RevisionInfo) tableStack.peek()).clear();

        revisionParaProps = null;
        revisionEditor = null;
        sectionEnded = false;
        savedRunRev = null;
        savedTextRev = null;
        savedParaRev = null;
    }

    /**
     * 현재 paragraph를 가져온다.
     */
    public Paragraph getCurrentParagraph() {
        // Creates the paragraph on first use, so callers never receive null; use
        // peekCurrentParagraph to test for an open paragraph.
        if (currentParagraph == null)
            currentParagraph = new Paragraph();

        return currentParagraph;
    }

    /**
     * 현재 paragraph를 등록한다.
     */
    public void setCurrentParagraph(Paragraph paragraph) {
        this.currentParagraph = paragraph;
    }

    /**
     * Returns null when no paragraph is open, without creating one.
     */
    public Paragraph peekCurrentParagraph() {
        return currentParagraph;
    }

    /**
     * Creates a run on first use; a later flushRun puts it in the container and clears it.
     */
    public Run getCurrentRun() {
        if (currentRun == null)
            currentRun = new Run();

        return currentRun;
    }

    /**
     * Returns null when no run is open, without creating one.
     */
    public Run peekCurrentRun() {
        return currentRun;
    }

    public void setCurrentRun(Run currentRun) {
        this.currentRun = currentRun;
    }

    /**
     * Looks at the paragraph's last content and unwraps up to two annotation levels, matching the
     * Insertion and Deletion nesting built by ensureStacksAndContainer; returns null when no run
     * is found that way.
     */
    public Run findRunInParagraph() {
        if (currentParagraph != null) {
            ParagraphContent lastContent = currentParagraph.getLastContent();

            if (lastContent instanceof Run) {
                return (Run) lastContent;
            } else if (lastContent instanceof Annotation) {
                AnnotationBody body = ((Annotation) lastContent).getBody();

                if (body instanceof ContentBody) {
                    ContentBody container = (ContentBody) body;

                    if (container.getChild() instanceof Run) {
                        return (Run) container.getChild();
                    } else if (container.getChild() instanceof Annotation) {
                        body = ((Annotation) container.getChild()).getBody();

                        if (body instanceof ContentBody) {
                            container = (ContentBody) body;

                            if (container.getChild() instanceof Run) {
                                return (Run) container.getChild();
                            }
                        }
                    }
                }

            }
        }

        return null;
    }

    public void buildParagraph() {
        if (currentParagraph == null)
            currentParagraph = new Paragraph();

        // The paragraph mark's run properties come from the character state's build, not from the
        // snapshot used for text runs.
        ParagraphProperties paraProperties = paragraphState.buildProperties();
        RunProperties runProperties = characterState.buildProperties();

        paraProperties.normalize();
        runProperties.normalize();

        if (revisionParaProps != null)
            paraProperties.setRevision(revisionParaProps);

        // When the section revision is active and indentation exists, the indentation carries a
        // SectionChange with that revision's data, plus the editor value if an editor was built.
        if (paraProperties.getIndentation() != null) {
            if (((RevisionInfo) sectStack.peek()).isActive()) {
                if (revisionEditor != null) {
                    SectionChange change = new SectionChange();
                    applyRevisionInfo(change, (RevisionInfo) sectStack.peek());
                    change.setEditor(revisionEditor.getValue());
                    paraProperties.getIndentation().setSectionChange(change);
                } else {
                    SectionChange change = new SectionChange();
                    applyRevisionInfo(change, (RevisionInfo) sectStack.peek());
                    paraProperties.getIndentation().setSectionChange(change);
                }

            }
            // Runs only when indentation is present, after any section change has been attached.
            adjustIndentation(paraProperties);
        }

        // In a footnote or endnote, a saved revision is pushed when the stack top is inactive, so
        // the marks built below see it.
        if ((getReader().getCurrentDestination() instanceof FootnoteDestination)
                || (getReader().getCurrentDestination() instanceof EndnoteDestination)) {
            if (savedRunRev != null
                    && !((RevisionInfo) runStack.peek()).isActive())
                runStack.push(savedRunRev);
            if (savedTextRev != null
                    && !((RevisionInfo) textStack.peek()).isActive())
                textStack.push(savedTextRev);
            if (savedParaRev != null
                    && !((RevisionInfo) paraStack.peek()).isActive())
                paraStack.push(savedParaRev);

        }

        // Insertion and deletion marks on the paragraph mark come from the current stack tops,
        // including any pushed just above.
        Annotation insertedMark = buildInsertedMark();
        if (insertedMark != null) {
            runProperties.setInsertion(insertedMark);
        }

        Annotation deletedMark = buildDeletedMark();
        if (deletedMark != null) {
            runProperties.setDeletion(deletedMark);
        }

        // With both a paragraph-mark revision and a pending run property change, the paragraph's
        // run properties get the properties change from a fresh snapshot.
        Annotation revProps = buildParaRevisionProps();
        if (revProps != null && revisionRunProps != null) {
            revProps.setBody(new ContentBody());
            runProperties.setPropertiesChange(
                    (PropertiesChange) buildRunPropertiesCopy().getProperty(RunProperties.PROPERTIES_CHANGE));
        }

        // The run properties are placed inside the paragraph properties before those are set on
        // the paragraph.
        paraProperties.setRunProperties(runProperties);
        currentParagraph.setProperties(paraProperties);

        // Each saved revision is popped here only if the stack top is inactive at this point.
        if ((getReader().getCurrentDestination() instanceof FootnoteDestination)
                || (getReader().getCurrentDestination() instanceof EndnoteDestination)) {
            if (savedRunRev != null
                    && !((RevisionInfo) runStack.peek()).isActive())
                runStack.pop();
            if (savedTextRev != null
                    && !((RevisionInfo) textStack.peek()).isActive())
                textStack.pop();
            if (savedParaRev != null
                    && !((RevisionInfo) paraStack.peek()).isActive())
                paraStack.pop();
        }
    }

    /**
     * 들여쓰기를 0으로 초기화한다.
     */
    private void resetIndent(Indentation prop) {
        // Sets both values to 0, which counts as a value; -1 is what the checks in
        // adjustIndentation treat as none.
        prop.setFirstLine(0);
        prop.setLeft(0);
    }

    /**
     * Zeroes the paragraph indentation in two situations: the revision's old properties give both
     * values while the paragraph has neither, or the paragraph has a revision without a body and
     * its named style defines some indentation. Any exception is swallowed and only printed when
     * debugging.
     */
    private void adjustIndentation(ParagraphProperties paraProperties) {

        if (paraProperties == null)
            return;
        try {
            Indentation ind = paraProperties.getIndentation();
            Annotation revision = paraProperties.getRevision();

            // With no revision, the indentation is left unchanged.
            if (revision == null)
                return;

            // Once a revision with a body exists, this block returns either way, so the style
            // checks below run only for revisions with no body.
            if (ind != null && revision != null && revision.getBody() != null) {
                if (revision.getBody() instanceof ParagraphPropertiesBody
                        && ((ParagraphPropertiesBody) revision.getBody()).getProperties() != null
                        && ((ParagraphPropertiesBody) revision.getBody()).getProperties().getIndentation() != null
                        && ((ParagraphPropertiesBody) revision.getBody()).getProperties().getIndentation().getLeft() != -1
                        && ((ParagraphPropertiesBody) revision.getBody()).getProperties().getIndentation().getFirstLine() != -1
                        && ind.getLeft() == -1
                        && ind.getFirstLine() == -1) {
                    resetIndent(ind);
                    // When the pending paragraph property change also holds an indentation, the
                    // indentation's own revision is removed after zeroing.
                    if (revisionParaProps != null
                            && revisionParaProps.getBody() != null
                            && revisionParaProps.getBody() instanceof ParagraphPropertiesBody
                            && ((ParagraphPropertiesBody) revisionParaProps.getBody()).getProperties() != null
                            && ((ParagraphPropertiesBody) revisionParaProps.getBody()).getProperties().getIndentation() != null) {
                        ind.setRevision((Annotation) null);
                        return;
                    }
                }
                return;
            }

            if (paraProperties.getStyleRef() == null
                    || paraProperties.getStyleRef().getProperties() == null
                    || paraProperties.getStyleRef().getProperties().getIndentation() == null)
                return;

            if (StringUtil.isEmpty(paraProperties.getStyleRef().getName()))
                return;

            // Example: a named style reference with left 720 and first line -1 has one set value,
            // so the paragraph indentation is zeroed.
            if (paraProperties.getStyleRef().getProperties().getIndentation().getLeft() != -1
                    || paraProperties.getStyleRef().getProperties().getIndentation().getFirstLine() != -1) {
                resetIndent(ind);
                return;
            }

            if (paraProperties.getStyleRef().getStyle() == null
                    || !(paraProperties.getStyleRef().getStyle() instanceof ParagraphStyle))
                return;

            ParagraphStyle style = (ParagraphStyle) paraProperties.getStyleRef().getStyle();

            // The style's own paragraph properties are used only when at least one of left and
            // first line differs from -1.
            if (style.getParagraphProperties() == null
                    || style.getParagraphProperties().getIndentation() == null
                    || style.getParagraphProperties().getIndentation().getLeft() == -1
                            && style.getParagraphProperties().getIndentation().getFirstLine() == -1)
                return;

            resetIndent(ind);
            return;
        } catch (Exception e) {
            if (Debug.ENABLED) {
                e.printStackTrace();
                System.out.println("Par.processDestination error");
            }
            return;
        }
    }

    /**
     * In an annotation destination the paragraph is finished here and true is returned. In the
     * body destination the section and table revision tops are cleared and false is returned;
     * other destinations, and any exception, also give false.
     */
    private boolean isInCommentDestination() {
        try {
            if (getReader().getCurrentDestination() instanceof AnnotationDestination) { // annotation destination일때
                finishParagraph();
                return true;
            } else if (!(getReader().getCurrentDestination() instanceof BodyDestination)) {
                return false;
            }
            ((RevisionInfo) sectStack.peek()).clear();
            ((RevisionInfo) tableStack.peek()).clear();
            return false;
        } catch (Exception e) {
            if (Debug.ENABLED) {
                e.printStackTrace();
                System.out.println("Par.processDestination error");
            }
        }
        return false;
    }

    /**
     * 현재 paragraph를 table에 집어 넣는다.
     */
    public void commitParagraphToTable() {
        // Moves the paragraph into the table state and clears it, so the next text starts a new
        // paragraph.
        Debug.check(currentParagraph != null,
                "current paragraph is null..");
        tableState.addParagraph(currentParagraph);
        currentParagraph = null;
    }

    /**
     * footnote reference를 현재 run에 삽입한다.
     */
    public void addFootnoteReference(FootnoteReference footnoteReference) {
        // The reference is added to the current run, which is created if none is open.
        Debug.verify(footnoteReference != null,
                "footnote \uac00 null\uc774 \ub4e4\uc5b4\uc624\ubbc4 \uc548\ub418\uc9c0!", true);

        getCurrentRun().addFootnote(footnoteReference);
    }

    /**
     * 현재 table cursor를 얻는다.
     */
    public TableCursor getTableCursor() {
        return tableState.getCursor();
    }

    /**
     * 현재 table cursor를 지정한다.
     */
    public void setTableCursor(TableCursor cursor) {
        tableState.setCursor(cursor);
    }

    /**
     * Drops the open paragraph without ending it, then resets the table state.
     */
    public void resetParagraphAndTable() {
        currentParagraph = null;

        tableState.reset();
    }

    /**
     * Creates the border group on first use.
     */
    protected BorderGroup ensureBorders() {
        if (borders == null)
            borders = new BorderGroup();

        return borders;
    }

    public BorderGroup getBorders() {
        return borders;
    }

    public void setBorders(BorderGroup borders) {
        this.borders = borders;
    }

    /**
     * Copies each paragraph border side that is set onto the matching side of the border group;
     * copyBorder skips a side when the group's target is null.
     */
    public void applyBorderSettings() {
        ensureBorders();
        Borders paraBorder = paragraphState.getProperties().getBorders();

        if (paraBorder.getTop() != null)
            copyBorder(paraBorder.getTop(), borders.getTop());

        if (paraBorder.getBottom() != null)
            copyBorder(paraBorder.getBottom(), borders.getBottom());

        if (paraBorder.getLeft() != null)
            copyBorder(paraBorder.getLeft(), borders.getLeft());

        if (paraBorder.getRight() != null)
            copyBorder(paraBorder.getRight(), borders.getRight());
    }

    /**
     * paragraph border setting을 적용
     * 
     * @param source
     * @param target
     */
    private void copyBorder(Border source, BorderTarget target) {
        // Copies style, width, spacing, color, shadow and frame one by one; does nothing if either
        // side is null.
        if (source == null || target == null)
            return;

        target.setStyle(source.getStyle());
        target.setWidth(source.getWidth());
        target.setSpace(source.getSpace());
        target.setColor(source.getColor());
        target.setShadow(source.getShadow());
        target.setFrame(source.getFrame());
    }

    /**
     * The script kind goes on the current run, which is then finalized and flushed with
     * handleText(null).
     */
    private void applyScriptKind(int scriptKind) {
        getCurrentRun().setScriptKind(scriptKind);

        this.handleText(null /* text */);
    }

    public RtfParagraphState getParagraphState() {
        return paragraphState;
    }

    public RtfCharacterState getCharacterState() {
        return characterState;
    }

    public TableState getTableState() {
        return tableState;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public int getNestingLevel() {
        return nestingLevel;
    }

    public void incrementDepth() {
        ++depth;
    }

    public void decrementDepth() {
        --depth;
    }

    public int getDepth() {
        return depth;
    }

    public RtfDestinationController getController() {
        return controller;
    }

    /**
     * The character is queued as pending text and the next decoded byte sequence will lose its
     * first character; the cast keeps the low 16 bits, so -4 becomes U+FFFC.
     */
    @Override
    public void handleCharCode(int ch) {
        setSkippingFallback(true);

        String text = Character.toString((char) ch);
        appendPendingText(text);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        // Bytes are decoded with the code page of the current character state.
        String text = TextDecoder.decode(bytes, characterState.getCodePage());

        // When a character code came just before, the first decoded character is dropped; for
        // example a decoded "?x" becomes "x".
        if (isSkippingFallback()) {
            text = text.substring(1);
            setSkippingFallback(false);
        }

        appendPendingText(text);
    }

    public RtfRangeHelper getRangeHelper() {
        return rangeHelper;
    }

    @Override
    public void addShape(VmlShape rtfVmlShape) {
        // The container is chosen first, so a drawing inside a revision is placed in the matching
        // Insertion or Deletion wrapper.
        ensureStacksAndContainer();

        shapeBuilder.setShape(rtfVmlShape);
        getCurrentRun().addDrawing(shapeBuilder);
        flushRun();
    }

    @Override
    public void addShapeElement(XmlElement ele) {
        // Relies on the builder created when the drawing state accepted a control word in the
        // current group.
        shapeBuilder.addElement(ele);
    }

    @Override
    public ShapeTransform getShapeTransform() {
        // Transform 1 is used in paragraph scope and transform 0 everywhere else.
        if (controller.isInParagraphScope()) // para scope
        {
            return getReader().getShapeTransforms().getTransform(1);
        }
        return getReader().getShapeTransforms().getTransform(0); // default
    }

    @Override
    public boolean isParagraphScope() {
        return controller.isInParagraphScope();
    }

    // script 종류에 해당하는 font 이름을 얻는다.
    private final static String getFontByScript(RunProperties runProps, int scriptType) {
        // Script 0 or 6 gives the ASCII font, 1 the East Asian font, 4 the complex font and 5 the
        // high-ANSI font; any other script gives null, so appendText then merges only runs of the
        // same script.
        if (runProps == null)
            return null;
        switch (scriptType) {
        case 0:
        case 6: {
            return runProps.getAsciiFont();
        }
        case 1: {
            return runProps.getEastAsiaFont();
        }
        case 4: {
            return runProps.getComplexFont();
        }
        case 5: {
            return runProps.getHighAnsiFont();
        }
        default: {
            return null;
        }
        }
    }

    /**
     * Maps the KIND constants to the run, text and paragraph stacks; any other value gives null,
     * so the section and table stacks cannot be reached here.
     */
    public Stack getStackByKind(int kind) {
        if (kind == KIND_RUN)
            return runStack;
        if (kind == KIND_TEXT)
            return textStack;
        if (kind == KIND_PARA)
            return paraStack;
        return null;
    }

}
