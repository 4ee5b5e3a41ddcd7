/*
 * Exposes two integer ids in one public static array, in this order.
 */
package app.attrs.setC;

public final class AttrIdsSetC {
    // Attribute resource ids
    public static final int[] attrIds = {
            2130903477,
            2130904011};
}
