/*
 * Holds one string value from the server's placement list, read back through getValue.
 */
package utils;

public class AdConfigEntry {
    String value;

    public AdConfigEntry(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
