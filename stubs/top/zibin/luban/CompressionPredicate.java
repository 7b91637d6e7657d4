/*
 * Stand-in for Luban's CompressionPredicate (top.zibin:Luban, not served by the registry): which
 * paths are compressed; the others are handed back as they are.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
