/*
 * Exposes two integer ids in one public static array, in this order.
 */
package app.attrs.setB;

public final class AttrIdsSetB {
    // Attribute resource ids
    public static final int[] attrIds = {
            2130903481,
            2130903985};
}
