/*
 * Holds a fixed array of two parsers: a LiteralParser and a RegexParser.
 */
package app.core;

import com.google.protobuf.Parser;

public abstract class ParserAlternatives {
    public static final Parser[] alternatives = {new LiteralParser(Parser.create("")), new RegexParser(Parser.create(""))};
}
