package com.fenveno.magicalinstadp;

// Builds the query that the Google fonts provider takes for one font family.
class FontQueryBuilder {
    private final String familyName;

    FontQueryBuilder(String familyName) {
        this.familyName = familyName;
    }

    String build() {
        return "name=" + familyName + "&weight=400&italic=0&besteffort=true";
    }
}
