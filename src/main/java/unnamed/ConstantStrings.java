/*
 * Holds opaque string constants and no logic. Because they are compile-time constants, javac
 * copies their values into each class that reads them, so a changed value only takes effect in
 * classes that are recompiled.
 */
package unnamed;

/**
 * The class declares only static fields, which are read through the class name; its implicit
 * public constructor still allows instances.
 */
public class ConstantStrings {
    /**
     * Being literals, equal values are interned to a single String instance, so comparing two of
     * these constants with == gives true exactly when their text is equal.
     */
    public static final String textUpperA = "v5lNHAiXCIZ1hAylTNDUIT+qLa9pGoGxoSFqUJi0Wwg";
    public static final String textUpperB = "ZJVkXnYZGc0zgB3S4AsbuD81KHR8Nkg8UponZZuzRBk";
    public static final String textUpperC = "0fBLEtCaOL9UAJMNctGOmg";
    public static final String textUpperD = "VVPuWC/9Kuu7F3i2uDo+EpXhKnuxQFx794EdWq4sqJx9G87i++pCpDIUbWEx83NA";
    public static final String textUpperE = "nLLZ8hYKbSEKzUbM0u+Pir24N5Oaw+Lx+MoBG+cviQs";
    public static final String textUpperF = "CpJSwAt+xAYUOl939gSabw";
    public static final String textUpperG = "7+KAkb3Ej2KFLftBLdWrHXNw5SyHuZNhHCgeqkrxnXg";
    public static final String textUpperH = "lgaGjSo8VdlXgzQ7qLaLqzOElG/CkYie3dvHgxY0q1o";
    public static final String textUpperI = "K4gb6K8HJFn91a6oaZPQsw";
    public static final String textUpperJ = "vowRFCKLTs9aEktGgLPt1r38zreZaMrbDBiCU39LXJU";
    public static final String textUpperK = "x2uhGdCrXlc/d34/V/9dIsc+jpxTfVhWYH+besdMUd3yom+tujc5IRypFyH2BscX";
    public static final String textUpperL = "p8d3YH5MuCxwVpTkZb94TbytsEXMz1FDtMwkGzTtUPg";
    public static final String textUpperM = "mcDfyrZIyDh7srkDi3vhYS4jCqm7NCw5DOnMQ6j4pn8";
    public static final String textUpperN = "zEfD4hGYqgGlREP0sIIg/hstxJ7mtJesC+XfeD//U5A";
    public static final String textUpperO = "upDm/dcl7UFgv/WqQEFY8gxmh3157yb0PYmjrJydiuLWTs98xZyVkrKHoj9tmnz38qJvrbo3OSEcqRch9gbHFw";
    public static final String textUpperP = "0SvrL3Mu6kpegPQCJvH2Z3Pn/6HNDFPvXWhwtIQHwo9OKbwcnbuQeVUXYNnm0mlw";
    public static final String textUpperQ = "UJIn9VFKpDDGLj92vFtsDu89edbIfDnf+1BS1Op+N3ibnXDClU6Qn4m9zcPUJndT";
    public static final String textUpperR = "w4andMWX7t5Jfk790BgWUrMNcOuo2+YQaoHGCbc1pcv+JGcCt9DRPjxTYUAbO5pE";
    public static final String textUpperS = "+QDdaoqvt3qJgm+ZybmeEWKfNA+0iZtjtThflGW6n9w";

    /**
     * textLowerF has the same text as textLowerP, textLowerG as textLowerQ, and textLowerJ as
     * textLowerU. Each is a separate declaration, so editing one leaves its twin unchanged.
     */
    public static final String textLowerA = "w73w5GD8aw/6JbEwVsPDUQ";
    public static final String textLowerB = "tJ/RDdwmde5sNRNl2OtVTfCw4OuAfiMIPu/zkSLGIT2zwNm3C7thqGQX04tsdosL";
    public static final String textLowerC = "/K518OsQwGWEySte999XTohBdjGQhBkPInQIUsTjG/cUwA8AiN+9hbf5gwErXHcf";
    public static final String textLowerD = "wUWo9wuOBqc42QHm8/JVjGXXMTT2DoYHEa3wguYezUW0KEhBaolGwT3KPMo6Sz+d";
    public static final String textLowerE = "H/rVILrKlRts/uc0QGnmA4Hk17FLoSlHY2PnqDcbgWe1PU/zQugqYichQsbmZO3F";
    public static final String textLowerF = "1HPYA2lkbaNURYCXsP4iRrPA2bcLu2GoZBfTi2x2iws";
    public static final String textLowerG = "sQBMFfIvnZat9SH496KzHfKib626NzkhHKkXIfYGxxc";
    public static final String textLowerH = "7qjY7245E0dfSy30XptPQ/SJdTfZfiiWf+eZ42wqMQY";
    public static final String textLowerI = "7qjY7245E0dfSy30XptPQ6Kjsb63PLX1qtOqZ64iM50";
    public static final String textLowerJ = "hxsTS1PgJe7SvMvbIVXAleqYGWt1TgQOogRt9pTwP9Y";
    public static final String textLowerK = "wA68d1p5v8MSlvKrjle67r38zreZaMrbDBiCU39LXJU";
    public static final String textLowerL = "fhrgFfJqgVZoVNjzyS7CzU1i9AA4GyPqlAJ20RCAJlg";
    public static final String textLowerM = "r+UiUzt9REOhqndIQXQTv4xLHJ5RqFQyDLMKVsbc2y8";
    public static final String textLowerN = "Rfk0iXqG1NksAriLhvTIFrKC3X10rpfR3hyZYQqfkTdNYvQAOBsj6pQCdtEQgCZY";
    public static final String textLowerO = "EecDzDUbtS5qsctGaW8eDzBBqoEJJw2EaiO9g7mmMkc";
    public static final String textLowerP = "1HPYA2lkbaNURYCXsP4iRrPA2bcLu2GoZBfTi2x2iws";
    public static final String textLowerQ = "sQBMFfIvnZat9SH496KzHfKib626NzkhHKkXIfYGxxc";
    public static final String textLowerR = "XqPsOXkCkiOwfSDmQAngCTOElG/CkYie3dvHgxY0q1o";
    public static final String textLowerS = "E7DpZ5iKZ4wFqPfA8T/0xoaEEF1mb1e+vYW2ILlIGMBhCfsQnXB9y+crvSN476OS+43wU0ucLzr4quLmL9S5+Q";
    public static final String textLowerT = "EecDzDUbtS5qsctGaW8eD9qka7saamJrDJfaB/3470s";
    public static final String textLowerU = "hxsTS1PgJe7SvMvbIVXAleqYGWt1TgQOogRt9pTwP9Y";
    public static final String textLowerV = "hxsTS1PgJe7SvMvbIVXAlWNuK93hkAa0eyf9OlSh3dE";
    public static final String textLowerW = "h0fTNqXwKZ+DG4kdf/GC5w";
    public static final String textLowerX = "xhf99ytwwl8bVeOsPAy3pg";
    public static final String textLowerY = "EO6JnLxOUsi6kIdAfPMA//Kib626NzkhHKkXIfYGxxc";
    public static final String textLowerZ = "3ZJsjFJl8424bBJ0FHBsPsvg6JPdFtnXjH4FLENWtoY";
}
