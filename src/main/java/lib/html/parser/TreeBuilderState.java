package lib.html.parser;

/** Insertion mode; the plain builder has a single one. */
public enum TreeBuilderState {
    Initial
}
