package com.evvenix;

/**
 * Base of the app's data parsers (the handbook's GameParser, the templates' TemplateParser): a
 * parser keeps what it has read until resetAll drops it.
 */
public abstract class BaseGameParser {

    public abstract void resetAll();
}
