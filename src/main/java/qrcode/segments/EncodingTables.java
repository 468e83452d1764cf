package qrcode.segments;

/** The mode tables of the encoder: modes 0-4, and the codes that move between them. */
final class EncodingTables {
    static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /** LATCH_TABLE[from][to]: bit width << 16 | code of the latch. */
    static final int[][] LATCH_TABLE = {
            {0, 327708, 327710, 327709, 656318},
            {590318, 0, 327710, 327709, 656318},
            {262158, 590300, 0, 590301, 932798},
            {327709, 327708, 656318, 0, 327710},
            {327711, 656380, 656382, 656381, 0},
    };

    /** SHIFT_TABLE[from][to]: code of a one-character shift, -1 where there is none. */
    static final int[][] SHIFT_TABLE = {
            {-1, -1, -1, -1, 0},
            {28, -1, -1, -1, 0},
            {15, -1, -1, -1, 0},
            {-1, -1, -1, -1, 0},
            {-1, -1, -1, -1, -1},
    };

    private EncodingTables() {
    }
}
