/*
 * Exposes five integer ids in one public static array, in this fixed order.
 */
package app.attrs.setA;

public final class AttrIdsSetA {
    // Attribute resource ids
    public static final int[] attrIds = {
            2130903381,
            2130903514,
            2130903515,
            2130903528,
            2130904072};
}
