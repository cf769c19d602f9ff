package app.core;

public abstract class ParserAlternatives {
    public static final Parser[] alternatives = {new LiteralParser(Parser.create("")), new RegexParser(Parser.create(""))};
}
